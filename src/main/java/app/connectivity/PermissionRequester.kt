/*
 * Requests runtime permissions and reports true to the callback only when every one is granted. If
 * no permission needs a rationale, the request launches at once. Otherwise a dialog shows the
 * message first: OK launches the request and Cancel reports false.
 */
package app.connectivity

import android.app.Activity
import android.app.AlertDialog
import com.pribefen.lionwallpapers.ui.usewallpaper.UseWallpaperActivity
import util.PermissionLauncherOwner

class PermissionRequester : PermissionRequestHandler {
    override fun showRationaleAndRequest(
        host: PermissionLauncherOwner,
        permissions: List<String>,
        message: String,
        callback: (Boolean) -> Unit
    ) {
        // The host must also be an Activity, or this cast throws.
        val activity = host as Activity
        val shouldShowRationale = permissions.any { activity.shouldShowRequestPermissionRationale(it) }
        if (!shouldShowRationale) {
            // Only the direct path needs a UseWallpaperActivity; the dialog path uses the launcher
            // from PermissionLauncherOwner.
            val permissionHost = host as UseWallpaperActivity
            val permissionLauncher = permissionHost.permissionLauncher
            // onResult is set before launching so the result reaches this call's callback. An
            // empty result map gives true.
            permissionLauncher.onResult = { results -> callback(results.all{ it.value }) }
            permissionLauncher.launcher.launch(permissions.toTypedArray())
        } else {
            AlertDialog.Builder(activity)
                .setTitle("Permission Required")
                .setMessage(message)
                .setPositiveButton("OK", { _, _ ->
                    val permissionLauncher = host.permissionLauncher
                    permissionLauncher.onResult = { results -> callback(results.all{ it.value }) }
                    permissionLauncher.launcher.launch(permissions.toTypedArray())
                })
                .setNegativeButton("Cancel", { _, _ ->
                    callback(false)
                })
                .create()
                .show()
        }
    }
}
