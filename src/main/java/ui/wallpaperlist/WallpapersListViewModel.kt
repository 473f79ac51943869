package ui.wallpaperlist

import androidx.lifecycle.ViewModel
import app.data.wallpaper.WallpaperChunkDao
import app.data.wallpaper.WallpaperChunkDaoFirebase
import wallpaper.model.Wallpaper

/**
 * Keeps the grid's wallpapers across view recreation, and the DAO that fetches another app's chunk.
 */
class WallpapersListViewModel : ViewModel() {
    /**
     * Lives as long as the ViewModel, so the entries survive configuration changes.
     */
    val wallpapers: MutableList<Wallpaper> = mutableListOf()
    val wallpaperChunkDao: WallpaperChunkDao = WallpaperChunkDaoFirebase()
}
