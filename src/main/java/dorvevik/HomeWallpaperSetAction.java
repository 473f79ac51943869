/*
 * Completion callback for setting the home-screen wallpaper, built by SheetOptionClickListener for
 * option 0. Invoking it shows a short toast on the activity, then dismisses the options bottom
 * sheet it was given, and returns Unit for the Kotlin function type.
 */
package dorvevik;

import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pribefen.lionwallpapers.ui.usewallpaper.UseWallpaperActivity;

public final class HomeWallpaperSetAction extends Lambda implements Function0 {
    public final UseWallpaperActivity activity;
    public final BottomSheetDialog sheet;

    public HomeWallpaperSetAction(UseWallpaperActivity useWallpaperActivity, BottomSheetDialog dialog) {
        super(0);
        this.activity = useWallpaperActivity;
        this.sheet = dialog;
    }

    @Override
    public Object invoke() {
        Toast.makeText(this.activity, "Home Screen Wallpaper Updated", Toast.LENGTH_SHORT).show();
        this.sheet.dismiss();
        return Unit.INSTANCE;
    }
}
