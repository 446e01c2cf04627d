// Stand-in for the drama content SDK's drama detail widget: a pager of episodes of one series that plays them in
// turn and asks the host's IDPDramaListener before each locked episode, as the SDK's player does.
package com.bytedance.sdk.dp.core;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.dp.DPDrama;
import com.bytedance.sdk.dp.DPDramaDetailConfig;
import com.bytedance.sdk.dp.DPWidgetDramaDetailParams;
import com.bytedance.sdk.dp.IDPDramaListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.bytedance.sdk.dp.core.business.view.DPDrawSeekLayout;
import com.bytedance.sdk.dp.core.business.view.VerticalViewPager;
import com.bytedance.sdk.dp.core.vod.DPPlayerView;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import cn.jufeng66.leshua.R;

final class DPDramaDetailWidget implements IDPWidget {
    private final DPWidgetDramaDetailParams params;
    private final DPDramaDetailConfig config;
    private final IDPDramaListener listener;
    private final DPDrama drama;
    private final long episodeMs;
    private final DPDramaDetailFragment fragment = new DPDramaDetailFragment();
    /** Episodes the host unlocked through a showAdIfNeeded callback. */
    private final Set<Integer> rewarded = new HashSet<>();

    private VerticalViewPager pager;
    private int currentIndex;
    private boolean blocked;
    private boolean hostActive;
    /** The user's (or host's) wish to play: page taps and pause()/resume() change it. */
    private boolean wantPlay = true;
    private boolean startFromParams = true;
    /** Whether the current episode has started since it was loaded (then a start is a continue). */
    private boolean currentStarted;
    private boolean destroyed;

    DPDramaDetailWidget(DPWidgetDramaDetailParams params) {
        this.params = params;
        config = params.detailConfig != null ? params.detailConfig : DPDramaDetailConfig.obtain(DPDramaDetailConfig.SPECIFIC_DETAIL);
        listener = config.listener;
        drama = DPCatalogue.get().find(params.id);
        episodeMs = DPCatalogue.get().episodeMillis(params.id);
        currentIndex = drama == null ? 0 : Math.max(1, Math.min(params.index, drama.total));
        fragment.widget = this;
    }

    View createView(Context context) {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        if (drama == null) {
            TextView error = new TextView(context);
            error.setText("剧集不存在");
            error.setTextColor(Color.WHITE);
            error.setGravity(Gravity.CENTER);
            root.addView(error, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
            return root;
        }
        pager = new VerticalViewPager(context);
        pager.setId(R.id.ttdp_drama_pager);
        pager.setAdapter(new VerticalViewPager.Adapter() {
            @Override
            public int getCount() {
                return drama.total;
            }

            @Override
            public View createPage(int position) {
                return buildPage(context, position + 1);
            }
        });
        pager.setOnPageChangeListener(position -> enterEpisode(position + 1));
        root.addView(pager, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        return root;
    }

    private View buildPage(Context context, int index) {
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout page = new FrameLayout(context);
        DPPlayerView player = new DPPlayerView(context);
        player.setId(R.id.ttdp_draw_item_player);
        page.addView(player, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));

        TextView tips = new TextView(context);
        tips.setText("第" + index + "集 | " + drama.title);
        tips.setTextColor(Color.WHITE);
        tips.setVisibility(config.hideLeftTopTips ? View.GONE : View.VISIBLE);
        tips.setOnClickListener(config.leftTopTipsClick);
        FrameLayout.LayoutParams tipsLp = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.TOP | Gravity.START);
        tipsLp.topMargin = (int) (config.scriptTipsTopMargin * density);
        page.addView(tips, tipsLp);

        TextView lock = new TextView(context);
        lock.setTag("lock");
        lock.setText("本集需解锁后观看");
        lock.setTextColor(Color.WHITE);
        lock.setVisibility(View.GONE);
        page.addView(lock, new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER));

