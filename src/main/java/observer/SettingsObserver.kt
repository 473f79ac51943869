package observer

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ui.listener.ExitAppListener
import com.pribefen.lionwallpapers.R
import com.pribefen.lionwallpapers.ui.usewallpaper.UseWallpaperActivity
import dorvevik.ConfirmDialogClickListener

/**
 * The viewer's network dialog: shown when the network state turns false; Retry re-emits the
 * state, Exit closes the app.
 */
class SettingsObserver(private val activity: UseWallpaperActivity) : Observer<Boolean> {
    override fun onChanged(isAvailable: Boolean) {
        if (!isAvailable) {
            // Every false value opens a new dialog; a true value neither opens nor closes one.
            showNetworkDialog(activity, ConfirmDialogClickListener.INSTANCE, ExitAppListener(activity))
        }
    }
}

/**
 * The network dialog of the viewer and of another app's list, which cannot be cancelled.
 */
fun showNetworkDialog(activity: Activity, retry: DialogInterface.OnClickListener, exit: DialogInterface.OnClickListener) {
    // Not cancellable: back and outside taps do nothing, so only Retry or Exit closes it.
    AlertDialog.Builder(activity)
        .setCancelable(false)
        .setTitle("Network unavailable")
        .setIcon(R.drawable.ic_network_error)
        .setMessage("Please check your internet connection and try again.")
        .setPositiveButton("Retry", retry)
        .setNegativeButton("Exit", exit)
        .show()
}
