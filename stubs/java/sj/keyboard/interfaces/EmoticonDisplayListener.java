/* Stand-in for XhsEmoticonsKeyboard 2.0.x's EmoticonDisplayListener (sj.keyboard, not served by
 * any registry): binds one cell of an emoticon page (an emoticon, or the delete button). */
package sj.keyboard.interfaces;

import android.view.ViewGroup;

import sj.keyboard.adpater.EmoticonsAdapter;

public interface EmoticonDisplayListener<T> {

    void onBindView(int position, ViewGroup parent, EmoticonsAdapter.ViewHolder viewHolder, T t, boolean isDelBtn);
}
