// Stand-in for the drama content SDK's IDPWidget (a content widget the host embeds), written from its callers.
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

public interface IDPWidget {
    /** The fragment that shows the widget; the host adds it to its own container. */
    Fragment getFragment();

    /** Jumps to episode index (1-based); the usual checks (isNeedBlock) apply. */
    void setCurrentDramaIndex(int index);

    /** The episode (1-based) on screen. */
    int getCurrentDramaIndex();

    /** Played position of the current episode in ms. */
    long getCurrentPosition();

    void pause();

    void resume();

    /** Stops playback and releases the players; the widget is unusable afterwards. */
    void destroy();
}
