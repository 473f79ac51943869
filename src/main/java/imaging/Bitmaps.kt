package imaging

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

/**
 * Decodes a Base64 image (the blur placeholders) into a Bitmap.
 */
fun decodeBase64Bitmap(base64: String): Bitmap {
    // Invalid Base64 makes decode throw IllegalArgumentException.
    val bytes = Base64.decode(base64, Base64.DEFAULT)
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
}
