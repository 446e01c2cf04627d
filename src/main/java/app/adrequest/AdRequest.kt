package app.adrequest

/**
 * A request for an ad: its type, its ad code and the size it is shown at, in pixels.
 */
data class AdRequest(
    val type: String,
    val id: String,
    val width: Int = 0,
    val height: Int = 0,
)
