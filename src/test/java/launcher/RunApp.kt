/*
 * Launches MainActivity under Robolectric with native graphics and prints what its first screen
 * shows. It serves the files of stubs/sample-data from a local HTTP server and loads
 * firestore.json into FirebaseFirestore, with each {images} placeholder pointing at that server.
 * It then reports a network with internet access, pumps the main looper until the wallpaper grid
 * has items or 20 seconds pass, and prints the title, tabs, grid size and any showing dialog.
 * Finally it draws the window into target/screen.png and closes both servers.
 */
package launcher

import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.firestore.FirebaseFirestore
import com.pribefen.lionwallpapers.R
import com.pribefen.lionwallpapers.ui.MainActivity
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.Date

/**
 * Starts the app under Robolectric, its host here, with the sample data of stubs/sample-data:
 * `mvn -B -q test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false` (see README).
 * Not a test of its own: the name keeps it out of the normal test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunApp {
    /**
     * This path is resolved against the working directory, so firestore.json and the images are
     * found only when the run starts from the folder that holds stubs/.
     */
    private val data = File("stubs/sample-data")

    /** JSON to the stand-in's document values: {"$date": ms} is a Date, "{images}" the image server. */
    private fun value(json: Any, images: String): Any = when (json) {
        is JSONObject -> if (json.has("\$date")) Date(json.getLong("\$date"))
            else json.keys().asSequence().associateWith { value(json.get(it), images) }
        is JSONArray -> (0 until json.length()).map { value(json.get(it), images) }
        is Int -> json.toLong()
        is String -> json.replace("{images}", images)
        else -> json
    }

    @Test
    fun run() {
        // Port 0 lets the system pick a free port, which is read back through images.address.port.
        // Each request gets the data file named by the last path segment, so /a/b/lion.png serves
        // stubs/sample-data/lion.png.
        val images = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                val file = File(data, exchange.requestURI.path.substringAfterLast('/'))
                val bytes = if (file.isFile) file.readBytes() else ByteArray(0)
                exchange.sendResponseHeaders(if (file.isFile) 200 else 404, bytes.size.toLong().coerceAtLeast(1))
                exchange.responseBody.use { it.write(bytes) }
            }
            start()
        }
        // Listens on another free local port and publishes its host and port as system properties.
        // Nothing accepts on it, but it stays open until finally.
        val probe = ServerSocket(0, 50, java.net.InetAddress.getByName("127.0.0.1"))
        System.setProperty("lionwallpapers.probe.host", "127.0.0.1")
        System.setProperty("lionwallpapers.probe.port", probe.localPort.toString())
        try {
            val base = "http://127.0.0.1:${images.address.port}"
            val collections = JSONObject(File(data, "firestore.json").readText())
            // Each top-level key of firestore.json names a collection. Its array holds the
            // documents, which are added in file order after value() converts them.
            for (name in collections.keys()) {
                val documents = collections.getJSONArray(name)
                for (i in 0 until documents.length()) {
                    FirebaseFirestore.getInstance().collection(name).add(value(documents.get(i), base))
                }
            }
            // setup() takes the activity through create, start, postCreate, resume and visible.
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // The network is reported only after setup, so onAvailable reaches just the callbacks
            // that were registered by then.
            val connectivity = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java))
            val network = ShadowNetwork.newInstance(1)
            connectivity.setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance()
                .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
            connectivity.networkCallbacks.forEach { it.onAvailable(network) }
            val grid = activity.findViewById<RecyclerView>(R.id.fragment_wallpaper_list_recycler_view)
            // Waits at most 20 s for grid items. Each pass runs the tasks queued on the main
            // looper, then sleeps 50 ms so that background work can post its results.
            val deadline = System.currentTimeMillis() + 20_000
            while (System.currentTimeMillis() < deadline && (grid.adapter?.itemCount ?: 0) == 0) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
            // Twenty more passes, about 1 s, let work posted after the first items run before the
            // screen is read.
            repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
            val tabs = activity.findViewById<TabLayout>(R.id.main_activity_tab_layout)
            println("Title: " + activity.findViewById<Toolbar>(R.id.main_activity_toolbar).title)
            // The !! throws if a tab index has no tab or a tab has no text.
            println("Tabs: " + (0 until tabs.tabCount).joinToString(", ") { tabs.getTabAt(it)!!.text!! })
            println("Grid cells: " + (grid.adapter?.itemCount ?: 0))
            val dialog = ShadowDialog.getLatestDialog()
            val dialogText = dialog?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.user_agreement_dialog_supporting_text)
            // Prints "none" when no dialog is showing. Otherwise it prints the agreement text, or
            // the dialog's class name when that view is absent.
            println("Dialog: " + if (dialog?.isShowing != true) "none" else dialogText?.text ?: dialog.javaClass.simpleName)
            val root = activity.window.decorView
            // createBitmap rejects a zero width or height, so each side is at least 1 pixel even
            // if the decor view measured 0.
            val shot = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(shot))
            File("target").mkdirs()
            File("target/screen.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: target/screen.png")
        } finally {
            // stop(0) closes the image server without waiting for open exchanges.
            images.stop(0)
            probe.close()
        }
    }
}
