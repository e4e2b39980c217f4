/*
 * Exposes standard-library array operations as static methods, each one line that calls the
 * matching extension, so callers reach copyInto, fill, sort, sortDescending, binarySearch,
 * joinToString and the rest without extension syntax. Many bridges fix an argument, most often a
 * start index of 0, so callers pass only the bounds that vary. The methods share no state: each
 * one acts only on the arrays it is given, and the mutating ones change those arrays in place.
 */
package kotlin.collections

import androidx.compose.ui.`Actual_jvmKt$tryPopulateReflectively$$inlined$sortedBy$1`
import java.io.IOException
import kotlinx.coroutines.internal.Symbol

/**
 * Static bridges to the array extensions of the standard library.
 *
 * Where a bridge takes a `defaultMask`, a set bit makes the matching parameter of the
 * extension take its default value; the slots the bridge fills itself keep their defaults.
 */
public abstract class ArraysKt : ArraysKt___ArraysKt() {
	companion object {
		/**
		 * Builds a new array with the set's elements after the array's, in the set's iteration
		 * order; the input array is left unchanged.
		 */
		@JvmStatic fun <T> z(array: Array<T>, elements: Set<T>): Array<T> = array.plus(elements)

		/**
		 * Sorts indices 0 until toIndex in place and leaves the rest as it is; a toIndex above the
		 * size throws IndexOutOfBoundsException.
		 */
		@JvmStatic fun <T> I(comparator: Comparator<in T>, toIndex: Int, array: Array<T>): Unit = array.sortWith(comparator, 0, toIndex)
		/**
		 * Returns a new list in stable order; the array keeps its order.
		 */
		@JvmStatic fun <T> J(array: Array<out T>, comparator: `Actual_jvmKt$tryPopulateReflectively$$inlined$sortedBy$1`<T>): List<T> = array.sortedWith(comparator)

		/**
		 * Copies source[startIndex until endIndex] to destination from destinationOffset; for
		 * example, start 2, end 5 and offset 0 fill destination[0..2]. Any bound outside either
		 * array throws.
		 */
		@JvmStatic fun c(source: ByteArray, destination: ByteArray, destinationOffset: Int, startIndex: Int, endIndex: Int) { source.copyInto(destination, destinationOffset, startIndex, endIndex) }
		@JvmStatic fun d(source: CharArray, destination: CharArray, destinationOffset: Int, startIndex: Int, endIndex: Int) { source.copyInto(destination, destinationOffset, startIndex, endIndex) }
		@JvmStatic fun e(source: DoubleArray, destination: DoubleArray, destinationOffset: Int, startIndex: Int, endIndex: Int) { source.copyInto(destination, destinationOffset, startIndex, endIndex) }
		@JvmStatic fun f(source: FloatArray, destination: FloatArray, destinationOffset: Int, startIndex: Int, endIndex: Int) { source.copyInto(destination, destinationOffset, startIndex, endIndex) }
		@JvmStatic fun g(source: IntArray, destination: IntArray, destinationOffset: Int, startIndex: Int, endIndex: Int) { source.copyInto(destination, destinationOffset, startIndex, endIndex) }
		@JvmStatic fun h(source: LongArray, destination: LongArray, destinationOffset: Int, startIndex: Int, endIndex: Int) { source.copyInto(destination, destinationOffset, startIndex, endIndex) }
		/**
		 * The copy always lands at index 0; for example, mask 12 sets bits 4 and 8 and copies the
		 * whole source, while mask 0 copies startIndex until endIndex.
		 */
		@JvmStatic fun i(source: ByteArray, destination: ByteArray, startIndex: Int, endIndex: Int, defaultMask: Int) { source.copyInto(destination, 0, if ((defaultMask and 4) != 0) 0 else startIndex, if ((defaultMask and 8) != 0) source.size else endIndex) }
		/**
		 * Copies all of source, so destination needs source.size free slots from
		 * destinationOffset.
		 */
		@JvmStatic fun j(source: DoubleArray, destination: DoubleArray, destinationOffset: Int) { source.copyInto(destination, destinationOffset) }
		@JvmStatic fun k(source: LongArray, destination: LongArray, destinationOffset: Int) { source.copyInto(destination, destinationOffset) }
		/**
		 * The read always starts at 0; bit 2 moves the write to index 0 and bit 8 reads to the
		 * end, so mask 10 copies all of source to the start of destination. Returns destination.
		 */
		@JvmStatic fun l(source: FloatArray, destination: FloatArray, destinationOffset: Int, endIndex: Int, defaultMask: Int): FloatArray = source.copyInto(destination, if ((defaultMask and 2) != 0) 0 else destinationOffset, 0, if ((defaultMask and 8) != 0) source.size else endIndex)
		@JvmStatic fun m(source: IntArray, destination: IntArray, destinationOffset: Int, endIndex: Int, defaultMask: Int): IntArray = source.copyInto(destination, if ((defaultMask and 2) != 0) 0 else destinationOffset, 0, if ((defaultMask and 8) != 0) source.size else endIndex)
		@JvmStatic fun <T> n(source: Array<T>, destination: Array<T>, destinationOffset: Int, endIndex: Int, defaultMask: Int): Array<T> = source.copyInto(destination, if ((defaultMask and 2) != 0) 0 else destinationOffset, 0, if ((defaultMask and 8) != 0) source.size else endIndex)

		/**
		 * Every slot gets the same Symbol instance.
		 */
		@JvmStatic fun t(array: Array<Any?>, symbol: Symbol): Unit = array.fill(symbol)
		// 9223372034707292159 is 0x7FFFFFFF7FFFFFFF
		@JvmStatic fun q(array: LongArray, toIndex: Int): Unit = array.fill(9223372034707292159L, 0, toIndex)
		@JvmStatic fun s(array: LongArray, value: Long): Unit = array.fill(value)
		/**
		 * Zeroes fromIndex until toIndex; fromIndex greater than toIndex throws
		 * IllegalArgumentException.
		 */
		@JvmStatic fun p(array: IntArray, fromIndex: Int, toIndex: Int): Unit = array.fill(0, fromIndex, toIndex)
		/**
		 * Always starts at 0; for example, mask 0 with toIndex 3 sets the first three slots, while
		 * mask 4 fills the whole array.
		 */
		@JvmStatic fun r(array: IntArray, element: Int, toIndex: Int, defaultMask: Int): Unit = array.fill(element, 0, if ((defaultMask and 4) != 0) array.size else toIndex)

		/**
		 * Ascending in-place sorts of the prefix 0 until toIndex; elements from toIndex on keep
		 * their places.
		 */
		@JvmStatic fun C(array: IntArray, toIndex: Int): Unit = array.sort(0, toIndex)
		@JvmStatic fun D(array: LongArray, toIndex: Int): Unit = array.sort(0, toIndex)
		@JvmStatic fun B(array: FloatArray, toIndex: Int): Unit = array.sort(0, toIndex)
		@JvmStatic fun A(array: DoubleArray, toIndex: Int): Unit = array.sort(0, toIndex)

		/**
		 * Descending in-place sorts of the same prefix.
		 */
		@JvmStatic fun G(array: IntArray, toIndex: Int): Unit = array.sortDescending(0, toIndex)
		@JvmStatic fun H(array: LongArray, toIndex: Int): Unit = array.sortDescending(0, toIndex)
		@JvmStatic fun F(array: FloatArray, toIndex: Int): Unit = array.sortDescending(0, toIndex)
		@JvmStatic fun E(array: DoubleArray, toIndex: Int): Unit = array.sortDescending(0, toIndex)

		/**
		 * The array must be sorted ascending; a miss returns minus the insertion point minus one,
		 * so searching [1, 3, 5] for 4 gives -3.
		 */
		@JvmStatic fun b(array: FloatArray, element: Float): Int = array.binarySearch(element)

		/**
		 * New array of the first toIndex elements; a toIndex above the size throws.
		 */
		@JvmStatic fun o(original: FloatArray, toIndex: Int): FloatArray = original.copyOfRange(0, toIndex)

		/**
		 * Bytes print as signed decimals, so [1, 2] with "-", "<", ">" gives "<1-2>".
		 */
		@JvmStatic fun w(array: ByteArray, separator: String, prefix: String, postfix: String): String = array.joinToString(separator, prefix, postfix)
		/**
		 * For example, [1.0f, 2.5f] gives "1.0,2.5", with no spaces or brackets.
		 */
		@JvmStatic @Throws(IOException::class) fun x(array: FloatArray): String = array.joinToString(",")
		/**
		 * Bit 1 picks ", " as the separator and bit 32 drops transform, so each element uses its
		 * own toString; prefix, postfix and limit keep their defaults.
		 */
		@JvmStatic @Throws(IOException::class) fun <T> y(array: Array<T>, separator: String?, transform: ((T) -> CharSequence)?, defaultMask: Int): String = array.joinToString(if ((defaultMask and 1) != 0) ", " else separator.toString(), transform = if ((defaultMask and 32) != 0) null else transform)

		/**
		 * Index of the first zero, or -1 if there is none.
		 */
		@JvmStatic fun v(array: IntArray): Int = array.indexOf(0)

		/**
		 * First element, or null for an empty array.
		 */
		@JvmStatic fun u(array: IntArray): Int? = array.getOrNull(0)
	}
}
