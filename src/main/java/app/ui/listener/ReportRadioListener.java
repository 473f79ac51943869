package app.ui.listener;

import android.widget.Button;
import android.widget.RadioGroup;

import com.pribefen.lionwallpapers.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Enables the report dialog's confirm button once a reason is chosen.
 */
public final class ReportRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final ReportDialog dialog;

    @Override
    public final void onCheckedChanged(final RadioGroup radioGroup, final int checkedId) {
        final ReportDialog dialog = this.dialog;
        final int defaultFlag = ReportDialog.DEFAULT_FLAG;
        // This only ever enables the button. Nothing here disables it again.
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        // Any selected reason allows the report to be confirmed
        ((Button) dialog.findView(R.id.report_dialog_confirm_btn)).setEnabled(true);
    }

    public ReportRadioListener(final ReportDialog dialog) {
        this.dialog = dialog;
    }
}
