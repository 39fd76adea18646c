/* Stand-in for the data binding runtime's DataBindingComponent (androidx.databinding:databinding-
 * runtime is an AAR no registry here serves): the component passed to mappers and bindings. The
 * app declares no binding adapters, so it has no members. */
package androidx.databinding;

public interface DataBindingComponent {
}
