package com.pribefen.lionwallpapers.data.model

import androidx.annotation.Keep
import com.google.firebase.firestore.PropertyName as k_2

/**
 * Defaults apply whenever a field is absent: ads shown, interstitial interval 90 seconds, native
 * interval 30 seconds, native spacing 7 positions. Text fields default to the four-letter string
 * "null", not a null reference. Each k_2 key matches its property name.
 */
@Keep
data class AdsSettings(
    @get:k_2("self_id")
    @set:k_2("self_id")
    var self_id: String = "null",
    @get:k_2("app_name")
    @set:k_2("app_name")
    var app_name: String = "null",
    @get:k_2("show_interstitial_ads")
    @set:k_2("show_interstitial_ads")
    var show_interstitial_ads: Boolean = true,
    @get:k_2("show_banner_ads")
    @set:k_2("show_banner_ads")
    var show_banner_ads: Boolean = true,
    @get:k_2("show_native_ads")
    @set:k_2("show_native_ads")
    var show_native_ads: Boolean = true,
    @get:k_2("interstitial_ads_interval_seconds")
    @set:k_2("interstitial_ads_interval_seconds")
    var interstitial_ads_interval_seconds: Long = 90,
    @get:k_2("native_ads_interval_seconds")
    @set:k_2("native_ads_interval_seconds")
    var native_ads_interval_seconds: Long = 30,
    @get:k_2("native_ads_interval_positions")
    @set:k_2("native_ads_interval_positions")
    var native_ads_interval_positions: Long = 7,
)
