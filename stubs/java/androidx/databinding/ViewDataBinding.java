/* Stand-in for the data binding runtime's ViewDataBinding (androidx.databinding:databinding-runtime
 * is an AAR no registry here serves): the base of a generated binding; it holds the bound layout's
 * root view. */
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {

    private final View mRoot;

    /**
     * Ignores bindingComponent and localFieldCount and keeps only the root.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }
}
