/*
 * A one-method interface, so any lambda can serve where a navigator is asked for.
 */
package ad

/** Where the user goes when an ad of a screen is closed or dismissed. */
fun interface AdNavigator {
    fun navigate()
}
