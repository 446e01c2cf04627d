// Stand-in for the LikeButton library's like listener (com.like.OnLikeListener), not served.
package com.like

interface OnLikeListener {
    fun liked(likeButton: LikeButton?)

    fun unLiked(likeButton: LikeButton?)
}
