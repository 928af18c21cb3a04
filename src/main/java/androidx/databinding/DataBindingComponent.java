// The app's binding component: no binding adapter here needs an instance, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
