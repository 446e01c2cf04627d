/*
 * Binds the default load-more footer: a ConstraintLayout root, four child views for the loading,
 * complete, end and failed states, and a progress bar. Both inflate overloads end in bind. bind
 * looks up each child by id in a fixed order and throws on the first one that is absent, so an
 * instance is either fully populated or never created.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jufeng66.leshua.R;

/**
 * 功能描述：loadMore
 *
 */
public final class LoadMoreBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView loadCompleteView;

    @NonNull
    public final TextView loadEndView;

    @NonNull
    public final TextView loadFailView;

    @NonNull
    public final LinearLayout loadingView;

    @NonNull
    public final ProgressBar progressBar;

    public LoadMoreBinding(@NonNull ConstraintLayout rootView, @NonNull TextView loadCompleteView,
                            @NonNull TextView loadEndView, @NonNull TextView loadFailView,
                            @NonNull LinearLayout loadingView, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.loadCompleteView = loadCompleteView;
        this.loadEndView = loadEndView;
        this.loadFailView = loadFailView;
        this.loadingView = loadingView;
        this.progressBar = progressBar;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the view comes back unattached, so the caller has to add it to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root itself, which bind needs. When
        // attachToParent is set, that root is then added to parent, so parent must not be null in
        // that case.
        View root = inflater.inflate(R.layout.layout_default_load_more_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadMoreBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives every lookup one shared failure path. id always holds the last
        // id tried, so after a break it names the view that was missing.
        missingId:
        {
            id = R.id.load_more_load_complete_view;
            TextView loadCompleteView = ViewBindings.findChildViewById(rootView, id);
            if (loadCompleteView == null) {
                break missingId;
            }

            id = R.id.load_more_load_end_view;
            TextView loadEndView = ViewBindings.findChildViewById(rootView, id);
            if (loadEndView == null) {
                break missingId;
            }

            id = R.id.load_more_load_fail_view;
            TextView loadFailView = ViewBindings.findChildViewById(rootView, id);
            if (loadFailView == null) {
                break missingId;
            }

            id = R.id.load_more_loading_view;
            LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.pb_loading;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // Reached only when all five lookups succeed. The root is cast without a check, so a
            // layout whose root is not a ConstraintLayout fails here with a ClassCastException.
            return new LoadMoreBinding((ConstraintLayout) rootView, loadCompleteView, loadEndView,
                    loadFailView, loadingView, progressBar);
        }
        // getResourceName turns the numeric id into its package:type/name form, which makes the
        // exception message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
