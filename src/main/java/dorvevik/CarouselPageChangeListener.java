/*
 * Page-change callback for the carousel's ViewPager2 that passes only page selections on to the
 * fragment's listener; scroll and scroll-state events are ignored.
 */
package dorvevik;

import androidx.viewpager2.widget.ViewPager2;

import com.pribefen.lionwallpapers.ui.usewallpaper.WallpaperCarouselFragment;

import kotlin.jvm.internal.Intrinsics;

public final class CarouselPageChangeListener
        extends ViewPager2.OnPageChangeCallback {
    public final WallpaperCarouselFragment fragment;

    public CarouselPageChangeListener(WallpaperCarouselFragment wallpaperCarouselFragment) {
        this.fragment = wallpaperCarouselFragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The listener is read from the fragment at each selection rather than stored at
        // construction. It can be assigned after this callback is created, but it must be set
        // before the first page is selected, or the uninitialized-property exception below is
        // thrown.
        WallpaperCarouselFragment.CarouselListener listener = this.fragment.listener;
        if (listener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listener");
            throw null;
        }
        listener.onPageChanged(position);
    }
}
