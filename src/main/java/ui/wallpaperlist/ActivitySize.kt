package ui.wallpaperlist

import android.app.Activity

/**
 * The side of one grid cell in pixels: a third of the screen width.
 */
val Activity.size: Int
    get() = resources.displayMetrics.widthPixels / 3
