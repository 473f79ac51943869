package app.ui.listener;

import android.view.View;

import com.pribefen.lionwallpapers.ui.WebViewActivity;
import com.pribefen.lionwallpapers.ui.wallpaperlist.OtherWallpaperListActivity;

import kotlin.jvm.internal.Intrinsics;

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

    public ClickDispatcher(ReportDialog dialogFragment) {
        object = dialogFragment;
        type = 0;
    }

    public ClickDispatcher(UserAgreementDialog dialogFragment) {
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
                ReportDialog secondDialogFragment = (ReportDialog) object;
                int param = ReportDialog.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(secondDialogFragment, "");
                secondDialogFragment.dismiss();
                break;
            case 1:
                UserAgreementDialog firstDialogFragment = (UserAgreementDialog) object;
                param = UserAgreementDialog.INITIAL_FLAG;
                Intrinsics.checkNotNullParameter(firstDialogFragment, "");
                UserAgreementDialog.AgreementListener listener = firstDialogFragment.listener;
                if (listener == null) {
                    // lateinit property was never set
                    Intrinsics.throwUninitializedPropertyAccessException("listener");
                    throw null;
                }
                listener.onAgree();
                firstDialogFragment.dismiss();
                break;
            case 2:
                WebViewActivity webViewActivity = (WebViewActivity) object;
                param = WebViewActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(webViewActivity, "");
                webViewActivity.getOnBackPressedDispatcher().onBackPressed();
                break;
            default:
                OtherWallpaperListActivity otherWallpaperListActivity = (OtherWallpaperListActivity) object;
                String paramOne = OtherWallpaperListActivity.TAG;
                Intrinsics.checkNotNullParameter(otherWallpaperListActivity, "");
                otherWallpaperListActivity.getOnBackPressedDispatcher().onBackPressed();
        }
    }
}
