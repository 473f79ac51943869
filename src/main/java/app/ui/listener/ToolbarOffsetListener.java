/*
 * Restyles the status bar and a toolbar icon as the collapsing app bar of MainActivity or
 * OtherWallpaperListActivity scrolls. On each offset change it takes verticalOffset plus the
 * CollapsingToolbarLayout height as the height still visible. It compares that height with the
 * layout's minimum height at two thresholds. Below twice the minimum, the icon and status-bar
 * content turn dark. Below 1.3 times the minimum, the status bar turns white; otherwise it is
 * transparent.
 */
package app.ui.listener;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pribefen.lionwallpapers.R;
import com.pribefen.lionwallpapers.ui.MainActivity;
import com.pribefen.lionwallpapers.ui.wallpaperlist.OtherWallpaperListActivity;

import androidx.core.view.ViewCompat;

/**
 * Implementation of toolbar offset listener for multiple destinations.
 * <br>0. {@link MainActivity}
 * <br>otherwise {@link OtherWallpaperListActivity}
 */
public final class ToolbarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Either activity; type 0 means MainActivity and 1 means OtherWallpaperListActivity, which
     * default handles.
     */
    public final Object object;
    public final int type;

    public ToolbarOffsetListener(MainActivity activity) {
        object = activity;
        type = 0;
    }

    public ToolbarOffsetListener(OtherWallpaperListActivity activity) {
        object = activity;
        type = 1;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        switch (type) {
            case 0:
                // Example: with a 600px layout and a 150px minimum, offset -320 leaves 280
                // visible. That is under 300 (2 × 150), so the icon goes dark, but not under 195
                // (1.3 × 150), so the status bar stays transparent until the offset passes -405.
                MainActivity activity = (MainActivity) object;
                // Nearly collapsed: dark icons on a light status bar
                if (verticalOffset + ((CollapsingToolbarLayout) activity.findCachedView(R.id.main_activity_collapsing_toolbar_layout)).getHeight() < ViewCompat.getMinimumHeight((CollapsingToolbarLayout) activity.findCachedView(R.id.main_activity_collapsing_toolbar_layout)) * 2) {
                    // Only the first menu item's icon is tinted; the hasVisibleItems check keeps
                    // getItem(0) from running on an empty menu.
                    if (((Toolbar) activity.findCachedView(R.id.main_activity_toolbar)).getMenu().hasVisibleItems()) {
                        Drawable menuIcon = ((Toolbar) activity.findCachedView(R.id.main_activity_toolbar)).getMenu().getItem(0).getIcon();
                        if (menuIcon != null)
                            menuIcon.setColorFilter(activity.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
                    }
                    // Setting the whole flag set to LIGHT_STATUS_BAR draws status-bar icons dark
                    // for the light background and clears any other flags.
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    if (((Toolbar) activity.findCachedView(R.id.main_activity_toolbar)).getMenu().hasVisibleItems()) {
                        Drawable menuIcon = ((Toolbar) activity.findCachedView(R.id.main_activity_toolbar)).getMenu().getItem(0).getIcon();
                        if (menuIcon != null)
                            menuIcon.setColorFilter(activity.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                    }
                    // SYSTEM_UI_FLAG_VISIBLE is 0, so it clears the light flag and the status-bar
                    // icons return to light.
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }

                // This threshold is tighter, so the icons darken first while the bar is still
                // transparent, and the white status bar appears only nearer full collapse.
                if (verticalOffset + ((CollapsingToolbarLayout) activity.findCachedView(R.id.main_activity_collapsing_toolbar_layout)).getHeight() < ViewCompat.getMinimumHeight((CollapsingToolbarLayout) activity.findCachedView(R.id.main_activity_collapsing_toolbar_layout)) * 1.3) {
                    activity.getWindow().setStatusBarColor(Color.WHITE);
                } else {
                    activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
                }
                break;
            default:
                // Uses the same two thresholds as MainActivity, but tints the toolbar's navigation
                // icon instead of a menu icon and sets the flags before tinting.
                OtherWallpaperListActivity otherWallpaperListActivity = (OtherWallpaperListActivity) object;
                // Nearly collapsed: dark icons on a light status bar
                if (verticalOffset + ((CollapsingToolbarLayout) otherWallpaperListActivity.findCachedView(R.id.wallpapers_list_activity_collapsing_toolbar_layout)).getHeight() < ViewCompat.getMinimumHeight((CollapsingToolbarLayout) otherWallpaperListActivity.findCachedView(R.id.wallpapers_list_activity_collapsing_toolbar_layout)) * 2
                ) {
                    otherWallpaperListActivity.getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    Drawable navigationIconDrawable = ((Toolbar) otherWallpaperListActivity.findCachedView(R.id.wallpapers_list_activity_toolbar)).getNavigationIcon();
                    // getNavigationIcon returns null when no navigation icon is set, and tinting
                    // is then skipped.
                    if (navigationIconDrawable != null) navigationIconDrawable.setColorFilter(
                            otherWallpaperListActivity.getResources().getColor(R.color.black),
                            PorterDuff.Mode.SRC_ATOP);
                } else {
                    otherWallpaperListActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    Drawable navigationIconDrawable = ((Toolbar) otherWallpaperListActivity.findCachedView(R.id.wallpapers_list_activity_toolbar)).getNavigationIcon();
                    if (navigationIconDrawable != null) navigationIconDrawable.setColorFilter(otherWallpaperListActivity.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                }

                // The 1.3 factor makes this a floating-point comparison, so the threshold need not
                // be a whole number of pixels.
                if (verticalOffset + ((CollapsingToolbarLayout) otherWallpaperListActivity.findCachedView(R.id.wallpapers_list_activity_collapsing_toolbar_layout)).getHeight() < ViewCompat.getMinimumHeight((CollapsingToolbarLayout) otherWallpaperListActivity.findCachedView(R.id.wallpapers_list_activity_collapsing_toolbar_layout)) * 1.3) {
                    otherWallpaperListActivity.getWindow().setStatusBarColor(Color.WHITE);
                } else {
                    otherWallpaperListActivity.getWindow().setStatusBarColor(Color.TRANSPARENT);
                }
        }
    }
}
