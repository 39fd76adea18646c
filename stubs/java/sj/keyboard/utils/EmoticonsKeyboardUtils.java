/* Stand-in for XhsEmoticonsKeyboard 2.0.x's EmoticonsKeyboardUtils (sj.keyboard, not served by
 * any registry): hides the soft keyboard through the InputMethodManager. */
package sj.keyboard.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class EmoticonsKeyboardUtils {

    public static void closeSoftKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
