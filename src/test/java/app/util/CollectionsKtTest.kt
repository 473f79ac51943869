/*
 * Checks toArray and toArrayInto, which copy a collection's elements into an array. A caller array
 * that is large enough is filled in place, with a null after the last element. A short one is
 * replaced by a new array. When the reported size and the iterator disagree, both functions follow
 * the iterator.
 */
package app.util

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test

class CollectionsKtTest {
    /** Reports a size smaller than what its iterator yields, as a collection growing while read does. */
    private class Growing(val claimed: Int, val items: List<Any>) : AbstractCollection<Any>() {
        override val size get() = claimed
        override fun iterator() = items.iterator()
    }

    @Test
    fun toArrayIntoReusesTheCallersArrayWithNullAfterLast() {
        val array = arrayOf<Any?>("x", "x", "x", "x")
        val result = toArrayInto(listOf(1, 2), array)
        assertSame(array, result)
        // Index 2 becomes the null terminator, and index 3 keeps its old value because nothing
        // past the terminator is written.
        assertArrayEquals(arrayOf<Any?>(1, 2, null, "x"), result)
    }

    @Test
    fun toArrayIntoMakesANewArrayWhenTooSmall() {
        val array = arrayOfNulls<Any>(1)
        val result = toArrayInto(listOf(1, 2, 3), array)
        assertNotSame(array, result)
        assertArrayEquals(arrayOf<Any?>(1, 2, 3), result)
    }

    @Test
    fun bothGrowWhenTheCollectionGrowsWhileRead() {
        val growing = Growing(2, listOf(1, 2, 3, 4, 5))
        assertArrayEquals(arrayOf<Any?>(1, 2, 3, 4, 5), toArray(growing))
        assertArrayEquals(arrayOf<Any?>(1, 2, 3, 4, 5), toArrayInto(growing, arrayOfNulls(2)))
        assertArrayEquals(arrayOf<Any?>(1), toArray(Growing(3, listOf(1))))
    }
}
