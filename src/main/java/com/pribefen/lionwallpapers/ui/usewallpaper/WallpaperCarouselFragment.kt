package com.pribefen.lionwallpapers.ui.usewallpaper

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.pribefen.lionwallpapers.R
import dorvevik.CarouselPageChangeListener
import dorvevik.CarouselPageTransformer
import dorvevik.NoOpIntPairAction
import dorvevik.WallpaperCarouselAdapter

/**
 * The viewer's carousel: a ViewPager2 over UseWallpaperActivity.wallpapers, opened at
 * UseWallpaperActivity.startPosition. Page changes go to the hosting activity.
 */
class WallpaperCarouselFragment : Fragment(R.layout.fragment_wallpaper_carousel) {

    interface CarouselListener {
        fun onPageChanged(page: Int)
    }

    /**
     * Set in onAttach; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var listener: CarouselListener

    lateinit var adapter: WallpaperCarouselAdapter

    lateinit var viewPager: ViewPager2

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting context must implement CarouselListener, or attaching throws
        // ClassCastException.
        listener = context as CarouselListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without a wallpaper list the activity finishes at once, so there is nothing to show
        val wallpapers = UseWallpaperActivity.wallpapers ?: return
        adapter = WallpaperCarouselAdapter(wallpapers, NoOpIntPairAction.INSTANCE)
        viewPager = view.findViewById(R.id.wallpaper_carousel_view_pager)
        viewPager.adapter = adapter
        viewPager.setPageTransformer(CarouselPageTransformer.INSTANCE)
    }

    // Runs once the activity has been created, so the activity's views exist when the page is
    // reported
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        viewPager.registerOnPageChangeCallback(CarouselPageChangeListener(this))
        // false jumps to the start page without a smooth scroll. The callback is registered first,
        // so it hears this change when the start page differs from the current one.
        viewPager.setCurrentItem(UseWallpaperActivity.startPosition, false)
    }
}
