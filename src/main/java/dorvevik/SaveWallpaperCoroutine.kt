/*
 * Saves the chosen wallpaper to the device gallery in two stages. The suspend function downloads
 * the original image through ApiHolder into the app's external files directory, then hands that
 * file to the private helper, which registers and fills a MediaStore image entry. The helper must
 * run after the write succeeds, because it reads the file's length for both the duplicate check
 * and the stored size. The callback is switched to the main dispatcher only at the end.
 */
package dorvevik

import android.app.Activity
import android.content.ContentValues
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.pribefen.lionwallpapers.ui.usewallpaper.UseWallpaperActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.ApiHolder
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream

/**
 * Downloads the selected wallpaper into app-specific storage, then publishes it to shared
 * Pictures; onDone runs on the main thread only when the response has a body that was written.
 */
suspend fun saveWallpaper(activity: UseWallpaperActivity, onDone: () -> Unit) {
    val outFilePath = "${activity.getExternalFilesDir("test")!!.absolutePath}/${UseWallpaperActivity.wallpapers!![activity.position].uid}.webp"
    val api = ApiHolder.api
    val body = api.downloadWallpaper(UseWallpaperActivity.wallpapers!![activity.position].urlOriginal).body() ?: return
    if (!activity.writeResponseBodyToDisk(body, outFilePath)) return

    saveFileToScopedStorage(activity, File(outFilePath))

    withContext(Dispatchers.Main) {
        onDone()
    }
}

// Copies the file into the shared Pictures folder unless an image with the same size and name is already there.
private fun saveFileToScopedStorage(activity: Activity, file: File) {
    // Strips every character outside A-Z, a-z and 0-9, giving the folder name LionWallpapers.
    val folderName = "Lion Wallpapers".replace(Regex("[^A-Za-z0-9]"), "")
    val fileName = file.name
    val legacyDir = "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)}/$folderName"
    val relativePath = "Pictures/$folderName"

    // A matching byte size and display name counts as the same image already saved, so the copy is
    // skipped.
    val cursor = activity.contentResolver.query(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        arrayOf("_id"),
        "_size = ? AND _display_name = ?",
        arrayOf(file.length().toString(), fileName),
        null
    )
    if (cursor != null) {
        if (cursor.moveToFirst()) {
            cursor.getString(cursor.getColumnIndexOrThrow("_id"))
            cursor.close()
            return
        }
        cursor.close()
    }

    val values = ContentValues()
    values.put("mime_type", "image/webp")
    values.put("title", fileName)
    values.put("_size", file.length())
    values.put("_display_name", fileName)
    // From Android 10 the MediaStore places the file under relative_path itself; older versions
    // take an absolute _data path whose directory must exist first.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        values.put("relative_path", relativePath)
    } else {
        values.put("_data", "$legacyDir/$fileName")
        File(legacyDir).mkdirs()
    }

    // If the entry cannot be created, the function returns without copying.
    val uri = activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return
    activity.contentResolver.openOutputStream(uri).use { outputStream ->
        val buffer = ByteArray(1024)
        BufferedInputStream(FileInputStream(file.absoluteFile)).use { inputStream ->
            while (true) {
                val read = inputStream.read(buffer, 0, 1024)
                if (read == -1) break
                outputStream?.write(buffer, 0, read)
            }
            outputStream?.flush()
        }
    }
}
