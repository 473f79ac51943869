package extensions

import android.app.Activity
import android.graphics.Point

// The full size of the screen in pixels
fun getScreenSize(activity: Activity): Point {
    val size = Point()
    // getRealSize includes the system bars, unlike the usable display size.
    activity.windowManager.defaultDisplay.getRealSize(size)
    return size
}
