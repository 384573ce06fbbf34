/*
 * Copies a collection's elements into an array, taking the starting length from the collection's
 * reported size but relying on its iterator for the actual elements. One variant always builds a
 * new Object array; the other reuses the caller's array when it is large enough, or otherwise
 * creates one of the same component type. Both grow the array by about half when the iterator
 * yields more than reported, and trim it when it yields fewer.
 */
package collections

import java.util.Arrays

@JvmField
public val EMPTY_ARRAY: Array<Any?> = arrayOfNulls(0)

public fun toArray(collection: Collection<*>): Array<Any?> {
    val thisSize = collection.size

    if (thisSize == 0) return EMPTY_ARRAY
    val it = collection.iterator()
    if (!it.hasNext()) return EMPTY_ARRAY
    var result = arrayOfNulls<Any>(thisSize)
    var index = 0
    while (true) {
        result[index++] = it.next()
        if (index >= result.size) {
            if (!it.hasNext()) return result
            // Grows by about half, so index 4 gives (4*3+1) ushr 1 = 6.
            var newSize = (index * 3 + 1) ushr 1

            // A size not above index means the multiplication wrapped, so the size is capped at
            // Int.MAX_VALUE - 2, and OutOfMemoryError is thrown once that cap is already reached.
            if (newSize <= index) {
                // overflow
                if (index >= Int.MAX_VALUE - 2)
                    throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }

            result = Arrays.copyOf(result, newSize)
        } else {
            if (!it.hasNext()) return Arrays.copyOf(result, index)
        }
    }
}

public fun toArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
    val thisSize = collection.size

    if (thisSize == 0) {
        // A null after the last copied element, here at slot 0, shows a caller holding the array
        // where the copied elements end.
        if (array.size > 0) array[0] = null
        return array
    }
    val it = collection.iterator()
    if (!it.hasNext()) {
        if (array.size > 0) array[0] = null
        return array
    }
    var result: Array<Any?> = if (thisSize <= array.size) {
        array
    } else {
        java.lang.reflect.Array.newInstance(array.javaClass.componentType, thisSize) as Array<Any?>
    }
    var index = 0
    while (true) {
        result[index++] = it.next()
        if (index >= result.size) {
            if (!it.hasNext()) return result
            var newSize = (index * 3 + 1) ushr 1

            if (newSize <= index) {
                // overflow
                if (index >= Int.MAX_VALUE - 2)
                    throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }

            result = Arrays.copyOf(result, newSize)
        } else {
            if (!it.hasNext()) {
                // When the caller's array was used, the slot after the last element is nulled and
                // that same array is returned instead of a trimmed copy.
                if (result === array) {
                    array[index] = null
                    return array
                }

                return Arrays.copyOf(result, index)
            }
        }
    }
}
