/*
 * Receives the result of the storage permission request and builds the wallpaper options bottom
 * sheet only when permission is granted. Each of the four rows gets its own
 * SheetOptionClickListener with index 0 to 3. All four share this dialog, so their completion
 * actions dismiss it.
 */
package dorvevik;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pribefen.lionwallpapers.R;
import com.pribefen.lionwallpapers.ui.usewallpaper.UseWallpaperActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShowWallpaperSheetCallback extends Lambda implements Function1 {
    public final UseWallpaperActivity activity;

    public ShowWallpaperSheetCallback(UseWallpaperActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object object) {
        // Unboxing assumes a non-null Boolean, so a null result would throw NullPointerException.
        // When the value is false, nothing is shown and Unit is returned.
        boolean granted = (Boolean) object;
        if (granted) {
            BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.BottomSheetDialogTheme);
            dialog.setContentView(R.layout.use_wallpaper_bottom_dialog);
            ((ConstraintLayout)dialog.findViewById(R.id.use_wallpaper_home_screen)).setOnClickListener(new SheetOptionClickListener(dialog, activity, 0));
            ((ConstraintLayout)dialog.findViewById(R.id.use_wallpaper_lock_screen)).setOnClickListener(new SheetOptionClickListener(dialog, activity, 1));
            ((ConstraintLayout)dialog.findViewById(R.id.use_wallpaper_both_screen)).setOnClickListener(new SheetOptionClickListener(dialog, activity, 2));
            ((ConstraintLayout)dialog.findViewById(R.id.use_wallpaper_save_to_device)).setOnClickListener(new SheetOptionClickListener(dialog, activity, 3));
            dialog.show();
        }
        return Unit.INSTANCE;
    }
}
