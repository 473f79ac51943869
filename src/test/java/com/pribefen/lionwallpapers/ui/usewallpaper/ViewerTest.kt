/*
 * Drives the wallpaper viewer under Robolectric. Its input is two static fields, the wallpaper
 * list and the start position, which each test sets as the grid's tap would. A WallpaperManager
 * shadow records every setBitmap call with its flag. Tests cover metadata text, native-ad pages
 * inserted after swipes and seconds, the set-wallpaper sheet rows, MediaStore saving, download
 * errors, reporting and storage permissions. Downloads and the ad timer run in real time, so until
 * polls with short sleeps, and close destroys the viewer to stop its timer.
 */
package com.pribefen.lionwallpapers.ui.usewallpaper

import android.Manifest.permission.READ_EXTERNAL_STORAGE as READ
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE as WRITE
import android.app.WallpaperManager
import android.app.WallpaperManager.FLAG_LOCK
import android.app.WallpaperManager.FLAG_SYSTEM
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import api.ApiHolder
import app.ui.listener.ReportDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.firestore.FirebaseFirestore
import com.pribefen.lionwallpapers.MyApp
import com.pribefen.lionwallpapers.R
import extensions.getScreenSize
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.ServerSocket
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboCursor
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.TestData
import util.AdCounters
import wallpaper.model.Wallpaper

/** Robolectric 4.18's own WallpaperManager shadow needs an SDK 36 class: this one records the sets. */
@Implements(WallpaperManager::class)
class WallpaperSets {
    /**
     * Records the flag and the bitmap and returns 1 as the result. No wallpaper is applied.
     */
    @Implementation fun setBitmap(b: Bitmap, hint: Rect?, backup: Boolean, which: Int): Int { sets += which to b; return 1 }
    /**
     * Shared across tests, so each check clears it first.
     */
    companion object { val sets = mutableListOf<Pair<Int, Bitmap>>() }
}

@RunWith(RobolectricTestRunner::class)
class ViewerTest {
    private val looper get() = shadowOf(Looper.getMainLooper())
    private fun idle(ms: Long = 200) = looper.idleFor(Duration.ofMillis(ms))
    /**
     * Polls up to 501 times for work done off the main thread, each time sleeping 20 ms of real
     * time and then idling 20 ms of looper time. The final assertion fails if done is still false.
     */
    private fun until(done: () -> Boolean) {
        for (i in 0..500) if (!done()) { Thread.sleep(20); idle(20) }
        assertTrue(done())
    }

    @Before fun seed() {
        TestData.seed(); idle()
        AdCounters.pagesSwiped = 0; AdCounters.secondsElapsed = 0
        // as the grid's tap sets them: a copy of the loaded list, the tapped position
        UseWallpaperActivity.wallpapers = ArrayList(MyApp.instance.lastChunk!!.getList())
        UseWallpaperActivity.startPosition = 1
        // the viewer's ad timer counts real seconds
        MyApp.instance.adsSettings!!.native_ads_interval_seconds = 1
    }

    private var viewer: ActivityController<UseWallpaperActivity>? = null
    @After fun close() { viewer?.destroy(); assertEquals(listOf<Throwable>(), TestData.crashes) } // ends its ad timer

    /**
     * Granting both storage permissions first lets the set button open the sheet directly. With
     * granted false, the viewer has to ask for them.
     */
    private fun open(granted: Boolean = true): UseWallpaperActivity {
        if (granted) shadowOf(MyApp.instance).grantPermissions(READ, WRITE)
        viewer = buildActivity(UseWallpaperActivity::class.java).setup()
        return viewer!!.get().also { idle() }
    }

    private fun text(a: UseWallpaperActivity, id: Int) = a.findViewById<TextView>(id).text.toString()
    private fun shown(a: UseWallpaperActivity, id: Int) = a.findViewById<View>(id).visibility == View.VISIBLE

    /**
     * Returns the most recently shown dialog. That is null only when neither this tap nor anything
     * earlier in the test showed one.
     */
    private fun sheet(a: UseWallpaperActivity): BottomSheetDialog? {
        a.findViewById<View>(R.id.set_wallpaper_button).performClick(); idle()
        return ShadowDialog.getLatestDialog() as BottomSheetDialog?
    }

    private fun pick(a: UseWallpaperActivity, row: Int): BottomSheetDialog {
        val s = sheet(a)!!
        s.findViewById<View>(row)!!.performClick()
        // The blocker shows while the row's action runs, and the sheet closes once the download
        // and the action finish.
        assertEquals(View.VISIBLE, s.findViewById<View>(R.id.bottom_dialog_blocker)!!.visibility)
        until { !s.isShowing }
        return s
    }

