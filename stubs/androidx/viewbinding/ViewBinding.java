// Stand-in for AndroidX view binding's runtime (androidx.databinding:viewbinding), not served.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
