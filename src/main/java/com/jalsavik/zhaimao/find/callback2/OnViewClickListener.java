/*
 * Callback passing the clicked view and the row position it belongs to.
 */
package com.jalsavik.zhaimao.find.callback2;

import android.view.View;

public interface OnViewClickListener
{

    void onViewClick(View view, int position);
}
