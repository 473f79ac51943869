package app.ui.listener;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pribefen.lionwallpapers.R;
import com.pribefen.lionwallpapers.ui.WebViewActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import extensions.ViewExtensions;
import kotlin.jvm.internal.Intrinsics;

/**
 * A dialog the user has to accept. onAttach casts the result of requireActivity() to AgreementListener, so
 * attaching throws ClassCastException unless that object implements it.
 */
public final class UserAgreementDialog extends DialogFragment {
    public static final int INITIAL_FLAG = 0;
    public AgreementListener listener;
    /**
     * Views found by id. Entries stay until onDestroyView() clears them.
     */
    public Map<Integer, View> viewCache;

    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        ((RelativeLayout) this.findCachedView(R.id.user_agreement_dialog_agree_button)).setOnClickListener(new ClickDispatcher(this));
        final TextView textView = (TextView) this.findCachedView(R.id.user_agreement_dialog_supporting_text);
        Intrinsics.checkNotNullExpressionValue(textView, "user_agreement_dialog_supporting_text");
        // These two calls add separate links to the same supporting text, one for each phrase.
        ViewExtensions.setLinkSpan(textView, "Terms of Service", new LinkSpan("https://docs.example/terms-and-conditions"));
        final TextView textView2 = (TextView) this.findCachedView(R.id.user_agreement_dialog_supporting_text);
        Intrinsics.checkNotNullExpressionValue(textView2, "user_agreement_dialog_supporting_text");
        ViewExtensions.setLinkSpan(textView2, "Privacy Policy", new LinkSpan("https://docs.example/privacy-policy"));
    }

    public UserAgreementDialog() {
        super(R.layout.user_agreement_dialog);
        this.viewCache = new LinkedHashMap<Integer, View>();
    }

    @Override
    public void onAttach(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        this.listener = (AgreementListener) this.requireActivity();
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MainDialogTheme);
        // The user has to accept; the dialog cannot be dismissed
        this.setCancelable(false);
        // dialog may still be null here, so cancelable is set only when it exists.
        final Dialog dialog = this.getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    /**
     * Returns null when getView() is null or the id is not found. Misses are not cached, so later calls
     * look the id up again.
     */
    public View findCachedView(final int id) {
        final Map<Integer, View> viewCache = this.viewCache;
        View view = viewCache.get(id);
        if (view == null) {
            final View rootView = this.getView();
            if (rootView != null) {
                view = rootView.findViewById(id);
                if (view != null) {
                    viewCache.put(id, view);
                }
                else {
                    view = null;
                }
            }
        }
        return view;
    }

    public interface AgreementListener {
        void onAgree();
    }

    public final class LinkSpan extends ClickableSpan {
        public final String url;

        @Override
        public void onClick(final View view) {
            Intrinsics.checkNotNullParameter(view, "p0");
            // Opens the span's URL in WebViewActivity under the same extra key the settings screen
            // uses.
            final Intent intent = new Intent(UserAgreementDialog.this.requireContext(), WebViewActivity.class);
            intent.putExtra("extra web page", this.url);
            UserAgreementDialog.this.startActivity(intent);
        }

        public LinkSpan(final String url) {
            this.url = url;
        }
    }
}
