/*
 * Holds a batch of wallpapers as one Firestore document, with each wallpaper attribute kept in its
 * own list so that wallpaper i is spread across index i of every list. Firestore reads and writes
 * each field under the snake_case key named in its PropertyName getter and setter, while VIEW_TYPE
 * stays local. getList rebuilds Wallpaper objects from those lists.
 */
package com.pribefen.lionwallpapers.data.model

import androidx.annotation.Keep
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.PropertyName
import java.util.Date
import wallpaper.model.Wallpaper

@Keep
data class WallpaperChunk(
    @get:PropertyName("self_id") @set:PropertyName("self_id")
    var self_id: String= "null",
    @get:PropertyName("app_name") @set:PropertyName("app_name")
    var app_name: String = "null",
    @get:PropertyName("time_created") @set:PropertyName("time_created")
    var time_created: Date = Date(),
    @get:PropertyName("uid") @set:PropertyName("uid")
    var uid: MutableList<String> = mutableListOf(),
    @get:PropertyName("url_preview_small") @set:PropertyName("url_preview_small")
    var url_preview_small: MutableList<String> = mutableListOf(),
    @get:PropertyName("url_preview_big") @set:PropertyName("url_preview_big")
    var url_preview_big: MutableList<String> = mutableListOf(),
    @get:PropertyName("url_original") @set:PropertyName("url_original")
    var url_original: MutableList<String> = mutableListOf(),
    @get:PropertyName("blur_base64") @set:PropertyName("blur_base64")
    var blur_base64: MutableList<String> = mutableListOf(),
    @get:PropertyName("size_in_bytes") @set:PropertyName("size_in_bytes")
    var size_in_bytes: MutableList<Long> = mutableListOf(),
    @get:PropertyName("height_in_pixels") @set:PropertyName("height_in_pixels")
    var height_in_pixels: MutableList<Long> = mutableListOf(),
    @get:PropertyName("width_in_pixels") @set:PropertyName("width_in_pixels")
    var width_in_pixels: MutableList<Long> = mutableListOf(),
    // Local-only field, not stored in Firestore
    @get:Exclude @set:Exclude
    var VIEW_TYPE: Int = 0
) {
    // The parallel lists, index by index, as wallpapers (view type 0, nothing selected).
    fun getList(): List<Wallpaper> = uid.indices.map {
        // The size of uid sets the count, so every other list needs at least as many entries: with
        // three uids and two url_original entries, index 2 throws IndexOutOfBoundsException.
        Wallpaper(uid[it], url_preview_small[it], url_preview_big[it], url_original[it], blur_base64[it],
            size_in_bytes[it], height_in_pixels[it], width_in_pixels[it], false, false, 0)
    }
}
