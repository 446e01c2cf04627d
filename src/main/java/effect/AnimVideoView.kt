/*
 * Marks where an effect video plays: startPlay tests that the asset opens, then records it and
 * shows the view, while stopPlay clears the record and hides the view.
 */
package effect

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Where an effect video from the assets plays. Plain stand-in for a video player: it checks that
 * the asset is there and shows itself while playing, without decoding the video.
 */
class AnimVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    /** The asset playing now, or null. */
    var playingAsset: String? = null
        private set

    /** Starts the asset; an asset that can't be opened is not played. */
    fun startPlay(assetName: String): Boolean {
        // The stream is opened only to test that the asset exists and is closed at once; any
        // exception counts as missing.
        val found = runCatching { context.assets.open(assetName).close() }.isSuccess
        // A failed start also clears the asset that was playing before and hides the view.
        playingAsset = if (found) assetName else null
        visibility = if (found) VISIBLE else INVISIBLE
        return found
    }

    fun stopPlay() {
        playingAsset = null
        visibility = INVISIBLE
    }
}
