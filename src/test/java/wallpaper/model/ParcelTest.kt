/*
 * Checks that Wallpaper and AppItem come back equal after a Parcel round trip. It also checks that
 * AppItem's label constructor throws for view type 0.
 */
package wallpaper.model

import android.os.Parcel
import android.os.Parcelable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ParcelTest {
    private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        // Reading starts at the data position, which stands at the end after writing, so it is
        // rewound to 0 first.
        parcel.setDataPosition(0)
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun wallpaperAndAppItemSurviveAParcelRoundTrip() {
        val wallpaper = Wallpaper("u1", "small", "big", "orig", "blur", 2048, 1920, 1080, true, false, 1)
        assertEquals(wallpaper, roundTrip(wallpaper, Wallpaper.CREATOR))
        val item = AppItem("u2", listOf("s1"), listOf("o1", "o2"), "App", "img", "blur", 12, Date(5), true, 0)
        assertEquals(item, roundTrip(item, AppItem.CREATOR))
    }

    @Test(expected = RuntimeException::class)
    fun labelConstructorRefusesOtherViewTypes() {
        AppItem("Subcategories", 0)
    }
}
