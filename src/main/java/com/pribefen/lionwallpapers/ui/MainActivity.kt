/*
 * Hosts the main screen: a collapsing toolbar with a header image, a two-page pager linked to
 * tabs, a settings menu and interstitial ads. onCreate shows the agreement dialog until onAgree
 * stores acceptance in shared preferences, then starts two coroutines that poll the application
 * object every 100 ms, one for ad settings and one for item data. Ad settings create and load the
 * interstitial, and item data feed the header image. onStart shows the interstitial behind a
 * blocking overlay once the AdCounters interval has elapsed and a back press was flagged. Views
 * are looked up through a per-activity id cache.
 */
package com.pribefen.lionwallpapers.ui

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.facebook.ads.InterstitialAd
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pribefen.lionwallpapers.MyApp
import com.pribefen.lionwallpapers.R
import app.ui.listener.NetworkStateObserver
import app.ui.listener.ToolbarOffsetListener
import app.ui.listener.InterstitialListener
import app.ui.listener.AgreementPagerAdapter
import app.ui.listener.UserAgreementDialog
import ui.wallpaperlist.WallpaperListFragment
import secondpage.WallpaperFragmentTwo
import util.AdCounters
import imaging.decodeBase64Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.lifecycleScope

class MainActivity : AppCompatActivity(), UserAgreementDialog.AgreementListener {
    companion object {
        const val DEFAULT_FLAG = 0
        /**
         * Reads interstitialAd through requireInterstitialAd, so it must run only after the field
         * is assigned; otherwise the lateinit access throws. The ad coroutine in onCreate calls it
         * right after assigning the field.
         */
        @JvmStatic
        fun loadInterstitialAd(activity: MainActivity) {
            activity.requireInterstitialAd().loadAd(
                activity.requireInterstitialAd().buildLoadAdConfig()
                    .withAdListener(InterstitialListener(activity))
                    .build()
            )
        }
    }

    /**
     * Assigned only when ad settings enable interstitials; onStart checks isInitialized before
     * touching it.
     */
    private lateinit var interstitialAd: InterstitialAd

