// Stand-in for AndroidX data binding's DataBindingComponent: the holder of binding adapters.
package androidx.databinding;

public interface DataBindingComponent {
}
