package secondpage

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.ItemAdapter
import com.pribefen.lionwallpapers.MyApp
import com.pribefen.lionwallpapers.R
import com.pribefen.lionwallpapers.data.model.AppItemChunk
import com.pribefen.lionwallpapers.ui.wallpaperlist.OtherWallpaperListActivity
import kotlinx.coroutines.delay
import wallpaper.model.AppItem

/**
 * Tab 2: the apps that the "Lion Wallpapers" entry names as subcategories, then those it names as
 * other categories, each group under a label row. A tap opens that app's wallpaper list.
 */
class WallpaperFragmentTwo : Fragment(R.layout.fragment_wallpaper_two) {

    /**
     * Kept in the fragment and shared with each new adapter, so it survives view recreation and is
     * filled only once.
     */
    private val items = mutableListOf<AppItem>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = ItemAdapter(
            onClick = { action, position ->
                if (action == 0) {
                    startActivity(Intent(requireContext(), OtherWallpaperListActivity::class.java).apply {
                        // position indexes the list the adapter shows, label rows included; label
                        // rows have no click listener.
                        putExtra("extra app item", items[position])
                    })
                }
            },
            items = items
        )
        val recyclerView = view.findViewById<RecyclerView>(R.id.wallpaper_fragment_two_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter

        // wait until the app items have been loaded, as the main screen does
        lifecycleScope.launchWhenCreated {
            // Polls every 100 ms. launchWhenCreated ties the loop to the fragment's lifecycle and
            // cancels it on destroy.
            while (MyApp.getInstance().appItemChunk == null) {
                delay(100)
            }
            // Keeps the groups from being added a second time when the view is recreated.
            if (items.isEmpty()) {
                val chunk = MyApp.getInstance().appItemChunk!!
                // -1 when this app is absent; getOrElse then yields "", which splits to [""] and
                // matches no uid unless one is empty.
                val index = chunk.app_name.indexOf("Lion Wallpapers")
                items.add(AppItem("Subcategories", 1))
                items.addAll(appItems(chunk, chunk.subcategories_uid.getOrElse(index) { "" }))
                items.add(AppItem("Other Categories", 1))
                items.addAll(appItems(chunk, chunk.other_categories_uid.getOrElse(index) { "" }))
                // A full refresh, since both groups and their labels arrive together.
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * The entries of the chunk whose uid is in the comma-separated uid list, in the list's order;
     * an entry that one of the chunk's lists is too short for is left out.
     */
    private fun appItems(chunk: AppItemChunk, uids: String): List<AppItem> =
        uids.split(",").map { chunk.uid.indexOf(it.trim()) }.filter { i -> i >= 0 && listOf(chunk.subcategories_uid,
            chunk.other_categories_uid, chunk.app_name, chunk.url_image, chunk.blur_base64, chunk.number_of_wallpapers,
            chunk.timestamp).all { i < it.size } }.map { i ->
            AppItem(
                chunk.uid[i], chunk.subcategories_uid[i].split(","), chunk.other_categories_uid[i].split(","),
                chunk.app_name[i], chunk.url_image[i], chunk.blur_base64[i], chunk.number_of_wallpapers[i],
                chunk.timestamp[i], false, ItemAdapter.WallpaperViewHolder.ITEM_TYPE
            )
        }
}
