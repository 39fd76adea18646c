/* Stand-in for XhsEmoticonsKeyboard 2.0.x's PageViewInstantiateListener (sj.keyboard, not served
 * by any registry): builds the view of one page of an emoticon panel. */
package sj.keyboard.interfaces;

import android.view.View;
import android.view.ViewGroup;

public interface PageViewInstantiateListener<T> {

    View instantiateItem(ViewGroup container, int position, T pageEntity);
}
