package androidx.databinding;

/**
 * Stand-in for androidx.databinding:databinding-runtime (Google's Maven only, not served here),
 * used by TedImagePicker's compiled bindings: the component that binding adapters are taken from.
 * No app component exists, so it has no members.
 */
public interface DataBindingComponent {
}
