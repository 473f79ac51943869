/*
 * Reads every document for one app from the Firestore collection wallpaper_chunks, oldest first,
 * and folds them into a single WallpaperChunk by joining each part's fields onto it with +=.
 */
package app.data.wallpaper

import com.google.firebase.firestore.FirebaseFirestore
import com.pribefen.lionwallpapers.data.model.WallpaperChunk
import kotlinx.coroutines.tasks.await

class WallpaperChunkDaoFirebase : WallpaperChunkDao {

    private val db: FirebaseFirestore = FirebaseFirestore.getInstance()

    override suspend fun get(appName: String): WallpaperChunk {
        val query = db.collection("wallpaper_chunks")
            .whereEqualTo("app_name", appName)
            .orderBy("time_created")
        // await suspends until the query completes; a failed query throws here instead of
        // returning a partial merge.
        val querySnapshot = query.get().await()
        val chunks = querySnapshot.toObjects(WallpaperChunk::class.java)

        val mergedChunk = WallpaperChunk()
        // The name comes from the first, oldest chunk; with no documents the merged chunk is empty
        // and keeps the requested name.
        mergedChunk.app_name = chunks.firstOrNull()?.app_name ?: appName
        // The merged result gets the fixed id big_chunk, not the id of any stored document.
        mergedChunk.self_id = "big_chunk"

        // With parts A then B, each merged field is A's value joined with B's, in that order.
        chunks.forEach { partialChunk ->
            mergedChunk.uid += partialChunk.uid
            mergedChunk.url_preview_small += partialChunk.url_preview_small
            mergedChunk.url_preview_big += partialChunk.url_preview_big
            mergedChunk.url_original += partialChunk.url_original
            mergedChunk.blur_base64 += partialChunk.blur_base64
            mergedChunk.size_in_bytes += partialChunk.size_in_bytes
            mergedChunk.height_in_pixels += partialChunk.height_in_pixels
            mergedChunk.width_in_pixels +=  partialChunk.width_in_pixels
        }
        return mergedChunk
    }
}
