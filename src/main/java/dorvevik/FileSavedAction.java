package dorvevik;

import android.content.Context;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pribefen.lionwallpapers.ui.usewallpaper.UseWallpaperActivity;

/**
 * Success callback for the save-to-device coroutine; it confirms the save and closes the options
 * sheet.
 */
public final class FileSavedAction extends q9.h_2 implements p9.a_2 {
    public final UseWallpaperActivity activity;
    public final BottomSheetDialog sheet;

    public FileSavedAction(UseWallpaperActivity useWallpaperActivity, BottomSheetDialog dialog) {
        super(0);
        this.activity = useWallpaperActivity;
        this.sheet = dialog;
    }

    @Override
    public Object a() {
        Toast.makeText((Context)this.activity, (CharSequence)"File saved", (int)0).show();
        this.sheet.dismiss();
        return g9.m_2.a;
    }
}
