package dorvevik;

import android.content.Context;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pribefen.lionwallpapers.ui.usewallpaper.UseWallpaperActivity;

/**
 * Completion callback for setting both screens; it closes the options sheet after showing a toast.
 */
public final class BothScreensWallpaperSetAction extends q9.h_2 implements p9.a_2 {
    public final UseWallpaperActivity activity;
    public final BottomSheetDialog sheet;

    public BothScreensWallpaperSetAction(UseWallpaperActivity useWallpaperActivity, BottomSheetDialog dialog) {
        super(0);
        this.activity = useWallpaperActivity;
        this.sheet = dialog;
    }

    @Override
    public Object a() {
        // The toast mentions only the home screen even though both screens were targeted.
        Toast.makeText((Context)this.activity, (CharSequence)"Home Screen Wallpaper Updated", (int)0).show();
        this.sheet.dismiss();
        return g9.m_2.a;
    }
}
