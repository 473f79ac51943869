/*
 * Handles taps on the four rows of the wallpaper options sheet. The option index picks the target:
 * 0 sets the home screen, 1 the lock screen, 2 both screens, and any other value saves the image
 * to storage. Each branch first shows the sheet's blocker view. It then starts the work and passes
 * a completion action that shows a toast and dismisses the same sheet.
 */
package dorvevik;

import android.app.WallpaperManager;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pribefen.lionwallpapers.R;
import com.pribefen.lionwallpapers.ui.usewallpaper.UseWallpaperActivity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class SheetOptionClickListener implements View.OnClickListener {

    /**
     * ShowWallpaperSheetCallback assigns this index: 0 is home, 1 is lock, 2 is both screens and 3
     * is save.
     */
    public final int option;
    public final BottomSheetDialog bottomSheetDialog;
    public final UseWallpaperActivity useWallpaperActivity;

    public SheetOptionClickListener(BottomSheetDialog bottomSheetDialog, UseWallpaperActivity useWallpaperActivity, int option) {
        this.option = option;
        this.bottomSheetDialog = bottomSheetDialog;
        this.useWallpaperActivity = useWallpaperActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.option) {
            case 0: {
                // findViewById on the dialog returns null if the sheet layout lacks the blocker
                // id, and this call then throws NullPointerException.
                bottomSheetDialog.findViewById(R.id.bottom_dialog_blocker).setVisibility(View.VISIBLE);
                useWallpaperActivity.setWallpaper(WallpaperManager.FLAG_SYSTEM, new HomeWallpaperSetAction(useWallpaperActivity, bottomSheetDialog));
                break;
            }
            case 1: {
                bottomSheetDialog.findViewById(R.id.bottom_dialog_blocker).setVisibility(View.VISIBLE);
                useWallpaperActivity.setWallpaper(WallpaperManager.FLAG_LOCK, new LockWallpaperSetAction(useWallpaperActivity, bottomSheetDialog));
                break;
            }
            case 2: {
                bottomSheetDialog.findViewById(R.id.bottom_dialog_blocker).setVisibility(View.VISIBLE);
                // -1 requests both screens at once, unlike FLAG_SYSTEM and FLAG_LOCK above.
                useWallpaperActivity.setWallpaper(-1, new BothScreensWallpaperSetAction(useWallpaperActivity, bottomSheetDialog));
                break;
            }
            // This branch covers option 3 and any unexpected index, so an out-of-range value saves
            // a file rather than doing nothing.
            default: {
                bottomSheetDialog.findViewById(R.id.bottom_dialog_blocker).setVisibility(View.VISIBLE);

                FileSavedAction fileSavedAction = new FileSavedAction(useWallpaperActivity, bottomSheetDialog);
                // The save runs on the IO dispatcher inside the activity's lifecycle scope, so it
                // is cancelled if the activity is destroyed before it finishes. The coroutine
                // receives the completion action.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(useWallpaperActivity), Dispatchers.getIO(), CoroutineStart.DEFAULT, new SaveFileCoroutine(useWallpaperActivity, fileSavedAction, null));
            }
        }
    }
}
