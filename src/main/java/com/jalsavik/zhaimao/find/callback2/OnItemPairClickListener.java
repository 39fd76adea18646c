/*
 * Callback for a click involving two items, each with its position.
 */
package com.jalsavik.zhaimao.find.callback2;

public interface OnItemPairClickListener<T, R>
{

    void onItemPairClick(T item1, R item2, int position1, int position2);
}
