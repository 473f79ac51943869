package app.ui.listener;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;

import com.pribefen.lionwallpapers.R;

import kotlin.jvm.internal.Intrinsics;
import wallpaper.model.Report;
import wallpaper.model.Wallpaper;

/**
 * The report dialog of the viewer: a reason (radio buttons) and a comment for the wallpaper passed
 * in the "bundle extra wallpaper" argument. onAttach casts the host activity to ReportListener.
 */
public final class ReportDialog extends DialogFragment {
    /**
     * Set in onCreate from the arguments; null if that argument is missing.
     */
    public Wallpaper wallpaper;
    public ReportListener listener;

    public ReportDialog() {
        super(R.layout.report_dialog);
    }

    @Override
    public void onAttach(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // The host activity must implement ReportListener, or this cast throws ClassCastException
        // on attach.
        this.listener = (ReportListener) this.requireActivity();
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // The style only takes effect if it is set here, before the dialog is created.
        this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MainDialogTheme);
        this.wallpaper = this.requireArguments().getParcelable("bundle extra wallpaper");
    }

    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Confirm stays disabled (as the layout declares it) until a reason is checked
        ((RadioGroup) this.findView(R.id.report_dialog_radio_group)).setOnCheckedChangeListener(new ReportRadioListener(this));
        this.findView(R.id.report_dialog_confirm_btn).setOnClickListener(new ReportClickListener(view, this));
        this.findView(R.id.report_dialog_cancel_btn).setOnClickListener(new ClickDispatcher(this));
    }

    /**
     * requireView throws if this is called before the view exists or after it is destroyed.
     */
    public View findView(final int id) {
        return this.requireView().findViewById(id);
    }

    public interface ReportListener {
        void onReport(Report report);
    }
}
