/*
 * Small stateless view helpers: flow collection bound to a lifecycle, reading a view's click
 * listener, decoding a local image, a one-way like click and enabling a whole view tree.
 */
package ext

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import app.flow.rxBindingConsumer
import com.like.LikeButton
import core.CoreContainer
import kotlinx.coroutines.flow.Flow

/** Hands each value of the flow to block while the container's view lives. */
fun <T> collectOn(flow: Flow<T>, container: CoreContainer?, block: (T) -> Unit) {
    // Nothing is collected when the container or its lifecycle owner is null.
    container?.lifecycleOwner?.let { rxBindingConsumer(flow, it, block) }
}

/** The click listener set on the view, read from the view's listener info. */
fun getOnClickListener(view: View): View.OnClickListener? = runCatching {
    // Reads View's internal listener info by reflection; any failure there, or a value that is not
    // a click listener, yields null.
    val info = View::class.java.getDeclaredMethod("getListenerInfo").apply { isAccessible = true }.invoke(view)
    info.javaClass.getDeclaredField("mOnClickListener").apply { isAccessible = true }.get(info) as? View.OnClickListener
}.getOrNull()

/** Decodes the image at url when it is on the device (a file or content uri); null otherwise. */
fun loadBitmap(context: Context, url: String?, options: BitmapFactory.Options): Bitmap? = runCatching {
    // A null url returns null without parsing; a uri the content resolver cannot open throws and
    // also yields null. options pass straight to the decoder.
    context.contentResolver.openInputStream(Uri.parse(url ?: return null))?.use { BitmapFactory.decodeStream(it, null, options) }
}.getOrNull()

/** A like gesture: likes when not liked yet, never takes a like back. */
fun performLikeClick(button: LikeButton) {
    if (!button.isLiked) button.performClick()
}

fun setChildrenEnabled(group: ViewGroup, enabled: Boolean) {
    // Recurses into nested groups; only descendants change, and the group passed in keeps its own
    // enabled state.
    group.children.forEach {
        it.isEnabled = enabled
        if (it is ViewGroup) setChildrenEnabled(it, enabled)
    }
}
