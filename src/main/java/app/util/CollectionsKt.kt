/*
 * Copies a collection into arrays, treating its size only as a hint: each function preallocates
 * from size, then follows the iterator. It trims the array when the iterator yields fewer elements
 * and grows it by about half when it yields more. toArray returns an Object array, while
 * toArrayInto reuses or matches the caller's array.
 */
package app.util

import java.util.Arrays

/**
 * Shared zero-length result returned for empty collections, so empty calls allocate nothing.
 */
val EMPTY: Array<Any?> = arrayOfNulls<Any>(0)

fun toArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (0 == size) return EMPTY
    val iterator = collection.iterator()
    if (!iterator.hasNext()) return EMPTY
    var newArray = arrayOfNulls<Any>(size)
    var index = 0
    while (true) {
        newArray[index] = iterator.next()
        if (index == newArray.size - 1) {
            if (!iterator.hasNext()) return newArray
            // grow array
            var newSize = (index + 1) * 3 + 1 ushr 1
            if (newSize <= index + 1) {
                if (index + 1 >= Integer.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Integer.MAX_VALUE - 2
            }
            newArray = newArray.copyOf(newSize)
        } else if (!iterator.hasNext()) return newArray.copyOf(index + 1)
        ++index
    }
}

@Suppress("UNCHECKED_CAST")
fun toArrayInto(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
    val size = collection.size
    if (0 == size) {
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    var result = array
    var index = 0
    val newSize = array.size
    if (size > newSize) {
        // Keeps the runtime element type, so a String array argument yields a String array.
        val componentType = array::class.java.componentType
        result = java.lang.reflect.Array.newInstance(componentType, size) as Array<Any?>
    }
    while (true) {
        result[index] = iterator.next()
        if (index == result.size - 1) {
            if (!iterator.hasNext()) return result
            // grow array
            var grownSize = (index + 1) * 3 + 1 ushr 1
            if (grownSize <= index + 1) {
                if (index + 1 >= Integer.MAX_VALUE - 2) throw OutOfMemoryError()
                grownSize = Integer.MAX_VALUE - 2
            }
            result = result.copyOf(grownSize)
        } else if (!iterator.hasNext()) {
            if (result === array) {
                // index+1 is in range because the last slot was not filled; the null marks where
                // the copied elements end.
                array[index + 1] = null // null-terminate
                return array
            }

            return Arrays.copyOf(result, index + 1)
        }
        ++index
    }
}
