package ui.wallpaperlist

import com.pribefen.lionwallpapers.data.model.WallpaperChunk

/**
 * Fetches the chunk for the given app name and passes it to the callback.
 */
internal suspend fun fetchChunk(onChunkLoaded: (WallpaperChunk) -> Unit, viewModel: WallpapersListViewModel, appName: String) {
    // The suspend call lets the DAO lookup run without blocking the caller.
    val wallpaperChunk = viewModel.wallpaperChunkDao.get(appName)
    // The callback runs on the caller's coroutine context, not a fixed dispatcher.
    onChunkLoaded(wallpaperChunk)
}
