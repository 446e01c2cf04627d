/*
 * Cells implement setFocus so the panel can light or dim each one.
 */
package lucky

/**
 * A cell of the lucky panel that can be lit.
 */
interface FocusItem {
    fun setFocus(selected: Boolean)
}
