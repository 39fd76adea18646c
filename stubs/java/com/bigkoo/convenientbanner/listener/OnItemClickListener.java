/* Stand-in for ConvenientBanner 2.1.x's OnItemClickListener (com.bigkoo:convenientbanner, not
 * served by any registry): told the position of the clicked page. */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
