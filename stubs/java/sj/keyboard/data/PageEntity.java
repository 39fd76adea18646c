/* Stand-in for XhsEmoticonsKeyboard 2.0.x's PageEntity (sj.keyboard, not served by any registry):
 * one page of a panel; its view is built by its PageViewInstantiateListener and may be kept on it. */
package sj.keyboard.data;

import android.view.View;
import android.view.ViewGroup;

import sj.keyboard.interfaces.PageViewInstantiateListener;

public class PageEntity<T extends PageEntity> implements PageViewInstantiateListener<T> {

    protected View mRootView;
    protected PageViewInstantiateListener<T> mPageViewInstantiateListener;

    public PageEntity() {
    }

    public void setIPageViewInstantiateItem(PageViewInstantiateListener<T> listener) {
        mPageViewInstantiateListener = listener;
    }

    public View getRootView() {
        return mRootView;
    }

    public void setRootView(View rootView) {
        mRootView = rootView;
    }

    /** The page's view: the listener's, or the kept root view when there is no listener. */
    @Override
    public View instantiateItem(ViewGroup container, int position, T pageEntity) {
        if (mPageViewInstantiateListener != null) {
            return mPageViewInstantiateListener.instantiateItem(container, position, pageEntity);
        }
        return getRootView();
    }
}
