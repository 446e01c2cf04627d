// Stand-in for the drama content SDK's detail fragment: shows a DPDramaDetailWidget and tells it when the host
// is in front (resumed and visible to the user) so it plays only then; it tells of a resume after the
// transaction that resumed it.
package com.bytedance.sdk.dp.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class DPDramaDetailFragment extends Fragment {
    DPDramaDetailWidget widget;

    public DPDramaDetailFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (widget == null) {
            return new FrameLayout(inflater.getContext());
        }
        return widget.createView(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (widget != null) {
            widget.openInitialEpisode();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // as a widget does, the host hears of it after the fragment manager's own transaction
        new Handler(Looper.getMainLooper()).post(this::updateHost);
    }

    @Override
    public void onPause() {
        super.onPause();
        updateHost();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateHost();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (widget != null) {
            widget.setHostActive(false);
            widget.releaseView();
        }
    }

    @SuppressWarnings("deprecation")
    private void updateHost() {
        if (widget != null) {
            widget.setHostActive(isResumed() && getUserVisibleHint());
        }
    }
}
