/*
 * Drives the main activity and the screens it opens under Robolectric. TestData seeds app state
 * before each test, and any recorded crash fails the test afterwards. Each test builds the
 * activity through start or main, which can first mark the terms as accepted. The paused main
 * looper is then advanced in 200 ms steps so that posted work settles. Tests cover the header and
 * tabs, the user agreement, the offline dialog, the wallpaper grid and its loading bar, the
 * category tab, interstitial timing through AdCounters, and status bar colours as the app bar
 * collapses.
 */
package com.pribefen.lionwallpapers.ui

import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.TransitionDrawable
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ui.listener.UserAgreementDialog
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.pribefen.lionwallpapers.MyApp
import com.pribefen.lionwallpapers.R
import com.pribefen.lionwallpapers.ui.usewallpaper.UseWallpaperActivity
import com.pribefen.lionwallpapers.ui.wallpaperlist.OtherWallpaperListActivity
import ui.wallpaperlist.WallpaperListFragment
import java.time.Duration
import org.junit.Assert.*
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.TestData
import util.AdCounters

/** Clicks the toolbar's navigation (back) button. */
internal fun back(t: Toolbar) = (0 until t.childCount).map(t::getChildAt).first { it is ImageButton }.performClick()

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val looper get() = shadowOf(Looper.getMainLooper())
    // Runs every main-looper task due within the next 200 ms of virtual time. It is needed after
    // each action that posts work.
    private fun idle() = looper.idleFor(Duration.ofMillis(200))

    @Before fun seed() { TestData.seed(); idle() }
    // Any throwable in TestData.crashes fails the test here, even when every assertion passed.
    @After fun noCrash() = assertEquals(listOf<Throwable>(), TestData.crashes)

    // With accepted true, the terms flag is committed synchronously before the activity is built,
    // so the agreement dialog stays away. False leaves whatever the preferences already hold.
    private fun start(accepted: Boolean = true): ActivityController<MainActivity> {
        if (accepted) MyApp.getInstance().getSharedPreferences("Lion Wallpapers", 0).edit()
            .putBoolean("Lion Wallpapers terms accepted", true).commit()
        // setup takes the activity through create, start, resume and visible. Idling then lets
        // work posted by those callbacks finish.
        return buildActivity(MainActivity::class.java).setup().also { idle() }
    }

    private fun main(accepted: Boolean = true) = start(accepted).get()

    private fun <T : AppCompatActivity> open(c: Class<T>, i: Intent?) = buildActivity(c, i).setup().get().also { idle() }

    // Maps each adapter position to its bound item view. The !! fails at once if a position has
    // not been laid out.
    private fun rows(a: AppCompatActivity, id: Int) = a.findViewById<RecyclerView>(id).let { r ->
        (0 until r.adapter!!.itemCount).map { r.findViewHolderForAdapterPosition(it)!!.itemView } }

    @Test fun mainScreenShowsHeaderTitleAndTabs() {
        val a = main()
        val tabs = a.findViewById<TabLayout>(R.id.main_activity_tab_layout)
        assertEquals(listOf("Wallpapers", "Categories"), (0..1).map { tabs.getTabAt(it)!!.text })
        assertEquals("Lion Wallpapers", a.findViewById<Toolbar>(R.id.main_activity_toolbar).title)
        val header = a.findViewById<ImageView>(R.id.main_activity_collapsing_image)
        assertNotNull(header.drawable) // the blur placeholder, then the image cross-fades in
        // The image loads in real time, so this loop polls up to 501 times, sleeping 20 ms and
        // idling each time. The assertion after it fails if the cross-fade never started.
        for (i in 0..500) if (header.drawable !is TransitionDrawable) { Thread.sleep(20); idle() }
        assertTrue(header.drawable is TransitionDrawable)
    }

    @Test fun agreementShowsUntilAgreedAndItsPhrasesOpenPages() {
        val a = main(accepted = false)
        val d = a.supportFragmentManager.findFragmentByTag("User Agreement Dialog") as UserAgreementDialog
        assertTrue(d.dialog!!.isShowing && !d.isCancelable)
        val view = d.findCachedView(R.id.user_agreement_dialog_supporting_text) as TextView
        val text = view.text as Spanned
        // Clicks each clickable span and pairs the text it covers with the intent it started.
        // nextStartedActivity consumes that intent, so the pairs cannot mix.
        val pages = text.getSpans(0, text.length, ClickableSpan::class.java).associate {
            it.onClick(view)
            text.substring(text.getSpanStart(it), text.getSpanEnd(it)) to shadowOf(a).nextStartedActivity
        }
        assertEquals(WebViewActivity::class.java.name, pages["Terms of Service"]!!.component!!.className)
        assertEquals("https://docs.example/terms-and-conditions", pages["Terms of Service"]!!.getStringExtra("extra web page"))
        assertEquals("https://docs.example/privacy-policy", pages["Privacy Policy"]!!.getStringExtra("extra web page"))
        // Agreeing must dismiss the dialog and persist acceptance. A fresh activity built without
        // writing the flag then shows no dialog.
        d.findCachedView(R.id.user_agreement_dialog_agree_button)!!.performClick()
        idle()
        assertFalse(d.isAdded)
        assertNull(main(accepted = false).supportFragmentManager.findFragmentByTag("User Agreement Dialog"))
    }

    @Test fun falseNetworkStateShowsDialogWithRetryAndExit() {
        val a = main()
        // The test treats a false app state as having no network, and the activity's observer
        // answers with an alert dialog.
        MyApp.getInstance().getAppState().value = false
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(BUTTON_POSITIVE).performClick()
        idle()
        // Retry re-emits false, so the observer shows the dialog again
        val again = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(again !== dialog && again.isShowing)
        again.getButton(BUTTON_NEGATIVE).performClick()
        idle()
        // The negative button finishes the whole activity, not just the dialog.
        assertTrue(a.isFinishing)
    }

    @Test fun gridFillsFromChunkAndTapOpensViewerAtPosition() {
        val a = main()
        val cells = rows(a, R.id.fragment_wallpaper_list_recycler_view)
        // The three cells match the seeded chunk, whose uids l1 to l3 are checked below. The bar
        // is INVISIBLE once the cells are bound.
        assertEquals(3, cells.size)
        assertEquals(View.INVISIBLE, a.findViewById<View>(R.id.wallpaper_list_loading_bar).visibility)
        cells[1].performClick()
        assertEquals(UseWallpaperActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        // The tap passes data to the viewer through static fields rather than the intent: the
        // tapped position and the list it came from.
        assertEquals(1, UseWallpaperActivity.startPosition)
        assertEquals(listOf("l1", "l2", "l3"), UseWallpaperActivity.wallpapers!!.map { it.uid })
    }

    @Test fun gridHidesLoadingBarWhenItsViewIsGoneBeforeTheChunkOrComesBackFilled() {
        // With lastChunk cleared, the grid waits for the chunk. Detaching the fragment then
        // destroys its view before the chunk is restored.
        val chunk = MyApp.getInstance().lastChunk
        MyApp.getInstance().lastChunk = null
        val fm = main().supportFragmentManager
        val grid = fm.fragments.first { it is WallpaperListFragment }
        fm.beginTransaction().detach(grid).commitNow()
        MyApp.getInstance().lastChunk = chunk
        Thread.sleep(100) // the grid's 10 ms wait for the chunk runs in real time
        idle() // the chunk arrives while the grid has no view
        // Two detach and attach rounds rebuild the view from the chunk already delivered. The bar
        // must end hidden and the adapter must hold all three items.
        for (i in 0..1) { fm.beginTransaction().detach(grid).commitNow(); fm.beginTransaction().attach(grid).commitNow(); idle() }
        assertEquals(View.INVISIBLE, grid.requireView().findViewById<View>(R.id.wallpaper_list_loading_bar).visibility)
        assertEquals(3, grid.requireView().findViewById<RecyclerView>(R.id.fragment_wallpaper_list_recycler_view).adapter!!.itemCount)
    }

    @Test fun itemChunkWithoutThisAppOrWithShortListsLeavesHeaderAndTabTwoWithoutItsEntries() {
        val chunk = MyApp.getInstance().appItemChunk!!
        // Two altered copies are tried: one naming another app, and one with empty image and
        // subcategory lists. Either way the tab shows only its two headings.
        for (items in listOf(chunk.copy(app_name = listOf("Tiger Wallpapers")), chunk.copy(url_image = listOf(), subcategories_uid = listOf()))) {
            MyApp.getInstance().appItemChunk = items
            val a = main()
            a.findViewById<ViewPager2>(R.id.main_activity_viewpager).currentItem = 1
            idle()
            // Only heading rows are expected here, so each item view is itself a TextView.
            assertEquals(listOf("Subcategories", "Other Categories"), rows(a, R.id.wallpaper_fragment_two_recycler_view).map { (it as TextView).text })
        }
    }

    @Test fun tabTwoListsGroupsAndTapOpensOtherAppList() {
        val a = main()
        a.findViewById<ViewPager2>(R.id.main_activity_viewpager).currentItem = 1
        idle()
        val rows = rows(a, R.id.wallpaper_fragment_two_recycler_view)
        // Group rows hold an app_item_name TextView, while headings are bare TextViews; the elvis
        // operator covers both.
        assertEquals(listOf("Subcategories", "Tiger Wallpapers", "Other Categories", "Cat Wallpapers"),
            rows.map { (it.findViewById<TextView>(R.id.app_item_name) ?: it as TextView).text })
        rows[1].performClick()
        // Robolectric records the started intent without launching it, so the test builds the
        // target activity from that intent itself.
        val other = open(OtherWallpaperListActivity::class.java, shadowOf(a).nextStartedActivity)
        assertEquals("Tiger Wallpapers", other.findViewById<Toolbar>(R.id.wallpapers_list_activity_toolbar).title)
        assertEquals(1, rows(other, R.id.fragment_wallpaper_list_recycler_view).size)
        back(other.findViewById(R.id.wallpapers_list_activity_toolbar))
        assertTrue(other.isFinishing)
    }

    @Test fun interstitialShowsAfterBlockerWhenViewerLeftByBack() {
        val c = start()
        val a = c.get()
        val blocker = a.findViewById<View>(R.id.main_activity_loading_ad_blocker)
        assertTrue(a.requireInterstitialAd().isAdLoaded)
        // Sixty elapsed seconds plus the back flag is the case that shows an interstitial. The
        // next test changes one condition at a time and expects none.
        AdCounters.secondsElapsed = 60
        AdCounters.backPressed = true
        // Stopping and restarting stands in for returning from the viewer. The check consumes the
        // flag at once and raises the blocker.
        c.pause().stop().start()
        assertEquals(View.VISIBLE, blocker.visibility)
        assertFalse(AdCounters.backPressed)
        a.onBackPressed() // ignored while the blocker shows
        assertFalse(a.isFinishing)
        // Runs tasks one at a time, so the state just after the ad shows can be inspected before
        // it is dismissed.
        while (blocker.visibility == View.VISIBLE) looper.runOneTask()
        assertFalse(a.requireInterstitialAd().isAdLoaded) // shown
        // Showing the ad resets the elapsed-seconds counter, which restarts the interval.
        assertEquals(0L, AdCounters.secondsElapsed.toLong())
        idle()
        assertTrue(a.requireInterstitialAd().isAdLoaded) // dismissed: the next one is loaded
    }

    @Test fun noInterstitialWithoutBackFlagBeforeIntervalOrWhenOff() {
        // Each triple breaks one condition: back flag off, one second short, or ads disabled.
        for ((seconds, back, on) in listOf(Triple(60, false, true), Triple(59, true, true), Triple(60, true, false))) {
            MyApp.getInstance().adsSettings!!.show_interstitial_ads = on
            val c = start()
            AdCounters.secondsElapsed = seconds
            AdCounters.backPressed = back
            c.pause().stop().start()
            assertEquals(View.GONE, c.get().findViewById<View>(R.id.main_activity_loading_ad_blocker).visibility)
        }
        // AdCounters is global, so the counter is reset to keep it from leaking into later tests.
        AdCounters.secondsElapsed = 0
    }

    @Test fun toolbarColoursFlipWhenBarCollapses() {
        // An app item passed as an extra lets the list activity open directly, with its image URL
        // under TestData.baseUrl().
        val other = Intent().putExtra("extra app item", wallpaper.model.AppItem("u1", listOf(), listOf(),
            "Tiger Wallpapers", TestData.baseUrl() + "u1.png", TestData.PNG_BASE64, 1, java.util.Date(0), false, 0))
        for ((a, bar) in listOf(main() to R.id.main_activity_app_bar,
                open(OtherWallpaperListActivity::class.java, other) to R.id.wallpapers_list_activity_app_bar)) {
            // Collapsing without animation and then idling lets the offset listener run. Collapsed
            // gives a white status bar with dark icons; expanded gives a transparent bar with
            // default icons.
            a.findViewById<AppBarLayout>(bar).setExpanded(false, false)
            idle()
            assertEquals(Color.WHITE, a.window.statusBarColor)
            assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, a.window.decorView.systemUiVisibility)
            a.findViewById<AppBarLayout>(bar).setExpanded(true, false)
            idle()
            assertEquals(Color.TRANSPARENT, a.window.statusBarColor)
            assertEquals(0, a.window.decorView.systemUiVisibility)
        }
    }
}
