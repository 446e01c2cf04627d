/*
 * Lists the series row styles with their config value and grid span.
 */
package common

/**
 * How a series row is shown in a category list: its style value in config, and how many of the
 * grid's two spans it takes.
 */
enum class ItemType(private val value: Int, val spanSize: Int) {
    /**
     * Spans are counted out of two: Zaltalin rows sit two to a line, and the other styles fill a
     * line each.
     */
    Zaltalin(0, 1),
    PlayCard(1, 2),
    PlayAndDescCard(2, 2),
    AD(3, 2);

    fun value(): Int = value
}
