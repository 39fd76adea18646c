/*
 * Paged loading and text submission for listings. T is the page result loaded by lifeId, G is the
 * result loaded by community type and id, and submitText reports a String.
 */
package com.jalsavik.zhaimao.find.api;

import com.jalsavik.zhaimao.find.callback.LoginListener;

public interface ListingSource<G, T> {

    void loadPage(int lifeId, int page, final LoginListener<T> listener);

    void loadPageByType(int communityType, int communityId, int page, final LoginListener<G> listener);

    void submitText(int lifeId, int type, int byReplyId, String comment, final LoginListener<String> listener);
}
