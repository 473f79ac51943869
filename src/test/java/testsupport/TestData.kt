package testsupport

import com.google.firebase.firestore.FirebaseFirestore
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Base64
import java.util.Date

/** Sample data for the Firestore stand-in, and a 127.0.0.1 server that answers every path with [PNG]. */
object TestData {
    const val APP = "Lion Wallpapers"
    const val PNG_BASE64 = "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEUlEQVR4nGM4MU0DjhiI4wAAhBIYYVCQquoAAAAASUVORK5CYII="
    /** A 4x4 PNG of 74 bytes. */
    @JvmField val PNG: ByteArray = Base64.getDecoder().decode(PNG_BASE64)

    /**
     * Started on first use of baseUrl(), on a free port; every later call gets the same URL.
     */
    private val url: String by lazy {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            ex.sendResponseHeaders(200, PNG.size.toLong())
            ex.responseBody.use { it.write(PNG) }
        }
        server.start()
        "http://127.0.0.1:${server.address.port}/"
    }

    /** The main thread's uncaught exceptions since [seed]: on a device each one crashes the app. */
    @JvmField val crashes = mutableListOf<Throwable>()

    /** "http://127.0.0.1:PORT/" of the image server (started once, on first use). */
    @JvmStatic fun baseUrl(): String = url

    /**
     * Empties the stand-in, then stores: "app_item_chunks" (uids u0 Lion Wallpapers, u1 Tiger
     * Wallpapers, u2 Cat Wallpapers; Lion's entry names u1 in subcategories_uid and u2 in
     * other_categories_uid), "ads_settings" of Lion Wallpapers (all ads on, intervals 60 s / 10 s,
     * native_ads_interval_positions left out), and "wallpaper_chunks": Lion l3 (time 2000, stored
     * first) and l1, l2 (time 1000), Tiger t1, Cat c1. Image URLs are `baseUrl() + uid + ".png"`.
     * Also starts recording [crashes] of the calling (main) thread.
     */
    @JvmStatic fun seed() {
        crashes.clear()
        // Each seed replaces the calling thread's handler; other threads' uncaught exceptions are
        // not recorded.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e; e.printStackTrace() }
        // Cleared first, so documents of an earlier test do not show up in this one's queries.
        FirebaseFirestore.clearForTests()
        val apps = listOf(APP, "Tiger Wallpapers", "Cat Wallpapers")
        // Every list holds one entry per app, in the order of uid.
        FirebaseFirestore.getInstance().collection("app_item_chunks").add(mapOf(
            "self_id" to "items", "uid" to listOf("u0", "u1", "u2"), "app_name" to apps,
            "subcategories_uid" to listOf("u1", "", ""), "other_categories_uid" to listOf("u2", "", ""),
            "url_image" to listOf("u0", "u1", "u2").map { "${baseUrl()}$it.png" },
            "blur_base64" to List(3) { PNG_BASE64 }, "number_of_wallpapers" to listOf(3L, 1L, 1L),
            "timestamp" to List(3) { Date(0) }))
        FirebaseFirestore.getInstance().collection("ads_settings").add(mapOf(
            "self_id" to "ads", "app_name" to APP, "show_interstitial_ads" to true, "show_banner_ads" to true,
            "show_native_ads" to true, "interstitial_ads_interval_seconds" to 60L, "native_ads_interval_seconds" to 10L))
        // Stored before the older chunk, so insertion order and time_created order disagree.
        addChunk(APP, 2000, "l3")
        addChunk(APP, 1000, "l1", "l2")
        addChunk(apps[1], 1500, "t1")
        addChunk(apps[2], 1500, "c1")
    }

    /** Stores one "wallpaper_chunks" document of [app] (4x4 pictures of 74 bytes). */
    @JvmStatic fun addChunk(app: String, time: Long, vararg uids: String) {
        // self_id comes from time alone: Tiger's and Cat's chunks both get chunk1500.
        FirebaseFirestore.getInstance().collection("wallpaper_chunks").add(mapOf(
            "self_id" to "chunk$time", "app_name" to app, "time_created" to Date(time), "uid" to uids.toList(),
            "url_preview_small" to uids.map { "${baseUrl()}${it}_small.png" },
            "url_preview_big" to uids.map { "${baseUrl()}${it}_big.png" },
            "url_original" to uids.map { "${baseUrl()}$it.png" }, "blur_base64" to uids.map { PNG_BASE64 },
            "size_in_bytes" to uids.map { PNG.size.toLong() }, "height_in_pixels" to uids.map { 4L },
            "width_in_pixels" to uids.map { 4L }))
    }
}
