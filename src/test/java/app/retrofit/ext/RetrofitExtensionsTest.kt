/*
 * Checks that suspendAndThrow hands its exception back to the caller only after suspending. The
 * catch block finds the launched sibling already run and the original message intact.
 */
package app.retrofit.ext

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Under Robolectric: the coroutine scheduler reads android.os.Build, which android-all holds. */
@RunWith(RobolectricTestRunner::class)
class RetrofitExtensionsTest {
    @Test
    fun exceptionReachesTheCallerAfterASuspension() = runBlocking {
        var siblingRan = false
        launch { siblingRan = true }
        try {
            IllegalStateException("boom").suspendAndThrow()
            @Suppress("UNREACHABLE_CODE") fail()
        } catch (e: IllegalStateException) {
            // runBlocking's event loop runs the launched child only when the parent suspends, so
            // true here proves a suspension came before the throw.
            assertTrue(siblingRan)
            assertEquals("boom", e.message)
        }
    }
}
