package app.ui.listener;

import android.view.View;

import com.pribefen.lionwallpapers.ui.WebViewActivity;
import com.pribefen.lionwallpapers.ui.wallpaperlist.OtherWallpaperListActivity;

/**
 * Implementation of click listener for multiple destinations.
 * <br>0. {@link CloseableDialogFragment}
 * <br>1. {@link CallbackDialogFragment}
 * <br>2. {@link WebViewActivity}
 * <br>otherwise {@link OtherWallpaperListActivity}
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final Object object;
    public final int type;

    public ClickDispatcher(CloseableDialogFragment dialogFragment) {
        object = dialogFragment;
        type = 0;
    }

    public ClickDispatcher(CallbackDialogFragment dialogFragment) {
        object = dialogFragment;
        type = 1;
    }

    public ClickDispatcher(WebViewActivity activity) {
        object = activity;
        type = 2;
    }

    public ClickDispatcher(OtherWallpaperListActivity activity) {
        object = activity;
        type = 3;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                CloseableDialogFragment secondDialogFragment = (CloseableDialogFragment) object;
                int param = CloseableDialogFragment.DEFAULT_FLAG;
                v4.e_2.h(secondDialogFragment, "");
                secondDialogFragment.e0(false, false, false);
                break;
            case 1:
                CallbackDialogFragment firstDialogFragment = (CallbackDialogFragment) object;
                param = CallbackDialogFragment.DEFAULT_FLAG;
                v4.e_2.h(firstDialogFragment, "");
                CallbackDialogFragment.Listener listener = firstDialogFragment.listener;
                if (listener == null) {
                    // lateinit property was never set
                    v4.e_2.s("listener");
                    throw null;
                }
                listener.onClicked();
                firstDialogFragment.e0(false, false, false);
                break;
            case 2:
                WebViewActivity webViewActivity = (WebViewActivity) object;
                param = WebViewActivity.DEFAULT_FLAG;
                v4.e_2.h(webViewActivity, "");
                webViewActivity.t.b();
                break;
            default:
                OtherWallpaperListActivity otherWallpaperListActivity = (OtherWallpaperListActivity) object;
                String paramOne = OtherWallpaperListActivity.TAG;
                v4.e_2.h(otherWallpaperListActivity, "");
                otherWallpaperListActivity.t.b();
        }
    }
}
