/*
 * Completion callback for saving the wallpaper to device storage. SheetOptionClickListener hands
 * it to the save coroutine; invoking it shows a short "File saved" toast on the activity, then
 * dismisses the options sheet and returns Unit.
 */
package dorvevik;

import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pribefen.lionwallpapers.ui.usewallpaper.UseWallpaperActivity;

public final class FileSavedAction extends Lambda implements Function0 {
    public final UseWallpaperActivity activity;
    public final BottomSheetDialog sheet;

    public FileSavedAction(UseWallpaperActivity useWallpaperActivity, BottomSheetDialog dialog) {
        super(0);
        this.activity = useWallpaperActivity;
        this.sheet = dialog;
    }

    @Override
    public Object invoke() {
        Toast.makeText(this.activity, "File saved", Toast.LENGTH_SHORT).show();
        this.sheet.dismiss();
        return Unit.INSTANCE;
    }
}
