/*
 * Dialog button listener that ends the app from one of three activities. The constructor records
 * the activity with a type code, and onClick casts back by that code and calls finishAffinity.
 * That call finishes this activity and those below it in the task that share its affinity.
 */
package app.ui.listener;

import android.content.DialogInterface;

import com.pribefen.lionwallpapers.ui.MainActivity;
import com.pribefen.lionwallpapers.ui.usewallpaper.UseWallpaperActivity;
import com.pribefen.lionwallpapers.ui.wallpaperlist.OtherWallpaperListActivity;

public final class ExitAppListener implements DialogInterface.OnClickListener {

    /**
     * 0 is MainActivity, 1 is UseWallpaperActivity and 2 is OtherWallpaperListActivity, which
     * falls to default.
     */
    public final int type;
    public final Object object;

    public ExitAppListener(MainActivity activity) {
        type = 0;
        object = activity;
    }

    public ExitAppListener(UseWallpaperActivity activity) {
        type = 1;
        object = activity;
    }

    public ExitAppListener(OtherWallpaperListActivity activity) {
        type = 2;
        object = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0: {
                MainActivity activity = (MainActivity) object;
                activity.finishAffinity();
                return;
            }
            case 1: {
                UseWallpaperActivity activity = (UseWallpaperActivity) object;
                activity.finishAffinity();
                return;
            }
            default: {
                OtherWallpaperListActivity activity = (OtherWallpaperListActivity) object;
                activity.finishAffinity();
                return;
            }
        }
    }
}
