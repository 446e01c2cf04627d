/*
 * Gives bindings one static call that fills an ImageView from a URL through Coil.
 */
package adapter

import android.widget.ImageView
import cn.jufeng66.leshua.R
import coil.load

/** Loads images into views for the bindings. */
object ImageLoader {
    /** Shows the image at url, or the placeholder while it loads or when there is none. */
    @JvmStatic
    fun load(view: ImageView, url: String?) {
        view.load(url) {
            placeholder(R.drawable.ic_placeholder)
            // A null or failing url falls back to the same placeholder.
            error(R.drawable.ic_placeholder)
        }
    }
}
