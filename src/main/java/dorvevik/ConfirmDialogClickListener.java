/*
 * Shared, stateless dialog button listener. Whichever button is pressed, it writes the app state's
 * current value back into it so that its observers are notified again.
 */
package dorvevik;

import android.content.DialogInterface;

import com.pribefen.lionwallpapers.MyApp;

public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    public static final ConfirmDialogClickListener INSTANCE =  new ConfirmDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Re-emits the current network state through the app-wide ConnectionLiveData.
        MyApp.getInstance().getAppState().setValue(MyApp.getInstance().getAppState().getValue());
    }
}
