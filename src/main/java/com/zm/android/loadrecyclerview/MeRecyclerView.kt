/*
 * A FrameLayout that combines a SwipeRefreshLayout, a RecyclerView and a tip area, and drives
 * page-by-page loading through a LoadListener. The caller sets a layout manager and an adapter;
 * the adapter is wrapped in a LoadMoreAdapter, and an observer forwards each source change to the
 * wrapper while toggling the tip by row count. A pull or refresh() resets the paging flags and
 * calls onPullRefresh, and a scroll that stops on the last row calls onLoadMore. After either, the
 * caller reports the result through onPageLoaded, which clears isLoading or marks the end of data
 * and updates the footer.
 */
package com.zm.android.loadrecyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * @description 分页列表 ，上拉分页加载更多
 */
class MeRecyclerView : FrameLayout, SwipeRefreshLayout.OnRefreshListener {

   
    lateinit var refreshLayout: SwipeRefreshLayout      //刷新
    lateinit var refreshList: RecyclerView              //列表组件
    lateinit var listTip: FrameLayout                   //错误提示父布局 
    private var noDataView: View? = null

    private var loadListener: LoadListener? = null
    private var loadAdapter: LoadMoreAdapter<*>? = null
    private var sourceAdapter: RecyclerView.Adapter<*>? = null
    private var sourceObserver: RecyclerView.AdapterDataObserver? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var isLoading = false                        //是否在加载数据
    private var noData = false                           //是否没有数据了
    /**
     * Updated on each scroll from the stored layout manager when it is a LinearLayoutManager,
     * which includes GridLayoutManager, and read when scrolling stops.
     */
    private var lastVisiblePosition = 0                  //最后一条完全可见记录的位置
    /**
     * Kept at onePageItemCount - 2 by setOnePageItemCount, so with the default 20 a load can start
     * only once the list has at least 20 rows.
     */
    private var loadThreshold = 18                       //可见项超出后展示加载更多的阈值 
    private var onePageItemCount: Int = 20               //每一页的数量

    fun setLoadListener(loadListener: LoadListener?) {
        this.loadListener = loadListener
    }

    fun setOnePageItemCount(onePageItemCount: Int) {
        this.onePageItemCount = onePageItemCount
        loadThreshold = onePageItemCount - 2
    }


    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        val typeId = R.styleable.MeRecyclerView
        val arr = context.obtainStyledAttributes(attrs, typeId)
        // 0 when the attribute is absent, which leaves the tip area as it comes from
        // me_recyclerview.
        val noDataLayoutId = arr.getResourceId(R.styleable.MeRecyclerView_noDataLayout, 0)
        val noDataText = arr.getString(R.styleable.MeRecyclerView_noDataText)
        arr.recycle()

        // Attaches the inflated layout to this view, so the three views below are found inside it.
        val view = LayoutInflater.from(context).inflate(R.layout.me_recyclerview, this, true)
        refreshLayout = view.findViewById(R.id.list_swipe_refresh)
        listTip = view.findViewById(R.id.list_tip_message)
        refreshList = view.findViewById(R.id.list_list)

        val text = view.findViewById<AppCompatTextView>(R.id.noDataText)
        if (noDataText != null) {
           text.text = noDataText
        }

