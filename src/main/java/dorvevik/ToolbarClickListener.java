/*
 * Click handler for the use-wallpaper toolbar. Index 0 acts as back navigation. Every other index
 * asks for read and write storage permission with a rationale, and passes the result to
 * ShowWallpaperSheetCallback, which opens the options sheet.
 */
package dorvevik;

import android.Manifest;
import android.view.View;

import com.pribefen.lionwallpapers.ui.usewallpaper.UseWallpaperActivity;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ToolbarClickListener implements View.OnClickListener {

    public final int option;

    public final UseWallpaperActivity activity;

    public ToolbarClickListener(UseWallpaperActivity activity, int option) {
        this.option = option;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.option) {
            case 0: {
                activity.onBackPressed();
                break;
            }
            default: {
                // Both permissions go in one request, and the callback receives a single Boolean
                // result.
                List permissions = CollectionsKt.listOf(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                activity.permissionHelper.showRationaleAndRequest(activity, permissions, "We need storage permission to save wallpaper on your phone.", new ShowWallpaperSheetCallback(activity));
            }
        }
    }
}
