/*
 * Null or empty input gives an empty string.
 */
package app.zaltalin

/**
 * Episode numbers as the app's tips show them: "3、4、5".
 */
object ListUtils {
    fun formatIndexes(indexes: List<Int>?): String = indexes.orEmpty().joinToString("、")
}
