/*
 * One click listener class serves four callers, chosen by which constructor built it. For the
 * report dialog, it reads the checked radio button's text and the comment field. It then builds a
 * Report for the dialog's wallpaper, stamped with the click time, hands it to the dialog's
 * listener and dismisses the dialog. For the three wallpaper view-holder kinds, it calls the
 * stored two-argument callback with 0 and the holder's current adapter position.
 */
package app.ui.listener;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pribefen.lionwallpapers.R;

import java.util.Date;

import adapter.ItemAdapter;
import app.function.Function2;
import dorvevik.WallpaperCarouselAdapter;
import ui.wallpaperlist.WallpaperAdapter;
import wallpaper.model.Report;
import wallpaper.model.Wallpaper;
import kotlin.jvm.internal.Intrinsics;

public final class ReportClickListener implements View.OnClickListener {
    // Selects which constructor built this listener and so what target and owner hold
    public final int kind;
    /**
     * Either the dialog's root View (kind 0) or a Function2 callback (kinds 1 to 3).
     */
    public final Object target;
    /**
     * Either the ReportDialog (kind 0) or the view holder whose position is reported.
     */
    public final Object owner;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                View dialogView = (View) this.target;
                ReportDialog dialog = (ReportDialog) this.owner;
                // Expects a radio button to be checked. With none checked, the id is -1, the
                // lookup yields null and getText throws.
                String selectedOption = ((RadioButton) dialogView.findViewById(((RadioGroup) dialog.findView(R.id.report_dialog_radio_group)).getCheckedRadioButtonId())).getText().toString();
                String comment = ((EditText) dialog.findView(R.id.report_dialog_comment_edit_text)).getText().toString();
                Wallpaper wallpaper = dialog.wallpaper;
                if (wallpaper == null) {
                    // Both wallpaper and listener must be set on the dialog before a click, or an
                    // uninitialized-property exception is thrown.
                    Intrinsics.throwUninitializedPropertyAccessException("wallpaper");
                    throw null;
                } else {
                    String wallpaperUid = wallpaper.uid;
                    String wallpaperUrl = wallpaper.urlPreviewSmall;
                    Date currentTime = new Date();
                    // The report carries the wallpaper uid, its small preview URL, the chosen
                    // reason, the free-text comment and the click time.
                    Report report = new Report("null", wallpaperUid, "Lion Wallpapers", wallpaperUrl, selectedOption, comment, currentTime, false);
                    ReportDialog.ReportListener listener = dialog.listener;
                    if (listener == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("listener");
                        throw null;
                    } else {
                        listener.onReport(report);
                        // Dismissing only after the listener returns means a throwing listener
                        // leaves the dialog open.
                        dialog.dismiss();
                        return;
                    }
                }
            }
            case 1: {
                Function2 onClick = (Function2) this.target;
                ItemAdapter.WallpaperViewHolder holder = (ItemAdapter.WallpaperViewHolder) this.owner;
                // The three adapter cases differ only in holder type. Each passes 0 and the position
                // to the callback.
                onClick.apply(0, holder.getBindingAdapterPosition());
                // getBindingAdapterPosition gives NO_POSITION (-1) when the holder is no longer
                // bound, and that value is passed on unchanged.
                return;
            }
            case 2: {
                Function2 onClick = (Function2) this.target;
                WallpaperCarouselAdapter.ImageViewHolder holder = (WallpaperCarouselAdapter.ImageViewHolder) this.owner;
                onClick.apply(0, holder.getBindingAdapterPosition());
                return;
            }
            default: {
                Function2 onClick = (Function2) this.target;
                WallpaperAdapter.ItemViewHolder holder = (WallpaperAdapter.ItemViewHolder) this.owner;
                onClick.apply(0, holder.getBindingAdapterPosition());
                return;
            }
        }
    }

    public ReportClickListener(final Function2 function2, final ItemAdapter.WallpaperViewHolder owner) {
        kind = 1;
        this.target = function2;
        this.owner = owner;
    }

    public ReportClickListener(final Function2 function2, final WallpaperAdapter.ItemViewHolder holder) {
        // Kind 3 is handled by the default branch.
        kind = 3;
        this.target = function2;
        this.owner = holder;
    }

    public ReportClickListener(final View view, final ReportDialog reportDialog) {
        kind = 0;
        this.target = view;
        this.owner = reportDialog;
    }

    public ReportClickListener(final Function2 function2, final WallpaperCarouselAdapter.ImageViewHolder holder) {
        kind = 2;
        this.target = function2;
        this.owner = holder;
    }
}
