package util

/**
 * Counters shared by the viewer and the main screen for the ad intervals.
 */
object AdCounters {
    // Seconds counted while the viewer is open
    @JvmField
    var secondsElapsed = 0

    // Pages swiped in the viewer
    @JvmField
    var pagesSwiped = 0

    // Set when the viewer is left by back; read and cleared by the main screen
    @JvmField
    var backPressed = false
}
