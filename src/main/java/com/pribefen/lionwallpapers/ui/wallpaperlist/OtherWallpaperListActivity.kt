/*
 * Builds another app's wallpaper screen from the AppItem in its intent. Glide fills the collapsing
 * header image, the toolbar shows the name and handles navigation, and a listener follows the app
 * bar's offset. A list fragment is added on the first creation only and is told just the app name.
 * The screen then watches MyApp's network state and opens the network dialog whenever it turns
 * false. Views are looked up through findCachedView.
 */
package com.pribefen.lionwallpapers.ui.wallpaperlist

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.ui.listener.ClickDispatcher
import app.ui.listener.ExitAppListener
import app.ui.listener.RetryListener
import app.ui.listener.ToolbarOffsetListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.appbar.AppBarLayout
import com.pribefen.lionwallpapers.MyApp
import com.pribefen.lionwallpapers.R
import imaging.decodeBase64Bitmap
import observer.showNetworkDialog
import ui.wallpaperlist.WallpaperListFragment
import wallpaper.model.AppItem

/**
 * The wallpapers of another app, given as the "extra app item" AppItem: its image and name in a
 * collapsing toolbar above the same grid as the main screen's first tab.
 */
class OtherWallpaperListActivity : AppCompatActivity() {
    /**
     * Maps resource ids to views for this activity's lifetime; entries are never removed.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Lookups are cached by id; a missing view is not cached.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            // A missing id returns before anything is stored, so a later call searches again.
            view = findViewById<View>(id) ?: return null
            viewCache[id] = view
        }
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_other_wallpaper_list)
        // The !! throws when the activity is started without the extra.
        val appItem = intent.getParcelableExtra<AppItem>("extra app item")!!

        // The decoded blur bitmap shows until the image loads.
        Glide.with(this).load(appItem.urlImage).placeholder(
            BitmapDrawable(resources, decodeBase64Bitmap(appItem.blurBase64))
        ).transition(DrawableTransitionOptions.withCrossFade())
            .into(findCachedView(R.id.wallpapers_list_activity_collapsing_image) as ImageView)

        val toolbar = findCachedView(R.id.wallpapers_list_activity_toolbar) as Toolbar
        toolbar.title = appItem.appName
        toolbar.setNavigationOnClickListener(ClickDispatcher(this))
        (findCachedView(R.id.wallpapers_list_activity_app_bar) as AppBarLayout).addOnOffsetChangedListener(
            ToolbarOffsetListener(this)
        )

        // After recreation the fragment manager restores the existing list fragment. Replacing it
        // again would swap that restored fragment for a fresh one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(
                R.id.wallpapers_list_activity_fragment_container,
                WallpaperListFragment().apply {
                    // This name is the only thing that tells the fragment which app's wallpapers
                    // to load.
                    arguments = Bundle().apply { putString("bundle extra app name", appItem.appName) }
                }
            ).commit()
        }

        // The observation is bound to this activity's lifecycle. Each false value delivered while
        // the activity is active opens another dialog.
        MyApp.getInstance().getAppState().observe(this) { isAvailable ->
            if (!isAvailable) {
                showNetworkDialog(this, RetryListener.wallpaperListRetry, ExitAppListener(this))
            }
        }
    }
}
