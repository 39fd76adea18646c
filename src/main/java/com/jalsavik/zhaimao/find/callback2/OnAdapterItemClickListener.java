/*
 * Callback fired with the plain adapter and the clicked position.
 */
package com.jalsavik.zhaimao.find.callback2;

import android.widget.Adapter;

public interface OnAdapterItemClickListener
{

    void onAdapterItemClick(Adapter parent, int position);
}
