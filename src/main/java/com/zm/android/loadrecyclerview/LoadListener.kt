package com.zm.android.loadrecyclerview

/**
 * 既有下拉刷新回调，又有加载更多回调
 */
interface LoadListener {

    /**
     * 刷新回调，多指重新刷新
     */
    fun onPullRefresh(recyclerView: MeRecyclerView)

    /**
     * 加载更多时的回调
     */
    fun onLoadMore(recyclerView: MeRecyclerView)

}
