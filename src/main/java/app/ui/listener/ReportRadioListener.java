package app.ui.listener;

import android.widget.Button;
import android.widget.RadioGroup;

import com.pribefen.lionwallpapers.R;

/**
 * Enables the report dialog's confirm button once a reason is chosen.
 */
public final class ReportRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final ReportDialog dialog;

    @Override
    public final void onCheckedChanged(final RadioGroup radioGroup, final int checkedId) {
        // This only ever enables the button. Nothing here disables it again.
        // Any selected reason allows the report to be confirmed
        ((Button) dialog.findView(R.id.report_dialog_confirm_btn)).setEnabled(true);
    }

    public ReportRadioListener(final ReportDialog dialog) {
        this.dialog = dialog;
    }
}
