/*
 * Pairs a tab title with its data; category() is the only way to read that data.
 */
package app.widget

/** One tab of a tab bar: its title and what it shows. */
class Item<T>(val title: String, private val data: T) {
    fun category(): T = data
}
