// Stand-in for the drama content SDK's IDPDramaListener (detail widget events), written from its callers.
package com.bytedance.sdk.dp;

import java.util.Map;

/**
 * Every extra map is DPDrama.toExtra() of the episode concerned. The widget calls, in order: onDPPageChange
 * when an episode comes on screen, isNeedBlock (episodes past freeSet that were not rewarded), then either
 * showAdIfNeeded (blocked) or onDPVideoPlay, onDurationChange on each tick, onDPVideoPause / onDPVideoContinue,
 * onDPVideoCompletion at the end of an episode.
 */
public abstract class IDPDramaListener {

    /** Handed over with showAdIfNeeded: the host calls it once the user earned the blocked episode. */
    public interface Callback {
        void onDramaRewardArrived();
    }

    public void onDPPageChange(int position, Map<String, Object> extra) {
    }

    public boolean isNeedBlock(DPDrama drama, int index, Map<String, Object> extra) {
        return false;
    }

    public void showAdIfNeeded(DPDrama drama, Callback callback, Map<String, Object> extra) {
    }

    /** Played position of the current episode in ms. */
    public void onDurationChange(long current) {
    }

    public void onDPVideoPlay(Map<String, Object> extra) {
    }

    public void onDPVideoPause(Map<String, Object> extra) {
    }

    public void onDPVideoContinue(Map<String, Object> extra) {
    }

    public void onDPVideoCompletion(Map<String, Object> extra) {
    }
}
