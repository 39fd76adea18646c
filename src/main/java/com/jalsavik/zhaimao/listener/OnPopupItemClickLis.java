/*
 * Popup item click callback that also hands over the clicked view.
 */
package com.jalsavik.zhaimao.listener;

import android.view.View;

public interface OnPopupItemClickLis {

    public void onPopupItemClick( View v, int position);
}
