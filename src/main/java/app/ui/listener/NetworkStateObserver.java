/*
 * Serves MainActivity in two roles. As an observer of a Boolean network flag, it shows a blocking
 * dialog each time the flag arrives false. As a tab strategy, it labels the tabs of a
 * TabLayoutMediator. The dialog's Retry uses the shared RetryListener.mainRetry, and Exit closes
 * the app through ExitAppListener.
 */
package app.ui.listener;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import com.pribefen.lionwallpapers.R;
import com.pribefen.lionwallpapers.ui.MainActivity;

public final class NetworkStateObserver implements Observer<Boolean>, TabLayoutMediator.TabConfigurationStrategy {

    public final MainActivity activity;

    public NetworkStateObserver(MainActivity activity, int variant) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean isAvailable) {
        // isAvailable is unboxed here, so a null value would throw NullPointerException.
        if (!isAvailable) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
            // Because the dialog is not cancelable, back presses and outside taps leave it open;
            // the user must pick Retry or Exit.
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setTitle("Network unavailable");
            alertDialogBuilder.setIcon(R.drawable.ic_network_error);
            alertDialogBuilder.setMessage("Please check your internet connection and try again.");
            alertDialogBuilder.setPositiveButton("Retry", RetryListener.mainRetry);
            alertDialogBuilder.setNegativeButton("Exit", new ExitAppListener(activity));
            alertDialogBuilder.show();
        }
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // Position 0 is Wallpapers; every other position gets Categories.
        tab.setText(position == 0 ? "Wallpapers" : "Categories");
    }
}
