package com.pribefen.lionwallpapers

import app.data.wallpaper.WallpaperChunkDaoFirebase
import com.google.firebase.firestore.FirebaseFirestore
import com.pribefen.lionwallpapers.data.model.AdsSettings
import com.pribefen.lionwallpapers.data.model.AppItemChunk
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/**
 * Starts MyApp's three loads on the main looper: the ads settings of this app (defaults when it
 * has none), the first app-items chunk, and this app's wallpaper chunks merged.
 */
fun loadStartData(app: MyApp) {
    val db = FirebaseFirestore.getInstance()
    // Three separate coroutines, so a slow load does not hold back the other two. Each field is
    // written on the main thread when its load answers.
    MainScope().launch {
        app.adsSettings = db.collection("ads_settings").whereEqualTo("app_name", "Lion Wallpapers").get().await()
            .toObjects(AdsSettings::class.java).firstOrNull() ?: AdsSettings()
    }
    MainScope().launch {
        // Only the first document is used; an empty collection makes [0] throw.
        app.appItemChunk = db.collection("app_item_chunks").get().await().toObjects(AppItemChunk::class.java)[0]
    }
    MainScope().launch {
        app.lastChunk = WallpaperChunkDaoFirebase().get("Lion Wallpapers")
    }
}
