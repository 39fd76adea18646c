/* Stand-in for ConvenientBanner 2.1.x's OnPageChangeListener (com.bigkoo:convenientbanner, not
 * served by any registry): the pager's scroll events and the newly selected page. */
package com.bigkoo.convenientbanner.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface OnPageChangeListener {

    void onScrollStateChanged(RecyclerView recyclerView, int newState);

    void onScrolled(RecyclerView recyclerView, int dx, int dy);

    void onPageSelected(int index);
}
