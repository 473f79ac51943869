/*
 * Completion callback for setting the wallpaper on both home and lock screens. Invoking it takes
 * no arguments: it shows a short toast on the activity, then dismisses the options bottom sheet
 * that started the action, and returns Unit to satisfy the Kotlin function type.
 */
package dorvevik;

import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pribefen.lionwallpapers.ui.usewallpaper.UseWallpaperActivity;

public final class BothScreensWallpaperSetAction extends Lambda implements Function0 {
    public final UseWallpaperActivity activity;
    public final BottomSheetDialog sheet;

    public BothScreensWallpaperSetAction(UseWallpaperActivity useWallpaperActivity, BottomSheetDialog dialog) {
        super(0);
        this.activity = useWallpaperActivity;
        this.sheet = dialog;
    }

    @Override
    public Object invoke() {
        Toast.makeText(this.activity, "Home and Lock Screen Wallpaper Updated", Toast.LENGTH_SHORT).show();
        this.sheet.dismiss();
        return Unit.INSTANCE;
    }
}