        //初始化刷新
        refreshLayout.setOnRefreshListener(this)
        refreshList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                //线性布局时记录最后一条完全可见的位置
                layoutManager?.apply {
                    if (this is LinearLayoutManager) {
                        lastVisiblePosition = findLastCompletelyVisibleItemPosition()
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                //滚动停止在最后一项，没有在加载数据，且还有更多数据的情况下
                layoutManager!!.apply {
                    // Index of the last row, footer included if shown. Example: 20 rows and
                    // threshold 18 give index 19 > 18, so when scrolling goes idle with row 19
                    // fully visible, not at the end and not loading, the footer is added and
                    // onLoadMore is called.
                    val itemCount = this.itemCount - 1
                    if (itemCount > loadThreshold && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        //数量足够，滚动停止时已到底部，将进行下次的加载
                        if (lastVisiblePosition == itemCount && !noData && !isLoading) {
                            if (loadListener != null) {
                                // isLoading is set before the callback, so later idle scrolls
                                // cannot trigger again until onPageLoaded or onRefresh clears it.
                                startLoading()
                                loadListener!!.onLoadMore(this@MeRecyclerView)
                            }
                        }
                    }
                }
            }
        })

        //显示默认错误提示信息
        if (noDataLayoutId != 0 && noDataView == null) {
            // Replaces whatever the tip area held with the layout named by the noDataLayout
            // attribute.
            listTip.removeAllViews()
            LayoutInflater.from(context).inflate(noDataLayoutId, listTip)
        }
    }

    /**
     * 进入加载状态，显示底部加载布局
     */
    private fun startLoading() {
        isLoading = true
        // Showing the footer adds one row after the source items, and the full notify makes the
        // list pick up the new count.
        loadAdapter!!.setShowFooter(true)
        loadAdapter!!.notifyDataSetChanged()
    }

    //根据是否有数据，更新有数据提示
    private fun updateTip(hasData: Boolean) {
        refreshList.visibility = View.VISIBLE
        // The list itself stays visible; the tip shows only when the wrapper has no rows, and the
        // footer counts as a row.
        listTip.visibility = if (hasData) View.GONE else View.VISIBLE
    }

    //下拉刷新，重置加载状态并回调
    override fun onRefresh() {
        // Without a listener a pull leaves all paging state untouched.
        if (loadListener != null) {
            // Clears the end and loading flags and hides the footer before asking for the first
            // page, so paging starts over.
            isLoading = false
            noData = false
            loadAdapter!!.setNoData(noData)
            loadAdapter!!.setShowFooter(isLoading)
            loadAdapter!!.notifyDataSetChanged()
            loadListener!!.onPullRefresh(this)
        }
    }

    /**
     * 手动调用刷新。
     */
    @JvmOverloads
    fun refresh(isCallback: Boolean = true) {
        // Does nothing while a refresh is already showing; setting isRefreshing only shows the
        // spinner, so the listener path is called here directly when isCallback is true.
        if (!refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = true
            if (isCallback) {
                //手动刷新调用回调方法
                onRefresh()
            }
        }
    }

    /**
     * 开始刷新，显示刷新状态并回调 onPullRefresh，同 refresh()
     */
    fun startRefresh() {
        refresh()
    }

    /**
     * 设置通用列表适配器
     */
    fun <T : ViewHolder> setAdapter(adapter: RecyclerView.Adapter<T>) {
        // Detaches the observer from the previously set source adapter so it stops forwarding into
        // the replaced wrapper.
        sourceObserver?.let { sourceAdapter?.unregisterAdapterDataObserver(it) }
        // The new wrapper starts with the footer shown only if a load is in progress, and with the
        // current noData flag.
        loadAdapter = LoadMoreAdapter(adapter, context, isLoading, noData)
        refreshList.adapter = loadAdapter
        //适配器数据监听
        val observer = object : RecyclerView.AdapterDataObserver() {
            // Each callback updates the tip and forwards the same change to the wrapper; source
            // positions map one-to-one because the footer comes after all source rows.
            override fun onChanged() {
                updateTip(loadAdapter!!.itemCount > 0)
                loadAdapter!!.notifyDataSetChanged()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                updateTip(loadAdapter!!.itemCount > 0)
                loadAdapter!!.notifyItemRangeChanged(positionStart, itemCount)
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                updateTip(loadAdapter!!.itemCount > 0)
                loadAdapter!!.notifyItemRangeChanged(positionStart, itemCount, payload)
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                updateTip(loadAdapter!!.itemCount > 0)
                loadAdapter!!.notifyItemRangeInserted(positionStart, itemCount)
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                updateTip(loadAdapter!!.itemCount > 0)
                loadAdapter!!.notifyItemMoved(fromPosition, toPosition)
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                updateTip(loadAdapter!!.itemCount > 0)
                loadAdapter!!.notifyItemRangeRemoved(positionStart, itemCount)
            }
        }
        adapter.registerAdapterDataObserver(observer)
        sourceAdapter = adapter
        sourceObserver = observer
    }

    /**
     * 设置布局管理器
     */
    fun setLayoutManager(layoutManager: RecyclerView.LayoutManager) {
        // Stored for the scroll listener, which reads its item count and last fully visible
        // position.
        this.layoutManager = layoutManager
        refreshList.layoutManager = layoutManager

        //处理GridLayoutManager的刷新布局布满问题
        if (layoutManager is GridLayoutManager) {
            layoutManager.apply {
                // The span count is captured at this call, so the footer spans the column count
                // set at that moment.
                val fullSpan = spanCount
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        //刷新布局时，占满所有列，否在只占1列
                        return if (loadAdapter!!.isFooterPosition(position)) fullSpan else 1
                    }
                }
            }
        }

    }

    /**
     * 添加分割线
     */
    @JvmOverloads
    fun addItemDecoration(decoration: RecyclerView.ItemDecoration?, index: Int = -1) {
        refreshList.addItemDecoration(decoration!!, index)
    }

    /**
     * 加载完成回调
     * @param isNoData 是否显示为没有更多数据
     * @param pageCount 当前是第几页
     */
    fun onPageLoaded(pageCount: Int, isNoData: Boolean) {
        noData = isNoData
        loadAdapter!!.setNoData(isNoData)
        updateTip(loadAdapter!!.itemCount > 0)
        // Page 1 stops the swipe spinner. On other pages isLoading is cleared and the footer
        // hidden unless the end was reached, in which case the footer keeps its visibility and
        // shows the end text.
        if (pageCount == 1) {
            //首页结束刷新
            refreshLayout.isRefreshing = false
            if (!isNoData) {
                //首页数据不足一页时直接显示为无更多数据
                if (loadAdapter!!.itemCount < onePageItemCount) {
                    noData = true
                    isLoading = true
                    loadAdapter!!.setNoData(true)
                    loadAdapter!!.setShowFooter(isLoading)
                } else {
                    isLoading = false
                    loadAdapter!!.setShowFooter(isLoading)
                }
            }
        } else if (!isNoData) {
            isLoading = false
            loadAdapter!!.setShowFooter(isLoading)
        }
        // One full refresh applies the footer and noData changes made above.
        loadAdapter!!.notifyDataSetChanged()
    }

    /**
     * 设置可刷新状态
     */
    fun setRefreshAble(able: Boolean) {
        refreshLayout.isEnabled = able
    }

    /**
     * 设置没有数据布局
     */
    fun setNoDataView(view: View?) {
        noDataView = view
        listTip.removeAllViews()
        listTip.addView(noDataView)
    }

}
