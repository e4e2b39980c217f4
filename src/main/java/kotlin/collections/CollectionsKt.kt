/*
 * Exposes standard-library collection extensions as static methods, each one line that calls one
 * extension, often with some arguments fixed. Mutating bridges (addAll, removeAll, retainAll,
 * removeLastOrNull) change the collection or builder passed in and return nothing, so callers see
 * the effect only in that object. The others build and return new lists, sets, arrays, strings or
 * single values. No state is kept between calls.
 */
package kotlin.collections

import androidx.compose.runtime.external.kotlinx.collections.immutable.PersistentCollection
import androidx.compose.runtime.external.kotlinx.collections.immutable.PersistentSet
import androidx.navigation.NavBackStackEntry
import java.util.TreeSet

/**
 * Static bridges to the collection extensions of the standard library.
 *
 * Where a bridge takes a `defaultMask`, a set bit makes the matching parameter of the
 * extension take its default value; the slots the bridge fills itself keep their defaults.
 */
public abstract class CollectionsKt : CollectionsKt___CollectionsKt() {
	companion object {
		/**
		 * Adds in the iteration order of elements; the Boolean result of addAll is dropped.
		 */
		@JvmStatic fun <T> b(collection: MutableCollection<in T>, elements: Iterable<T>) { collection.addAll(elements) }
		@JvmStatic fun <T> a(builder: PersistentCollection.Builder<T>, elements: Sequence<T>) { builder.addAll(elements) }
		@JvmStatic fun <T> c(collection: MutableCollection<in T>, elements: Array<out T>) { collection.addAll(elements) }

		/**
		 * Throws NoSuchElementException when the collection is empty and IllegalArgumentException
		 * when it holds more than one element.
		 */
		@JvmStatic fun <T> A(collection: Collection<T>): T = collection.single()
		/**
		 * Null both for an empty list and for one with several elements.
		 */
		@JvmStatic fun <T> B(list: ArrayList<T>): T? = list.singleOrNull()

		/**
		 * Removes every element the predicate matches; the Boolean result is dropped.
		 */
		@JvmStatic fun <T> s(iterable: MutableIterable<T>, predicate: (T) -> Boolean) { iterable.removeAll(predicate) }
		@JvmStatic fun <T> t(collection: MutableCollection<in T>, elements: Iterable<T>) { collection.removeAll(elements) }
		@JvmStatic fun <T> u(collection: MutableCollection<in T>, elements: Sequence<T>) { collection.removeAll(elements) }
		@JvmStatic fun <T> v(collection: MutableCollection<in T>, elements: Array<out T>) { collection.removeAll(elements) }
		@JvmStatic fun <T> w(list: MutableList<T>, predicate: (T) -> Boolean) { list.removeAll(predicate) }

		/**
		 * Drops the last element and does nothing when the list is empty.
		 */
		@JvmStatic fun <T> x(list: ArrayList<T>) { list.removeLastOrNull() }

		/**
		 * Keeps in the builder only the elements that also occur in elements.
		 */
		@JvmStatic fun <T> y(builder: PersistentSet.Builder<T>, elements: Iterable<T>) { builder.retainAll(elements) }

		/**
		 * New list without the last element; an empty list gives an empty list.
		 */
		@JvmStatic fun <T> h(list: List<T>): List<T> = list.dropLast(1)

		/**
		 * Null gives an empty list and 2f gives [2f].
		 */
		@JvmStatic fun n(element: Float?): List<Float> = listOfNotNull(element)

		/**
		 * Searches 0 until toIndex; comparison must return zero at the target and a negative value
		 * for elements before it.
		 */
		@JvmStatic fun <T> d(list: List<T>, toIndex: Int, comparison: (T) -> Int): Int = list.binarySearch(0, toIndex, comparison)
		/**
		 * The list must be sorted ascending with nulls first, because nulls compare as smallest.
		 */
		@JvmStatic fun <T : Comparable<T>> e(list: List<T?>, element: T?): Int = list.binarySearch(element)
		@JvmStatic fun <T> f(list: List<T>, comparison: (T) -> Int): Int = list.binarySearch(comparison = comparison)

		@JvmStatic fun <T, R> M(set: TreeSet<T>, transform: (List<T>) -> R) { set.windowed(2, transform = transform) }

		/**
		 * New list that drops nulls and keeps the order.
		 */
		@JvmStatic fun <T : Any> i(collection: Collection<T?>): List<T> = collection.filterNotNull()

		// Size of a collection, or 10 when the size is not known up front
		@JvmStatic fun g(iterable: Iterable<*>): Int = if (iterable is Collection<*>) iterable.size else 10

		/**
		 * Each returns a new primitive array in list order.
		 */
		@JvmStatic fun K(list: List<Int>): IntArray = list.toIntArray()
		@JvmStatic fun L(list: List<Long>): LongArray = list.toLongArray()
		@JvmStatic fun I(list: List<Float>): FloatArray = list.toFloatArray()
		@JvmStatic fun H(list: List<Double>): DoubleArray = list.toDoubleArray()
		@JvmStatic fun F(list: List<Boolean>): BooleanArray = list.toBooleanArray()
		@JvmStatic fun G(list: ArrayList<Byte>): ByteArray = list.toByteArray()

		/**
		 * New list in random order; the input keeps its order.
		 */
		@JvmStatic fun <T> z(list: ArrayList<T>): List<T> = list.shuffled()

		/**
		 * Pairs by index and stops at the shorter list, so [a, b, c] with [1, 2] gives [(a, 1),
		 * (b, 2)].
		 */
		@JvmStatic fun <T, R> N(list: List<T>, other: ArrayList<R>): List<Pair<T, R>> = list.zip(other)

		/**
		 * An n above the size returns every element; a negative n throws IllegalArgumentException.
		 */
		@JvmStatic fun <T> E(list: List<T>, n: Int): List<T> = list.take(n)

		/**
		 * Equal elements collapse to one entry.
		 */
		@JvmStatic fun <T> J(list: List<T>): HashSet<T> = list.toHashSet()

		/**
		 * Both sorts are stable and return new lists.
		 */
		@JvmStatic fun <T : Comparable<T>> C(list: List<T>): List<T> = list.sorted()
		@JvmStatic fun <T> D(list: List<T>, comparator: Comparator<in T>): List<T> = list.sortedWith(comparator)

		/**
		 * Bit 2 picks ", " and bit 64 drops transform; the output goes into buffer, which is also
		 * returned.
		 */
		@JvmStatic fun <T> l(list: List<T>, buffer: Appendable, separator: String?, transform: ((T) -> CharSequence)?, defaultMask: Int): Appendable = list.joinTo(buffer, if ((defaultMask and 2) != 0) ", " else separator.toString(), transform = if ((defaultMask and 64) != 0) null else transform)

		/**
		 * Removes only the first element equal to function.
		 */
		@JvmStatic fun q(list: List<Any?>, function: Function<*>): List<Any?> = list.minus(function)

		/**
		 * Both return null for an empty list.
		 */
		@JvmStatic fun <T : Comparable<T>> o(list: List<T>): T? = list.maxOrNull()
		@JvmStatic fun <T : Comparable<T>> p(list: ArrayList<T>): T? = list.minOrNull()

		/**
		 * Compares with equals and returns -1 when the entry is absent.
		 */
		@JvmStatic fun j(iterable: Iterable<NavBackStackEntry>, entry: NavBackStackEntry): Int = iterable.indexOf(entry)

		/**
		 * Keeps elements found in both lists, in the order of the first list.
		 */
		@JvmStatic fun <T> k(list: List<T>, other: List<T>): Set<T> = list.intersect(other)

		/**
		 * Bits 1, 2 and 4 default separator, prefix and postfix, and bit 32 drops transform; for
		 * example, mask 6 with separator "|" turns [1, 2] into "1|2".
		 */
		@JvmStatic fun <T> m(iterable: Iterable<T>, separator: String?, prefix: String?, postfix: String?, transform: ((T) -> CharSequence)?, defaultMask: Int): String = iterable.joinToString(
			if ((defaultMask and 1) != 0) ", " else separator.toString(),
			if ((defaultMask and 2) != 0) "" else prefix.toString(),
			if ((defaultMask and 4) != 0) "" else postfix.toString(),
			transform = if ((defaultMask and 32) != 0) null else transform,
		)

		/**
		 * The chars of range, then those of other, so 'a'..'b' and 'x'..'y' give [a, b, x, y].
		 */
		@JvmStatic fun r(range: CharRange, other: CharRange): List<Char> = range.plus(other)
	}
}