    @Test fun opensAtTappedWallpaperWithResolutionAndSize() {
        val a = open()
        assertEquals("l2", UseWallpaperActivity.wallpapers!![a.fragment.viewPager.currentItem].uid)
        // Resolution and size come from the fields of the wallpaper at position 1 of the seeded
        // list.
        assertEquals("4X4", text(a, R.id.image_dimensions_text))
        assertEquals("74 B", text(a, R.id.image_file_size_text))
    }

    @Test fun nativeAdPageInsertedAfterSecondsAndSwipesHidesMetadata() {
        val a = open()
        val pager = a.fragment.viewPager
        // Seven page changes, together with the one-second interval set in seed, make the viewer
        // insert a native-ad page.
        for (i in listOf(0, 2, 0, 2, 0, 2, 0)) { pager.currentItem = i; idle() }
        until { UseWallpaperActivity.wallpapers!!.size == 4 }
        // position 0 + 7 positions is past the list: the ad goes to the last index
        assertEquals(listOf(0, 0, 1, 0), UseWallpaperActivity.wallpapers!!.map { it.viewType })
        pager.currentItem = 2; idle()
        assertNotNull(a.findViewById(R.id.ad_unit)) // the native ad card
        assertFalse(shown(a, R.id.wallpaper_metadata_container) || shown(a, R.id.set_wallpaper_button))
        // On the ad page, swiping is locked behind a progress bar. After two seconds the bar hides
        // and swiping is allowed again.
        assertTrue(shown(a, R.id.carousel_ad_progress_bar) && !pager.isUserInputEnabled)
        idle(2000)
        assertTrue(!shown(a, R.id.carousel_ad_progress_bar) && pager.isUserInputEnabled)
        pager.currentItem = 3; idle()
        assertTrue(shown(a, R.id.wallpaper_metadata_container) && shown(a, R.id.set_wallpaper_button))
    }

    @Config(shadows = [WallpaperSets::class])
    @Test fun sheetRowsSetDownloadedScreenSizedBitmapWithTheirFlags() {
        val a = open()
        // Every bitmap handed to WallpaperManager must be scaled to this screen size.
        val screen = getScreenSize(a)
        // Home uses the system flag and lock uses the lock flag. Both makes two calls, system
        // first, then lock.
        for ((row, flags, toast) in listOf(
            Triple(R.id.use_wallpaper_home_screen, listOf(FLAG_SYSTEM), "Home Screen Wallpaper Updated"),
            Triple(R.id.use_wallpaper_lock_screen, listOf(FLAG_LOCK), "Lock Screen Wallpaper Updated"),
            Triple(R.id.use_wallpaper_both_screen, listOf(FLAG_SYSTEM, FLAG_LOCK), "Home and Lock Screen Wallpaper Updated"))) {
            WallpaperSets.sets.clear()
            pick(a, row)
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
            assertEquals(flags, WallpaperSets.sets.map { it.first })
            for ((_, b) in WallpaperSets.sets) assertEquals(screen.x to screen.y, b.width to b.height)
        }
        // The download is stored in the app's external files under the uid with a webp suffix, and
        // its length matches the seeded size.
        assertEquals(74L, File(a.getExternalFilesDir("test"), "l2.webp").length())
    }

