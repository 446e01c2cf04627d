/*
 * Lets helpers act on an activity or a fragment alike. The default methods build on the few
 * abstract ones: the fragment manager and the loading dialog depend on getActivity and
 * isDestroyed, and the resource toast depends on getContext.
 */
package core;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import dialog.LoadingDialog;

/**
 * A screen (activity or fragment) that code outside it works through: its activity, lifecycle,
 * toasts and loading dialog.
 */
public interface CoreContainer {
    FragmentActivity getActivity();

    Context getContext();

    LifecycleOwner getLifecycleOwner();

    boolean isFinishing();

    boolean isDestroyed();

    default FragmentActivity currentActivity() {
        return getActivity();
    }

    /** The fragment manager that dialogs of this screen are shown in, or null once it is gone. */
    default FragmentManager fragmentManager() {
        FragmentActivity activity = getActivity();
        // A destroyed screen gives null even though its activity object still exists, so nothing
        // gets shown on it.
        return activity == null || isDestroyed() ? null : activity.getSupportFragmentManager();
    }

    void showToast(CharSequence message);

    default void showToast(int resId) {
        Context context = getContext();
        // Without a context the toast is skipped without any error.
        if (context != null) showToast(context.getString(resId));
    }

    default LoadingDialog showLoadingDialog() {
        LoadingDialog dialog = new LoadingDialog();
        FragmentManager manager = fragmentManager();
        // The dialog is returned even when it was not shown, so callers always get an instance
        // back.
        if (manager != null) dialog.show(manager, "loading");
        return dialog;
    }
}
