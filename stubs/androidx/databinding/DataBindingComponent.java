// Stand-in for androidx.databinding.DataBindingComponent (databinding-runtime, not served): the app sets no component,
// so the generated bindings only pass null through it.
package androidx.databinding;

public interface DataBindingComponent {
}
