package com.pribefen.lionwallpapers.data.model

import androidx.annotation.Keep
import com.google.firebase.firestore.PropertyName
import java.util.Date

/**
 * Each field is a separate list, and nothing here forces the lists to the same length, so check
 * bounds before reading one index across several lists. Defaults are empty lists. Each PropertyName key
 * repeats its property name, so change both together.
 */
@Keep
data class AppItemChunk(
    @get:PropertyName("self_id")
    @set:PropertyName("self_id")
    var self_id: String = "null",
    @get:PropertyName("uid")
    @set:PropertyName("uid")
    var uid: List<String> = mutableListOf(),
    @get:PropertyName("subcategories_uid")
    @set:PropertyName("subcategories_uid")
    var subcategories_uid: List<String> = mutableListOf(),
    @get:PropertyName("other_categories_uid")
    @set:PropertyName("other_categories_uid")
    var other_categories_uid: List<String> = mutableListOf(),
    @get:PropertyName("app_name")
    @set:PropertyName("app_name")
    var app_name: List<String> = mutableListOf(),
    @get:PropertyName("url_image")
    @set:PropertyName("url_image")
    var url_image: List<String> = mutableListOf(),
    @get:PropertyName("blur_base64")
    @set:PropertyName("blur_base64")
    var blur_base64: List<String> = mutableListOf(),
    @get:PropertyName("number_of_wallpapers")
    @set:PropertyName("number_of_wallpapers")
    var number_of_wallpapers: List<Long> = mutableListOf(),
    @get:PropertyName("timestamp")
    @set:PropertyName("timestamp")
    var timestamp: List<Date> = mutableListOf(),
)
