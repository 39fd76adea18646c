/*
 * Deletes a leading "." after every edit, so the price text never starts with a decimal point;
 * each deletion re-runs afterTextChanged, removing repeated dots.
 */
package com.jalsavik.zhaimao.common.calculator

import android.text.Editable
import android.text.TextWatcher

class PriceTextWatcher : TextWatcher {
   override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
   }

   override fun onTextChanged(s: CharSequence, start: Int, count: Int, before: Int) {
   }

   override fun afterTextChanged(s: Editable) {
      if (s.isNotEmpty() && s.get(0).toString() == ".") {
         s.delete(0, 1)
      }
   }
}
