package app.ui.listener;

import android.content.DialogInterface;

import com.pribefen.lionwallpapers.MyApp;
import com.pribefen.lionwallpapers.ui.MainActivity;
import com.pribefen.lionwallpapers.ui.wallpaperlist.OtherWallpaperListActivity;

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
                int flag = MainActivity.DEFAULT_FLAG;
                MyApp.getInstance().getAppState().setValue(MyApp.getInstance().getAppState().getValue());
                break;
            default:
                String tag = OtherWallpaperListActivity.TAG;
                MyApp.getInstance().getAppState().setValue(MyApp.getInstance().getAppState().getValue());
        }
    }
}
