/*
 * Dialog listener that writes the app state's current value back to it, so its observers are
 * notified again without the value changing. The two shared instances, mainRetry and
 * wallpaperListRetry, differ only by type.
 */
package app.ui.listener;

import android.content.DialogInterface;

import com.pribefen.lionwallpapers.MyApp;

public final class RetryListener implements DialogInterface.OnClickListener {
    public final int type;
    public static final RetryListener mainRetry = new RetryListener(0);
    public static final RetryListener wallpaperListRetry = new RetryListener(1);

    public RetryListener(int type) {
        this.type = type;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0:
                // Writing back the value already held is the point: the change notification makes
                // observers re-run their checks.
                MyApp.getInstance().getAppState().setValue(MyApp.getInstance().getAppState().getValue());
                break;
            default:
                MyApp.getInstance().getAppState().setValue(MyApp.getInstance().getAppState().getValue());
        }
    }
}
