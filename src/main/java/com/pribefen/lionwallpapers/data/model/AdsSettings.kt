package com.pribefen.lionwallpapers.data.model

import androidx.annotation.Keep
import com.google.firebase.firestore.PropertyName

/**
 * Defaults apply whenever a field is absent: ads shown, interstitial interval 90 seconds, native
 * interval 30 seconds, native spacing 7 positions. Text fields default to the four-letter string
 * "null", not a null reference. Each PropertyName key matches its property name.
 */
@Keep
data class AdsSettings(
    @get:PropertyName("self_id")
    @set:PropertyName("self_id")
    var self_id: String = "null",
    @get:PropertyName("app_name")
    @set:PropertyName("app_name")
    var app_name: String = "null",
    @get:PropertyName("show_interstitial_ads")
    @set:PropertyName("show_interstitial_ads")
    var show_interstitial_ads: Boolean = true,
    @get:PropertyName("show_banner_ads")
    @set:PropertyName("show_banner_ads")
    var show_banner_ads: Boolean = true,
    @get:PropertyName("show_native_ads")
    @set:PropertyName("show_native_ads")
    var show_native_ads: Boolean = true,
    @get:PropertyName("interstitial_ads_interval_seconds")
    @set:PropertyName("interstitial_ads_interval_seconds")
    var interstitial_ads_interval_seconds: Long = 90,
    @get:PropertyName("native_ads_interval_seconds")
    @set:PropertyName("native_ads_interval_seconds")
    var native_ads_interval_seconds: Long = 30,
    @get:PropertyName("native_ads_interval_positions")
    @set:PropertyName("native_ads_interval_positions")
    var native_ads_interval_positions: Long = 7,
)
