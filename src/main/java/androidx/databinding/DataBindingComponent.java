package androidx.databinding;

/**
 * The app's binding component (written by the data-binding build step in a Gradle build). The app
 * has no instance binding adapters, so it holds no getters.
 */
public interface DataBindingComponent {
}
