/*
 * Generic callback handing over a clicked item together with its position.
 */
package com.jalsavik.zhaimao.find.callback2;

public interface OnItemClickListener<T>
{

    void onItemClick2(T item, int position);

}
