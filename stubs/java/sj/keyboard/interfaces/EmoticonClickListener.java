/* Stand-in for XhsEmoticonsKeyboard 2.0.x's EmoticonClickListener (sj.keyboard, not served by any
 * registry): told which emoticon (or the delete button) was clicked in an emoticon page. */
package sj.keyboard.interfaces;

public interface EmoticonClickListener<T> {

    void onEmoticonClick(T o, int actionType, boolean isDelBtn);
}
