package com.pribefen.lionwallpapers.ui.usewallpaper

import android.app.WallpaperManager
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.pribefen.lionwallpapers.MyApp
import com.pribefen.lionwallpapers.R
import app.connectivity.PermissionRequestHandler
import app.connectivity.PermissionRequester
import app.ui.listener.ReportDialog
import extensions.getScreenSize
import wallpaper.model.Wallpaper
import wallpaper.model.Report
import api.ApiHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repository.ReportService
import okhttp3.ResponseBody
import dorvevik.ToolbarClickListener
import observer.SettingsObserver
import util.ActivityResultHelper
import util.AdCounters
import util.FileStorage
import util.FileStorageImpl
import util.PermissionLauncherOwner
import java.io.FileOutputStream

// Activity that displays a carousel of wallpapers and a button to set the selected one as wallpaper.
class UseWallpaperActivity : AppCompatActivity(), WallpaperCarouselFragment.CarouselListener, ReportDialog.ReportListener, PermissionLauncherOwner {

    /**
     * Shared by every instance of this activity. The list must be set before launch, or onCreate
     * finishes immediately.
     */
    companion object {
        // Wallpapers to be displayed in the carousel
        var wallpapers : MutableList<Wallpaper>? = null

        var startPosition = 0
    }

    var position = 0

    lateinit var fragment: WallpaperCarouselFragment

    private var adView: AdView? = null

    private val activityResultHelper = ActivityResultHelper.registerActivityForResult(this)

    private val permissionLauncher : ActivityResultHelper<Array<String>, Map<String, Boolean>> = ActivityResultHelper.registerPermissionsForResult(this)

    private val storage: FileStorage = FileStorageImpl()

