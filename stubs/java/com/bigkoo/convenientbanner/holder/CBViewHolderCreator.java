/* Stand-in for ConvenientBanner 2.1.x's CBViewHolderCreator (com.bigkoo:convenientbanner, not
 * served by any registry): gives the page layout and makes a Holder for an inflated page. */
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {

    Holder createHolder(View itemView);

    int getLayoutId();
}
