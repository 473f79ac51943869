/*
 * Shows a three-column grid of wallpapers for one app name and opens a full-screen viewer when an
 * item is tapped. onAttach reads the name from the fragment arguments before onViewCreated uses
 * it. For one particular name, the fragment waits for the application's already-loaded chunk. For
 * any other name, it reuses a list the view model already holds or fetches the chunk through
 * fetchChunk on the view model's scope. Once the shared list is filled, small previews are
 * preloaded at low priority and the adapter is refreshed.
 */
package ui.wallpaperlist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.pribefen.lionwallpapers.MyApp
import com.pribefen.lionwallpapers.R
import wallpaper.model.Wallpaper
import com.pribefen.lionwallpapers.ui.usewallpaper.UseWallpaperActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WallpaperListFragment : Fragment(R.layout.fragment_wallpaper_list) {

    /**
     * Stays empty when no argument is supplied, which leads onViewCreated into the fetch branch
     * with an empty name.
     */
    private var appName: String = ""
    private val viewModel: WallpapersListViewModel by viewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.getString("bundle extra app name")?.let { appName = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val recyclerView = view.findViewById<RecyclerView>(R.id.fragment_wallpaper_list_recycler_view)
        val adapter = WallpaperAdapter(
            onClick = { action, position ->
                // Only action 0 opens the wallpaper
                if (action == 0) {
                    // The viewer receives its data through static fields, set before the activity
                    // starts, with a fresh ArrayList holding the current items.
                    UseWallpaperActivity.startPosition = position
                    UseWallpaperActivity.wallpapers = ArrayList<Wallpaper>().apply {
                        this.addAll(viewModel.wallpapers)
                    }

                    Intent(requireContext(), UseWallpaperActivity::class.java).apply {
                        startActivity(this)
                    }
                }

            },
            wallpapers = viewModel.wallpapers,
            wallpaperSize = requireActivity().size
        )
        recyclerView.adapter = adapter

        // Twelve spans with every item taking four give three items per row, so positions 0, 1 and
        // 2 fill the first row and position 3 starts the second.
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 12, GridLayoutManager.VERTICAL, false).also {
            it.spanSizeLookup = object: GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return 4
                }
            }
        }
        recyclerView.setHasFixedSize(true)

        // The notified items don't animate at all.
        recyclerView.itemAnimator = null

        // This name is served from the chunk that the application object holds instead of from the
        // view model's DAO.
        if (appName == "Lion Wallpapers") {
            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                // Polls every 10 ms with no timeout; if lastChunk stays null the loop only ends
                // when the view's lifecycle scope is cancelled, and a recreated view starts it again.
                while (MyApp.instance.lastChunk == null) {
                    // Wait until the app has loaded its chunk, checking every 10 milliseconds.
                    delay(10)
                }
                withContext(Dispatchers.Main) {
                    requireView().findViewById<ProgressBar>(R.id.wallpaper_list_loading_bar).visibility =
                        View.INVISIBLE
                    // The view model outlives a recreated view, so this check keeps a second pass
                    // from appending the same chunk again.
                    if (viewModel.wallpapers.isEmpty()) {
                        viewModel.wallpapers.addAll(MyApp.instance.lastChunk!!.getList())

                        // Preloads the wallpaper images with low priority.
                        viewModel.wallpapers.forEach { wallpaper ->
                            Glide.with(requireContext()).load(wallpaper.urlPreviewSmall).priority(Priority.LOW).preload()

                        }
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        } else if (viewModel.wallpapers.isNotEmpty()) {
            // The list kept by the view model is already bound to the new adapter, so only the
            // loading bar needs hiding.
            requireView().findViewById<ProgressBar>(R.id.wallpaper_list_loading_bar).visibility =
                View.INVISIBLE
        } else {
            // The view model's scope can outlive this view, which is why the callback checks
            // context for null and reaches the view through a null-safe call.
            viewModel.viewModelScope.launch {
                fetchChunk({ wallpaperChunk ->
                    if (viewModel.wallpapers.isEmpty()) {
                        viewModel.wallpapers.addAll(wallpaperChunk.getList())

                        // Preloads the wallpaper images with low priority.
                        if (context != null) {
                            viewModel.wallpapers.forEach { wallpaper ->
                                Glide.with(requireContext()).load(wallpaper.urlPreviewSmall)
                                    .priority(Priority.LOW).preload()
                            }
                        }
                    }
                    // Runs even when the list was already filled, so the adapter is refreshed
                    // either way.
                    adapter.notifyDataSetChanged()
                    // The view may already be destroyed when the fetch completes; in that case the
                    // bar update is skipped.
                    this@WallpaperListFragment.view?.findViewById<ProgressBar>(R.id.wallpaper_list_loading_bar)
                        ?.apply {
                            this.visibility = View.INVISIBLE
                        }

                }, viewModel, appName)
            }
        }
    }
}
