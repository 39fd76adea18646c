/* Stand-in for the youth Banner 1.x OnBannerListener (com.youth.banner, not served by any
 * registry): told the position of the clicked image. */
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