    @JvmField
    val permissionHelper: PermissionRequestHandler = PermissionRequester()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_use_wallpaper)

        // If there is no wallpaper list, just finish activity
        if (wallpapers == null) { this.finish() ; return }

        // Set up the top bar
        val toolbar = findViewById<Toolbar>(R.id.activity_use_wallpaper_toolbar)
        toolbar.title = ""
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener(ToolbarClickListener(this, 0))

        MyApp.instance.getAppState().observe(this, SettingsObserver(this))

        if (MyApp.instance.getAppState().value != null) {
            // Reassigning the current value makes the LiveData emit again, so the SettingsObserver
            // registered just above runs at once with the network state already held.
            MyApp.instance.getAppState().value = MyApp.instance.getAppState().value
        }

        // Load carousel fragment
        fragment = supportFragmentManager.findFragmentById(R.id.wallpaper_carousel_fragment_container) as WallpaperCarouselFragment

        // Set up "SET WALLPAPER" button
        findViewById<RelativeLayout>(R.id.set_wallpaper_button).setOnClickListener(ToolbarClickListener(this, 1))

            // Run a consistent timer to track whether an ad should be displayed
            lifecycleScope.launchWhenCreated {
                // The loop adds one to secondsElapsed per second, so secondsElapsed roughly counts
                // seconds while this activity is created.
                delay(1000L) // Delay first ad display
                while(true) {
                    AdCounters.secondsElapsed += 1
                    val adsSettings = MyApp.instance.adsSettings
                    // An ad is due only when the settings have loaded and both the time and the
                    // swipe thresholds are met.
                    if (adsSettings != null && AdCounters.secondsElapsed >= adsSettings.native_ads_interval_seconds && AdCounters.pagesSwiped >= adsSettings.native_ads_interval_positions) {
                        // Insert an ad once enough seconds and swipes have passed
                        val newAdAt = (position + adsSettings.native_ads_interval_positions).toInt()
                        // Clamp the insert index to the last index. With position 3 and an
                        // interval of 5 the target is 8, but a list of 6 items (lastIndex 5) gets
                        // the ad at 5, just before the last wallpaper.
                        val finalAt = if (newAdAt > wallpapers!!.lastIndex) wallpapers!!.lastIndex else newAdAt
                        // This placeholder entry has type 1, which onPageChanged treats as an ad
                        // page. Its other fields are never shown as wallpaper data.
                        wallpapers!!.add(finalAt, Wallpaper("null","null", "null", "null", "null", 0, 0, 0, false, false, 1))
                        // Report only the one inserted row so the pager keeps its current page
                        // instead of rebinding everything.
                        fragment.adapter.notifyItemRangeInserted(finalAt, 1)
                        // Resetting both counters means the next ad again needs a full interval of
                        // both seconds and swipes.
                        AdCounters.pagesSwiped = 0
                        AdCounters.secondsElapsed = 0
                    }
                    delay(1000L)
                }
            }

        if(MyApp.instance.adsSettings != null) {
            if (MyApp.instance.adsSettings!!.show_banner_ads) {
                adView = AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50)
                val adContainer = findViewById<RelativeLayout>(R.id.banner_ad_container)
                adContainer.addView(adView)
                adView!!.loadAd()
            }
        }
    }

    // Download the current wallpaper, scale it to the screen and apply it (-1 applies it to both home and lock screen)
    fun setWallpaper(wallpaperFlag: Int, onComplete: () -> Unit) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // The file is named by wallpaper id, so downloading the same wallpaper again
                // overwrites the same file.
                val path = "${getExternalFilesDir("test")!!.absolutePath}/${wallpapers!![position].uid}.webp"
                val response = ApiHolder.api.downloadWallpaper(wallpapers!![position].urlOriginal)
                // If the response has no body, or the file can't be written, nothing is applied and
                // onComplete is never called.
                val body = response.body() ?: return@launch
                if (!writeResponseBodyToDisk(body, path)) return@launch
                val bitmap = BitmapFactory.decodeFile(path)
                val screenSize = getScreenSize(this@UseWallpaperActivity)
                // extractThumbnail center-crops and scales to the exact screen size, so the wallpaper
                // manager gets a bitmap that already fills the screen.
                val scaledBitmap = ThumbnailUtils.extractThumbnail(bitmap, screenSize.x, screenSize.y)
                withContext(Dispatchers.Main) {
                    // A flag of -1 applies the same bitmap twice, first to the home screen and then to
                    // the lock screen.
                    if (wallpaperFlag == -1) {
                        WallpaperManager.getInstance(this@UseWallpaperActivity).setBitmap(scaledBitmap, null, true, WallpaperManager.FLAG_SYSTEM)
                        WallpaperManager.getInstance(this@UseWallpaperActivity).setBitmap(scaledBitmap, null, true, WallpaperManager.FLAG_LOCK)
                    } else {
                        WallpaperManager.getInstance(this@UseWallpaperActivity).setBitmap(scaledBitmap, null, true, wallpaperFlag)
                    }
                    // onComplete runs on the main thread, after the bitmap has been applied.
                    onComplete()
                }
            } catch (e: Exception) {
                // A failed download or a failed set shows its message, as a failed save does.
                withContext(Dispatchers.Main) {
                    Toast.makeText(this@UseWallpaperActivity, e.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    // Copy the downloaded body into a file and close the body; on failure show the error on the
    // main thread and return false
    fun writeResponseBodyToDisk(body: ResponseBody, path: String): Boolean {
        try {
            val inputStream = body.byteStream()
            FileOutputStream(path).use { outputStream ->
                val buffer = ByteArray(4096)
                while (true) {
                    val read = inputStream.read(buffer)
                    if (read == -1) break
                    outputStream.write(buffer, 0, read)
                }
                // Flush before `use` closes the stream, so every buffered byte reaches the file
                // before it is decoded.
                outputStream.flush()
            }
            return true
        } catch (e: Exception) {
            // This method runs on the IO dispatcher, and a Toast has to be shown from the main
            // thread.
            lifecycleScope.launch(Dispatchers.Main) {
                Toast.makeText(this@UseWallpaperActivity, e.message, Toast.LENGTH_SHORT).show()
            }
            return false
        } finally {
            body.close()
        }
    }

    override fun onPageChanged(page : Int) {

        AdCounters.pagesSwiped++ // Increase page change count

        // Update the position field
        position = page

        // Bind (set) resolution and file size data to their TextViews
        findViewById<TextView>(R.id.image_dimensions_text).text =  "${wallpapers!![page].widthInPixels}X${wallpapers!![page].heightInPixels}"
        // 1048576 is 1024 × 1024 and the division is on integers. For example 1572864 gives "1
        // MB", 2048 gives "2 KB", and exactly 1024 still gives "1024 B".
        findViewById<TextView>(R.id.image_file_size_text).text =   wallpapers!![page].sizeInBytes.toInt().let { if(it > 1048576) "${it / 1048576} MB" else if(it <= 1024) "$it B" else "${it / 1024} KB" }

        // Check if the currently visible item is an ad
        if(wallpapers!![page].viewType == 1) {

            // Hide other components that appear in wallpaper-view screen
            findViewById<ConstraintLayout>(R.id.wallpaper_metadata_container).visibility = View.INVISIBLE
            findViewById<RelativeLayout>(R.id.set_wallpaper_button).visibility = View.INVISIBLE
            // On an ad page the metadata and the set button are hidden, since the entry has no
            // real wallpaper to describe or apply.
            findViewById<ProgressBar>(R.id.carousel_ad_progress_bar).visibility = View.VISIBLE

            // Disable swiping for two seconds
            fragment.viewPager.isUserInputEnabled = false
            // Swiping is enabled again after 2 s, and the progress bar is hidden at the same time.
            lifecycleScope.launch {
                delay(2000L)
                withContext(Dispatchers.Main) {
                    findViewById<ProgressBar>(R.id.carousel_ad_progress_bar).visibility = View.INVISIBLE
                    fragment.viewPager.isUserInputEnabled = true
                }
            }
        } else {
            findViewById<ConstraintLayout>(R.id.wallpaper_metadata_container).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.set_wallpaper_button).visibility = View.VISIBLE
            findViewById<ProgressBar>(R.id.carousel_ad_progress_bar).visibility = View.INVISIBLE
        }
    }

    override fun onBackPressed() {
        // Recorded in the shared AdCounters before the default back handling finishes the
        // activity.
        AdCounters.backPressed = true
        super.onBackPressed()
    }

    override fun onDestroy() {
        adView?.destroy()
        // AdCounters is shared state, so it is cleared here to keep a later opening from starting
        // partway toward an ad.
        AdCounters.pagesSwiped = 0
        AdCounters.secondsElapsed = 0
        super.onDestroy()
    }


    // Action listener for when user selects anything from the options menu
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.use_wallpaper_menu_report_btn) { // User selected "REPORT" from the menu
            // The report is for the page stored by the last onPageChanged call.
            val wallpaper = wallpapers!![position]
            val dialog = ReportDialog()
            val bundle = Bundle()
            bundle.putParcelable("bundle extra wallpaper", wallpaper)
            dialog.arguments = bundle
            dialog.show(supportFragmentManager, "Report Dialog")
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    // Create options menu
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_use_wallpaper_menu, menu)
        // Returning true makes the inflated menu show.
        super.onCreateOptionsMenu(menu)
        return true
    }

    override fun getPermissionLauncher(): ActivityResultHelper<Array<String>, Map<String, Boolean>> {
        return permissionLauncher
    }

    override fun onReport(report: Report) {
        val reportService = ReportService()
        lifecycleScope.launch {
            reportService.submit(report)
        }
        // This message appears right away and does not depend on whether the submit succeeds.
        Toast.makeText(this, "Report submitted.", Toast.LENGTH_SHORT).show()
    }

}
