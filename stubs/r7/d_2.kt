// Stand-in for the LikeButton library's like listener (OnLikeListener), which the app's code calls by
// its minified name d_2 with a = liked and b = unliked.
package r7

import com.like.LikeButton

interface d_2 {
    fun a(likeButton: LikeButton?)

    fun b(likeButton: LikeButton?)
}
