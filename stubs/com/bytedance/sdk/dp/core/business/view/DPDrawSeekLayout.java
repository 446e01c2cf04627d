// Stand-in for the drama content SDK's DPDrawSeekLayout: the seek bar under each episode; dragging it seeks the
// page's DPPlayerView. A static detail callback hears when a drag starts and ends.
package com.bytedance.sdk.dp.core.business.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.bytedance.sdk.dp.core.vod.DPPlayerView;

public class DPDrawSeekLayout extends FrameLayout {
    public interface DetailCallback {
        void onSeekTouch(boolean touching);
    }

    private static DetailCallback detailCallback;

    private final SeekBar seekBar;
    private DPPlayerView player;

    public static void setDetailCallback(DetailCallback callback) {
        detailCallback = callback;
    }

    public DPDrawSeekLayout(Context context) {
        super(context);
        seekBar = new SeekBar(context);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                if (detailCallback != null) {
                    detailCallback.onSeekTouch(true);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (player != null) {
                    player.seekTo(bar.getProgress());
                }
                if (detailCallback != null) {
                    detailCallback.onSeekTouch(false);
                }
            }
        });
    }

    public void bind(DPPlayerView player) {
        this.player = player;
        update();
    }

    /** Shows the bound player's position. */
    public void update() {
        if (player != null) {
            seekBar.setMax((int) player.getDuration());
            seekBar.setProgress((int) player.getCurrentPosition());
        }
    }
}