    private val viewCache = mutableMapOf<Int, View>()
    /**
     * A hit from findViewById is stored and reused for later calls, while a miss returns null and
     * is not cached, so a later call tries again. Lookups only succeed after setContentView in
     * onCreate.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id) ?: return null
            viewCache[id] = view
        }
        return view
    }

    override fun onAgree() {
        getSharedPreferences(
            "Lion Wallpapers",
            MODE_PRIVATE
        ).edit().putBoolean("Lion Wallpapers terms accepted", true).apply()
    }

    /**
     * While the ad overlay is visible the press is dropped; otherwise it goes to the dispatcher.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // back is ignored while the ad blocker overlay is shown
        if ((findCachedView(R.id.main_activity_loading_ad_blocker) as ConstraintLayout).visibility != View.VISIBLE) {
            this.onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val splashScreen = installSplashScreen()
        // A condition that is always false lets the splash screen go away on the first frame.
        splashScreen.setKeepOnScreenCondition { false }
        setContentView(R.layout.activity_main)
        //set up user agreement dialog
        if (!this.getSharedPreferences(
                "Lion Wallpapers",
                MODE_PRIVATE
            ).getBoolean("Lion Wallpapers terms accepted", false)
        ) {
            UserAgreementDialog().apply {
                arguments = Bundle()
            }.show(supportFragmentManager, "User Agreement Dialog")
        }
        // The observer gets the argument 0; the tab mediator below creates another with 1.
        MyApp.getInstance().getAppState().observe(this, NetworkStateObserver(this, 0))
        val appState = MyApp.getInstance().getAppState().value
        // Sets the current state again so every observer, including the new one, is notified; when
        // no state exists yet nothing is set.
        if (appState != null) {
            MyApp.getInstance().getAppState().setValue(appState)
        }

        // wait until the ad settings have been loaded
        lifecycleScope.launchWhenCreated {
            // launchWhenCreated suspends while the activity is below CREATED, and the lifecycle
            // scope is cancelled on destroy, so this loop ends with the activity.
            while (MyApp.getInstance().adsSettings == null) {
                delay(100)
            }
            // When interstitials are disabled the field stays uninitialized and onStart skips
            // showing.
            if (MyApp.getInstance().adsSettings!!.show_interstitial_ads) {
                interstitialAd =
                    InterstitialAd(this@MainActivity, "YOUR_PLACEMENT_ID")
                loadInterstitialAd(this@MainActivity)
            }
        }

        // wait until the app items have been loaded
        lifecycleScope.launchWhenCreated {
            // This polls the same way for the item chunk. The entry for this app is found by name,
            // and its index is then used in the image URL and blur lists; without the entry, or
            // with a list too short for its index, the header image is left empty.
            while (MyApp.getInstance().appItemChunk == null) {
                delay(100)
            }
            val appItemChunk = MyApp.getInstance().appItemChunk!!
            val index = appItemChunk.app_name.indexOf("Lion Wallpapers")
            val url = appItemChunk.url_image.getOrNull(index) ?: return@launchWhenCreated
            val base64 = appItemChunk.blur_base64.getOrNull(index) ?: return@launchWhenCreated
            // The decoded blur bitmap is shown as a placeholder until the image from the URL
            // cross-fades in, and the request gets immediate priority.
            Glide.with(findCachedView(R.id.main_activity_collapsing_image) as ImageView).load(url).placeholder(
                BitmapDrawable(
                    resources,
                    decodeBase64Bitmap(base64)
                )
            ).transition(DrawableTransitionOptions.withCrossFade()).priority(
                Priority.IMMEDIATE
            ).into(findCachedView(R.id.main_activity_collapsing_image) as ImageView)
        }

        (findCachedView(R.id.main_activity_app_bar) as AppBarLayout).addOnOffsetChangedListener(
            ToolbarOffsetListener(
                this
            )
        )

        (findCachedView(R.id.main_activity_toolbar) as Toolbar).title = "Lion Wallpapers"
        // The title is set on the toolbar before it becomes the action bar.
        setSupportActionBar(findCachedView(R.id.main_activity_toolbar) as Toolbar)

        (findCachedView(R.id.main_activity_viewpager) as ViewPager2).isUserInputEnabled = true
        (findCachedView(R.id.main_activity_viewpager) as ViewPager2).offscreenPageLimit = 3
        // The first page gets the app name as an argument, while the second page is created
        // without arguments.
        val fragments = arrayOf<Fragment>(WallpaperListFragment().apply {
            arguments = Bundle().apply {
                putString("bundle extra app name", "Lion Wallpapers")
            }
        }, WallpaperFragmentTwo())
        val fragmentList = java.util.ArrayList(fragments.toList())
        (findCachedView(R.id.main_activity_viewpager) as ViewPager2).adapter = AgreementPagerAdapter(
            fragmentList,
            this.supportFragmentManager,
            this.lifecycle
        )
        // NetworkStateObserver(this, 1) is passed as the tab configuration strategy. attach must
        // come after the pager's adapter is set, because TabLayoutMediator throws when the adapter
        // is null.
        val tabLayoutMediator =
            TabLayoutMediator(
                findCachedView(
                    R.id.main_activity_tab_layout
                ) as TabLayout, findCachedView(R.id.main_activity_viewpager) as ViewPager2, NetworkStateObserver(this, 1)
            )
        tabLayoutMediator.attach()
    }

    override fun onStart() {
        super.onStart()
        // The non-null assertion is reached only after the safe-call comparison has shown that the
        // settings exist. Example: interval 60, secondsElapsed 75 and backPressed true trigger the
        // ad, while secondsElapsed 40 does not.
        if (MyApp.getInstance().adsSettings?.show_interstitial_ads == true && AdCounters.secondsElapsed >= MyApp.getInstance().adsSettings!!.interstitial_ads_interval_seconds && AdCounters.backPressed) {
            lifecycleScope.launch {
                withContext(Dispatchers.Main) {
                    (findCachedView(R.id.main_activity_loading_ad_blocker) as ConstraintLayout).visibility =
                        View.VISIBLE
                }
                // The overlay stays up for 2 seconds before the ad is tried, and back presses are
                // ignored during that time.
                delay(2000)
                withContext(Dispatchers.Main) {
                    // The ad is shown only if it is loaded and not invalidated. The counter reset
                    // and hiding the overlay happen even when no ad was shown.
                    if (this@MainActivity::interstitialAd.isInitialized && interstitialAd.isAdLoaded && !interstitialAd.isAdInvalidated) {
                        interstitialAd.show()
                    }
                    //reset the interval counter
                    AdCounters.secondsElapsed = 0
                    (findCachedView(R.id.main_activity_loading_ad_blocker) as ConstraintLayout).visibility =
                        View.GONE
                }
            }
        }
        //the flag is consumed on every start
        AdCounters.backPressed = false
    }

    /**
     * Throws if called before the interstitial was created, because the field is lateinit.
     */
    fun requireInterstitialAd(): InterstitialAd {
        return this.interstitialAd
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_main_menu, menu)
        super.onCreateOptionsMenu(menu)
        // Returning true makes the inflated menu visible.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the settings item is handled here and opens SettingsActivity; any other item goes
        // to the superclass.
        return if (item.itemId == R.id.activity_main_menu_settings) {
            startActivity(Intent(this, SettingsActivity::class.java))
            true
        } else super.onOptionsItemSelected(item)
    }
}
