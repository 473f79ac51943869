package com.pribefen.lionwallpapers.data.model

import androidx.annotation.Keep
import com.google.firebase.firestore.PropertyName as k_2
import java.util.Date

/**
 * Each field is a separate list, and nothing here forces the lists to the same length, so check
 * bounds before reading one index across several lists. Defaults are empty lists. Each k_2 key
 * repeats its property name, so change both together.
 */
@Keep
data class AppItemChunk(
    @get:k_2("self_id")
    @set:k_2("self_id")
    var self_id: String = "null",
    @get:k_2("uid")
    @set:k_2("uid")
    var uid: List<String> = mutableListOf(),
    @get:k_2("subcategories_uid")
    @set:k_2("subcategories_uid")
    var subcategories_uid: List<String> = mutableListOf(),
    @get:k_2("other_categories_uid")
    @set:k_2("other_categories_uid")
    var other_categories_uid: List<String> = mutableListOf(),
    @get:k_2("app_name")
    @set:k_2("app_name")
    var app_name: List<String> = mutableListOf(),
    @get:k_2("url_image")
    @set:k_2("url_image")
    var url_image: List<String> = mutableListOf(),
    @get:k_2("blur_base64")
    @set:k_2("blur_base64")
    var blur_base64: List<String> = mutableListOf(),
    @get:k_2("number_of_wallpapers")
    @set:k_2("number_of_wallpapers")
    var number_of_wallpapers: List<Long> = mutableListOf(),
    @get:k_2("timestamp")
    @set:k_2("timestamp")
    var timestamp: List<Date> = mutableListOf(),
)