        DPDrawSeekLayout seek = new DPDrawSeekLayout(context);
        seek.setId(R.id.ttdp_draw_item_seek_layout);
        FrameLayout.LayoutParams seekLp = new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.BOTTOM);
        seekLp.bottomMargin = (int) (config.bottomOffset * density);
        page.addView(seek, seekLp);
        seek.bind(player);

        player.setListener(new DPPlayerView.Listener() {
            @Override
            public void onTick(long position) {
                seek.update();
                if (listener != null) {
                    listener.onDurationChange(position);
                }
                if (config.customReport && config.reporter != null) {
                    config.reporter.onReport(context, position);
                }
            }

            @Override
            public void onComplete() {
                onEpisodeComplete(index);
            }
        });
        page.setOnClickListener(v -> onPageClick(index));
        return page;
    }

    void openInitialEpisode() {
        if (pager != null && currentIndex > 0) {
            pager.setCurrentItem(currentIndex - 1);
        }
    }

    void releaseView() {
        if (pager != null) {
            stopAll();
        }
        pager = null;
    }

    void setHostActive(boolean active) {
        hostActive = active;
        sync();
    }

    private Map<String, Object> extra(DPDrama d) {
        Map<String, Object> extra = d.toExtra();
        extra.put("from", params.from == null ? null : params.from.name());
        return extra;
    }

    private DPPlayerView player(int index) {
        View page = pager == null ? null : pager.getPage(index - 1);
        return page == null ? null : page.findViewById(R.id.ttdp_draw_item_player);
    }

    private void showLock(int index, boolean show) {
        View page = pager == null ? null : pager.getPage(index - 1);
        View lock = page == null ? null : page.findViewWithTag("lock");
        if (lock != null) {
            lock.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void stopAll() {
        for (int i = 1; drama != null && i <= drama.total; i++) {
            DPPlayerView p = player(i);
            if (p != null) {
                p.stop();
            }
        }
    }

    private void enterEpisode(int index) {
        if (destroyed) {
            return;
        }
        stopAll();
        currentIndex = index;
        DPDrama d = drama.copy(index);
        Map<String, Object> extra = extra(d);
        // as the SDK's player does, the page change is reported with the new episode already playing
        boolean locked = block(index, d, extra);
        DPPlayerView p = player(index);
        if (!locked) {
            sync(false);
        }
        if (listener != null) {
            listener.onDPPageChange(index - 1, extra);
        }
        if (locked) {
            listener.showAdIfNeeded(d, () -> onRewardArrived(index), extra(d));
        } else if (listener != null && index == currentIndex && p != null && p.isPlaying()) {
            listener.onDPVideoPlay(extra);
        }
    }

    private void checkBlockAndPlay(int index, DPDrama d, Map<String, Object> extra) {
        if (block(index, d, extra)) {
            listener.showAdIfNeeded(d, () -> onRewardArrived(index), extra(d));
        } else {
            sync();
        }
    }

    /** Locks the episode when the host asks to, else prepares it to play; true when locked. */
    private boolean block(int index, DPDrama d, Map<String, Object> extra) {
        blocked = index > config.freeSet && !rewarded.contains(index)
                && listener != null && listener.isNeedBlock(d, index, extra);
        showLock(index, blocked);
        if (blocked) {
            return true;
        }
        DPPlayerView p = player(index);
        if (p != null) {
            p.prepare(episodeMs, startFromParams && index == params.index ? params.currentDuration : 0);
            startFromParams = false;
        }
        currentStarted = false;
        wantPlay = true;
        return false;
    }

    private void onRewardArrived(int index) {
        if (destroyed) {
            return;
        }
        for (int i = index; i < index + config.lockSet; i++) {
            rewarded.add(i);
        }
        if (index == currentIndex && blocked) {
            DPDrama d = drama.copy(index);
            checkBlockAndPlay(index, d, extra(d));
        }
    }

    /** Plays the current episode exactly while the host is in front, the user wants it and it is not blocked. */
    private void sync() {
        sync(true);
    }

    /** report: whether the listener hears of it. */
    private void sync(boolean report) {
        DPPlayerView p = destroyed || pager == null ? null : player(currentIndex);
        if (p == null || !p.isPrepared()) {
            return;
        }
        boolean play = hostActive && wantPlay && !blocked;
        if (play == p.isPlaying()) {
            return;
        }
        Map<String, Object> extra = extra(drama.copy(currentIndex));
        if (play) {
            p.start();
            if (listener != null && report) {
                if (currentStarted) {
                    listener.onDPVideoContinue(extra);
                } else {
                    listener.onDPVideoPlay(extra);
                }
            }
            currentStarted = true;
        } else {
            p.pause();
            if (listener != null && report) {
                listener.onDPVideoPause(extra);
            }
        }
    }

    private void onPageClick(int index) {
        if (index != currentIndex) {
            return;
        }
        if (blocked) {
            DPDrama d = drama.copy(index);
            listener.showAdIfNeeded(d, () -> onRewardArrived(index), extra(d));
            return;
        }
        wantPlay = !wantPlay;
        sync();
    }

    private void onEpisodeComplete(int index) {
        if (listener != null) {
            listener.onDPVideoCompletion(extra(drama.copy(index)));
        }
        if (pager == null || index != currentIndex) {
            return;
        }
        if (index < drama.total) {
            pager.setCurrentItem(index);
        } else if (config.infiniteScrollEnabled) {
            pager.setCurrentItem(0);
        }
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public void setCurrentDramaIndex(int index) {
        if (destroyed || drama == null || index < 1 || index > drama.total) {
            return;
        }
        if (pager == null) {
            currentIndex = index;
        } else if (index != currentIndex) {
            pager.setCurrentItem(index - 1);
        } else if (blocked) {
            DPDrama d = drama.copy(index);
            checkBlockAndPlay(index, d, extra(d));
        } else {
            wantPlay = true;
            sync();
        }
    }

    @Override
    public int getCurrentDramaIndex() {
        return currentIndex;
    }

    @Override
    public long getCurrentPosition() {
        DPPlayerView p = pager == null ? null : player(currentIndex);
        return p == null ? 0 : p.getCurrentPosition();
    }

    @Override
    public void pause() {
        wantPlay = false;
        sync();
    }

    @Override
    public void resume() {
        wantPlay = true;
        sync();
    }

    @Override
    public void destroy() {
        if (pager != null) {
            stopAll();
        }
        destroyed = true;
    }
}
