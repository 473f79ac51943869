/*
 * Declares a suspending lookup of one app's chunk by name.
 */
package app.data.wallpaper

import com.pribefen.lionwallpapers.data.model.WallpaperChunk

interface WallpaperChunkDao {
    suspend fun get(appName: String): WallpaperChunk
}
