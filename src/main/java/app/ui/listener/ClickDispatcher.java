/*
 * Routes a view click to one of four targets chosen by the constructor used. Each constructor
 * stores its target in object and a type code, and onClick switches on that code to cast object
 * back and act on it. Dialog targets are dismissed, with the agreement dialog first notifying its
 * listener. Activity targets get a back press through their OnBackPressedDispatcher.
 */
package app.ui.listener;

import android.view.View;

import com.pribefen.lionwallpapers.ui.WebViewActivity;
import com.pribefen.lionwallpapers.ui.wallpaperlist.OtherWallpaperListActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Implementation of click listener for multiple destinations.
 * <br>0. {@link ReportDialog}
 * <br>1. {@link UserAgreementDialog}
 * <br>2. {@link WebViewActivity}
 * <br>otherwise {@link OtherWallpaperListActivity}
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Holds the constructor's argument; its runtime class always matches type, so the casts in
     * onClick hold.
     */
    public final Object object;
    /**
     * Set to 0 to 3 by the constructor; 3 has no case of its own and is handled by default.
     */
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
                ReportDialog reportDialog = (ReportDialog) object;
                reportDialog.dismiss();
                break;
            case 1:
                UserAgreementDialog agreementDialog = (UserAgreementDialog) object;
                UserAgreementDialog.AgreementListener listener = agreementDialog.listener;
                if (listener == null) {
                    // lateinit property was never set
                    Intrinsics.throwUninitializedPropertyAccessException("listener");
                    // throwUninitializedPropertyAccessException always throws; the throw null only
                    // tells the compiler that this branch never falls through.
                    throw null;
                }
                // The listener runs before dismiss, so it is called while the dialog is still
                // showing.
                listener.onAgree();
                agreementDialog.dismiss();
                break;
            case 2:
                WebViewActivity webViewActivity = (WebViewActivity) object;
                // Goes through the back-press dispatcher rather than finish(), so any registered
                // back callbacks get the press before the default behaviour.
                webViewActivity.getOnBackPressedDispatcher().onBackPressed();
                break;
            default:
                OtherWallpaperListActivity otherWallpaperListActivity = (OtherWallpaperListActivity) object;
                otherWallpaperListActivity.getOnBackPressedDispatcher().onBackPressed();
        }
    }
}