    @Test fun saveInsertsMediaStoreRowUnlessSameNameAndSizeExist() {
        val a = open()
        val resolver = shadowOf(a.contentResolver)
        val written = ByteArrayOutputStream()
        // Captures what is written to the URI the insert returns, the images content URI with id
        // 1.
        resolver.registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), written)
        pick(a, R.id.use_wallpaper_save_to_device)
        assertEquals("File saved", ShadowToast.getTextOfLatestToast())
        val row = resolver.insertStatements.single().contentValues
        assertEquals(listOf("Pictures/LionWallpapers", 74L, "l2.webp"), listOf("relative_path", "_size", "_display_name").map(row::get))
        assertArrayEquals(TestData.PNG, written.toByteArray())
        // A one-row cursor on the images URI answers the viewer's lookup for an existing image, so
        // the second save inserts nothing and the count stays at one.
        val existing = RoboCursor().apply { setColumnNames(listOf("_id")); setResults(arrayOf(arrayOf<Any>("7"))) }
        resolver.setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, existing)
        pick(a, R.id.use_wallpaper_save_to_device)
        assertEquals(1, resolver.insertStatements.size)
    }

    @Config(shadows = [WallpaperSets::class])
    @Test fun saveOrSetOfUnreachableOriginalToastsTheErrorAndChangesNothing() {
        // Binding port 0 and then closing the socket leaves a local port with nothing listening.
        val url = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/w.png" // a closed port
        // The expected message comes from the same API call, so the test does not depend on its
        // wording.
        val error = runCatching { runBlocking { ApiHolder.api.downloadWallpaper(url) } }.exceptionOrNull()!!
        UseWallpaperActivity.wallpapers = mutableListOf(Wallpaper("w", "s", "b", url, TestData.PNG_BASE64, 74, 4, 4, false, false, 0))
        UseWallpaperActivity.startPosition = 0
        val a = open()
        WallpaperSets.sets.clear()
        for (row in listOf(R.id.use_wallpaper_save_to_device, R.id.use_wallpaper_home_screen)) {
            ShadowToast.reset()
            sheet(a)!!.findViewById<View>(row)!!.performClick()
            until { ShadowToast.getTextOfLatestToast() != null }
            assertEquals(error.message, ShadowToast.getTextOfLatestToast())
        }
        assertTrue(shadowOf(a.contentResolver).insertStatements.isEmpty() && WallpaperSets.sets.isEmpty())
    }

    @Test fun adTimerWaitsForAdsSettingsToLoad() {
        val settings = MyApp.instance.adsSettings
        // With adsSettings null, the timer keeps counting but inserts no ad. Restoring the
        // settings with seven swipes then lets the ad page arrive.
        MyApp.instance.adsSettings = null
        open()
        until { AdCounters.secondsElapsed > 0 } // the timer's first second, in real time
        MyApp.instance.adsSettings = settings
        AdCounters.pagesSwiped = 7
        until { UseWallpaperActivity.wallpapers!!.size == 4 }
    }

    @Test fun reportNeedsReasonThenReachesFirestore() {
        val a = open()
        shadowOf(a).clickMenuItem(R.id.use_wallpaper_menu_report_btn); idle()
        val d = a.supportFragmentManager.findFragmentByTag("Report Dialog") as ReportDialog
        val confirm = d.findView(R.id.report_dialog_confirm_btn) as Button
        // Confirm stays disabled until a reason is picked and a comment is entered.
        assertFalse(confirm.isEnabled)
        (d.findView(R.id.report_dialog_radio_group) as RadioGroup).getChildAt(1).performClick()
        (d.findView(R.id.report_dialog_comment_edit_text) as EditText).setText("too dark")
        assertTrue(confirm.isEnabled)
        confirm.performClick(); idle()
        assertEquals("Report submitted.", ShadowToast.getTextOfLatestToast())
        assertNull(d.dialog)
        // Queries by wallpaper uid, the second reason's category and the comment, and expects
        // exactly one stored report.
        val found = FirebaseFirestore.getInstance().collection("reports").whereEqualTo("wallpaper_id", "l2")
            .whereEqualTo("category", "Inappropriate content").whereEqualTo("comment", "too dark").get().result
        assertEquals(1, found.toObjects(Any::class.java).size)
    }

    @Test fun deniedOrDeclinedPermissionShowsNoSheet() {
        val a = open(granted = false)
        assertNull(sheet(a))
        val asked = shadowOf(a).lastRequestedPermission
        // Both permissions are denied (-1), and no dialog must follow.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(-1, -1)); idle()
        assertNull(ShadowDialog.getLatestDialog())
        // when a rationale is due, its Cancel declines without asking
        shadowOf(a.packageManager).setShouldShowRequestPermissionRationale(READ, true)
        a.findViewById<View>(R.id.set_wallpaper_button).performClick(); idle()
        val rationale = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        rationale.getButton(BUTTON_NEGATIVE).performClick(); idle()
        assertFalse(rationale.isShowing)
        // Cancel dismisses the rationale, and no newer dialog, neither the sheet nor a prompt,
        // appears.
        assertEquals(rationale, ShadowDialog.getLatestDialog())
    }

    @Test fun sizeTextBoundsAndAdIndexWithinList() {
        // The sizes straddle the KB and MB boundaries, and the six zero-size entries keep the ad
        // index inside the list.
        UseWallpaperActivity.wallpapers = listOf(1024L, 1025L, 1048576L, 1048577L, 0, 0, 0, 0, 0, 0)
            .map { Wallpaper("w", "s", "b", "o", TestData.PNG_BASE64, it, 1, 1, false, false, 0) }.toMutableList()
        val a = open()
        // 1024 stays in bytes, 1025 shows as 1 KB, 1048576 as 1024 KB and 1048577 as 1 MB.
        for ((i, s) in listOf("1024 B", "1 KB", "1024 KB", "1 MB").withIndex()) {
            a.onPageChanged(i)
            assertEquals(s, text(a, R.id.image_file_size_text))
        }
        a.onPageChanged(1)
        AdCounters.pagesSwiped = 7
        until { UseWallpaperActivity.wallpapers!!.size == 11 }
        // From page 1, seven positions on is index 8, which lies inside the ten-item list, so the
        // ad is placed there.
        assertEquals(8, UseWallpaperActivity.wallpapers!!.indexOfFirst { it.viewType == 1 })
    }
}
