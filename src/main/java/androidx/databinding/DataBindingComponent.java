package androidx.databinding;

/**
 * The app's binding component. Every @BindingAdapter in the sources is static, so it needs no
 * getters.
 */
public interface DataBindingComponent {
}
