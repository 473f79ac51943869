/*
 * Robolectric tests of the data layer. TestData.seed runs before each test. They check the three
 * loads started at application creation, the merging of one app's chunks, what toObjects keeps and
 * skips, and the network state driven through shadowed ConnectivityManager callbacks plus a local
 * socket probe. They also check the report fields that ReportService writes. waitFor steps the
 * main looper so that work posted there can run.
 */
package app.data

import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.os.Looper
import androidx.lifecycle.Observer
import app.data.wallpaper.WallpaperChunkDaoFirebase
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.pribefen.lionwallpapers.MyApp
import com.pribefen.lionwallpapers.data.model.AdsSettings
import com.pribefen.lionwallpapers.data.model.WallpaperChunk
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import repository.ReportService
import testsupport.TestData
import testsupport.TestData.APP
import wallpaper.model.Report
import wallpaper.model.Wallpaper
import java.net.ServerSocket
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val db = FirebaseFirestore.getInstance()

    @Before fun seed() = TestData.seed()

    @Test fun myAppLoadsAtStart() {
        // Running the main looper's queue lets the loads launched in onCreate deliver their
        // results before they are read.
        shadowOf(Looper.getMainLooper()).idle()
        val app = MyApp.getInstance()
        assertEquals(60L, app.adsSettings.interstitial_ads_interval_seconds)
        assertEquals(listOf("u1", "", ""), app.appItemChunk.subcategories_uid)
        assertEquals(listOf("l1", "l2", "l3"), app.lastChunk.uid)
    }

    @Test fun chunksOfOneAppMergeInTimeOrder() {
        val chunk = runBlocking { WallpaperChunkDaoFirebase().get(APP) }
        val url = TestData.baseUrl()
        assertEquals(listOf("l1", "l2", "l3"), chunk.getList().map { it.uid })
        assertEquals(Wallpaper("l3", url + "l3_small.png", url + "l3_big.png", url + "l3.png", TestData.PNG_BASE64,
            74, 4, 4, false, false, 0), chunk.getList()[2])
    }

    @Test fun toObjectsKeepsDefaultsAndSkipsExcluded() {
        // The stored VIEW_TYPE of 5 must not reach the object, which keeps 0. Fields missing from
        // the document keep their AdsSettings defaults.
        db.collection("t").add(mapOf("app_name" to "A", "show_banner_ads" to false, "VIEW_TYPE" to 5L))
        val snapshot = runBlocking { db.collection("t").get().await() }
        assertEquals(AdsSettings(app_name = "A", show_banner_ads = false), snapshot.toObjects(AdsSettings::class.java)[0])
        assertEquals(0, snapshot.toObjects(WallpaperChunk::class.java)[0].VIEW_TYPE)
    }

    @Test fun probeAndLossDecideNetworkState() {
        val server = ServerSocket(0)
        // Opening and then closing a socket yields a port that refuses connections.
        val closedPort = ServerSocket(0).run { close(); localPort }
        // These properties point the state's probe at localhost, first at the refused port.
        System.setProperty("lionwallpapers.probe.host", "127.0.0.1")
        System.setProperty("lionwallpapers.probe.port", "$closedPort")
        val observer = Observer<Boolean> {}
        val state = MyApp.getInstance().getAppState().apply { observeForever(observer) }
        val manager = shadowOf(MyApp.getInstance().getSystemService(ConnectivityManager::class.java))
        val network = ShadowNetwork.newInstance(7)
        manager.setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NET_CAPABILITY_INTERNET) })
        // single() also asserts that exactly one network callback was registered.
        val callback = manager.networkCallbacks.single()
        callback.onAvailable(network)
        // A condition that is never true runs all 20 rounds, about 400 ms of sleeping, giving the
        // probe time to finish.
        waitFor { false }
        // A refused probe sets no value at all, so the state stays null.
        assertNull(state.value)
        System.setProperty("lionwallpapers.probe.port", "${server.localPort}")
        callback.onAvailable(network)
        waitFor { state.value == true }
        assertEquals(true, state.value)
        callback.onLost(network)
        // A condition that is always true returns after one idle of the main looper.
        waitFor { true }
        assertEquals(false, state.value)
        // lost while its probe still runs: the probe's answer does not bring it back
        callback.onAvailable(network)
        callback.onLost(network)
        waitFor { false }
        assertEquals(false, state.value)
        // lost while nobody observes: dropped when an observer comes back
        callback.onAvailable(network)
        waitFor { state.value == true }
        state.removeObserver(observer)
        manager.setNetworkCapabilities(network, null)
        state.observeForever(observer)
        waitFor { state.value == false }
        assertEquals(false, state.value)
        server.close()
    }

    @Test fun reportServiceStoresReport() {
        val date = Date(5)
        runBlocking { ReportService().submit(Report("r1", "l1", APP, "s.png", "Spam", "bad", date, false)) }
        // Chaining whereEqualTo over all eight fields means one match proves every field was
        // stored under its expected name.
        val query = mapOf("self_id" to "r1", "wallpaper_id" to "l1", "app_name" to APP, "wallpaper_url_preview_small" to "s.png",
            "category" to "Spam", "comment" to "bad", "time_created" to date, "archived" to false)
            .entries.fold(db.collection("reports") as Query) { q, e -> q.whereEqualTo(e.key, e.value) }
        assertEquals(1, runBlocking { query.get().await() }.toObjects(Any::class.java).size)
    }

    /**
     * Runs up to 20 rounds of idle, check, then a 20 ms sleep. It never fails by itself; the
     * assertion that follows decides the outcome.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }
}
