/*
 * Shows the current user's schedule entries in a paged list that supports pull-to-refresh.
 * onViewCreated first builds the title bar, the list and its adapter. It then creates the
 * presenter and requests page 1. Results come back through moreData: page 1 replaces the shared
 * list, and any later page is appended to it. Pulling down resets the page counter and reloads,
 * while pulling up asks for the next page. The adapter reads the same list field to build each
 * row, styling it by type and watch status and wiring clicks to the house, expert and calendar
 * screens.
 */
package com.jalsavik.zhaimao.fragment.ric;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalsavik.zhaimao.ExpertActivity;
import com.jalsavik.zhaimao.HouseActivity;
import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.bean.SchedulesBaseBean;
import com.jalsavik.zhaimao.fragment.BaseFragment;
import com.jalsavik.zhaimao.hx.utils.ImageUtil;
import com.jalsavik.zhaimao.mvp.presenter.IManageSchedulesPresenter;
import com.jalsavik.zhaimao.mvp.presenter.ManageSchedulesPresenter;
import com.jalsavik.zhaimao.mvp.view.IManageSchedulesView;
import com.jalsavik.zhaimao.utils.MLog;
import com.zaltelio.android.module.widget.CircleImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 日程管理
 */
public class ManagementFragment extends BaseFragment implements IManageSchedulesView, PullToRefreshBase.OnRefreshListener2<ListView> {
    private ManagementAdapter mAdapter;
    private PullToRefreshListView pullListView;
    /**
     * Backing data for ManagementAdapter, which reads this list directly. Only moreData changes
     * it, so notifyDataSetChanged there keeps the list view and the data in step.
     */
    private List<SchedulesBaseBean> list = new ArrayList<>();
    /**
     * Number of the last page requested, where 0 means none yet. loadMore increments it before
     * each request, so the first request after start or refresh asks for page 1.
     */
    private int page = 0;
    /**
     * Created in initData and used by every loadMore call, so no load may happen before initData
     * runs.
     */
    IManageSchedulesPresenter presenter;

    @Override
    protected int getContentView() {
        return R.layout.fragment_schedule_management;
    }

    @Override
    protected void initFragment() {

    }

    /**
     * initView must run before initData. The first load ends in moreData, which uses pullListView
     * and mAdapter, and both are created in initView.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    /**
     * The fragment is registered as click listener only on the back view in initView, so only that
     * id is handled here and any other id falls through doing nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_tvImg:
                getActivity().onBackPressed();
                break;
        }
    }

    protected void initView(View view) {
        TextView titlebar_title = (TextView) view.findViewById(R.id.top_mid_tv);
        titlebar_title.setText("日程");
        titlebar_title.setVisibility(View.VISIBLE);
        TextView titlebar_imgback = (TextView) view.findViewById(R.id.top_left_tvImg);
        titlebar_imgback.setOnClickListener(this);
        titlebar_imgback.setBackgroundResource(R.mipmap.back_img_normal);
        titlebar_imgback.setVisibility(View.VISIBLE);

        pullListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        pullListView.setOnRefreshListener(this);
        // BOTH allows pulling down to refresh and pulling up to load more. moreData narrows this
        // to PULL_FROM_START when a page comes back empty and widens it again when a later page
        // has items.
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        mAdapter = new ManagementAdapter();
        pullListView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        presenter = new ManageSchedulesPresenter(this);
        getData();
    }

    /**
     * A request is made only when the user id is not exactly the empty string; a null id still
     * passes this check. showLoading is paired with dismissProgressDia in moreData.
     */
    private void getData() {
        if(!"".equals(getUserBean().getUserId())) {
            MLog.i("000","执行次数-----" + page );
            showLoading();
            loadMore();
        }
    }
    /**
     * The page counter is advanced before the request is sent and is not changed again here. For
     * example, after a refresh page goes from 0 to 1; each pull up after that asks for 2, then 3,
     * and so on.
     */
    private void loadMore(){
        page++;
        presenter.loadMoreData(getUserBean().getUserId(),page);
    }
    /**
     * Expects a non-null list. Page 1 clears the old rows first, so a refresh replaces the data
     * rather than appending to it. For example, pages 1 and 2 with 10 items each give 20 rows; an
     * empty page 3 leaves 20 rows and turns off pull-up. onRefreshComplete ends whichever pull
     * gesture triggered the load.
     */
    @Override
    public void moreData(List<SchedulesBaseBean> beans) {
        dismissProgressDia();
        if(page == 1){
            list.clear();
        }
        pullListView.onRefreshComplete();
        if(beans.size() == 0){
            pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }else {
            pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        list.addAll(beans);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Resetting to 0 makes loadMore request page 1, and its result clears the list in moreData.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 0;
        loadMore();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadMore();
    }

    /**
     * An inner class, so it reads the fragment's list and calls getActivity, startActivity and
     * getContext through the fragment.
     */
    class ManagementAdapter extends BaseAdapter{
        /**
         * Resolved when the adapter is constructed, which happens in initView while the fragment
         * is attached to an activity.
         */
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        /**
         * The image loader is set up with the default head image before any row calls
         * ImageUtil.load.
         */
        public ManagementAdapter() {
            ImageUtil.initImageLoader(getActivity(), R.mipmap.head_img_default_2);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled through the ViewHolder tag, so each branch must set every property it
         * depends on. Types other than 0 to 3 set no colours, texts, backgrounds or card listener,
         * so a recycled row keeps those from whatever item it last showed.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            if(convertView == null){
                convertView = inflater.inflate(R.layout.item_managementfragment,parent,false);
                vh = new ViewHolder();
                vh.qwer = (TextView) convertView.findViewById(R.id.qwer);
                vh.zhanwei = (TextView) convertView.findViewById(R.id.zhanwei);
                vh.imgUrl = (CircleImageView) convertView.findViewById(R.id.imgUrl);
                vh.title =  (TextView) convertView.findViewById(R.id.title);
                vh.watchStatus = (TextView)  convertView.findViewById(R.id.watchStatus);
                vh.text_dianjichakan =  (TextView) convertView.findViewById(R.id.text_dianjichakan);
                vh.month = (TextView) convertView.findViewById(R.id.month);
                vh.lianjietu = (TextView) convertView.findViewById(R.id.lianjietu);
                vh.date = (TextView) convertView.findViewById(R.id.date);
                vh.info =         (TextView)   convertView.findViewById(R.id.info);
                vh.link = (LinearLayout) convertView.findViewById(R.id.link);
                vh.time = (TextView) convertView.findViewById(R.id.time);
                vh.mRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.mRelativeLayout);
                vh.mRelativeLayout_tiao = (RelativeLayout) convertView.findViewById(R.id.mRelativeLayout_tiao);
                convertView.setTag(vh);
            }else {
                vh = (ViewHolder) convertView.getTag();
            }
            final SchedulesBaseBean bean = list.get(position);
            vh.title.setText(bean.getTitle());
            // Disabled by default on every bind; only type 3 with watch status 1 enables it.
            vh.link.setEnabled(false);
            // Types 0 and 1 are styled identically: dark grey text (ARGB 0xff333333), blank status
            // and prompt texts, and the list_bg_1 card. The empty listener replaces any card click
            // left on a recycled row.
            if(bean.getType()==0){
                vh.link.setVisibility(View.INVISIBLE);
                vh.time.setTextColor(0xff333333);
                vh.info.setTextColor(0xff333333);
                vh.title.setTextColor(0xff333333);
                vh.watchStatus.setText(" ");
                vh.text_dianjichakan.setText(" ");
                vh.text_dianjichakan.setTextColor(0xff333333);
                vh.watchStatus.setTextColor(0xffffffff);
                vh.lianjietu.setBackgroundResource(R.mipmap.houseresouse_hui);
                vh.mRelativeLayout.setBackgroundResource(R.mipmap.calender_item_list_bg_1);
                vh.mRelativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
            if(bean.getType()==1){
                vh.link.setVisibility(View.INVISIBLE);
                vh.time.setTextColor(0xff333333);
                vh.info.setTextColor(0xff333333);
                vh.title.setTextColor(0xff333333);
                vh.watchStatus.setText(" ");
                vh.text_dianjichakan.setText(" ");
                vh.text_dianjichakan.setTextColor(0xff333333);
                vh.watchStatus.setTextColor(0xffffffff);
                vh.lianjietu.setBackgroundResource(R.mipmap.houseresouse_hui);
                vh.mRelativeLayout.setBackgroundResource(R.mipmap.calender_item_list_bg_1);
                vh.mRelativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
            // The link area is first hidden, then always made visible again further down, for
            // every watch status. Watch status 1 gets white text, the waiting label and an enabled
            // link with an empty listener. Status 2 shows its label in dark grey, while statuses 3
            // and 4 show theirs in white; all three use list_bg_4.
            if(bean.getType()==3){
                vh.link.setVisibility(View.GONE);
                if(bean.getWatchStatus()==1){
                    vh.time.setTextColor(0xffffffff);
                    vh.info.setTextColor(0xffffffff);
                    vh.title.setTextColor(0xffffffff);
                    vh.watchStatus.setText("【等待完成】");
                    vh.text_dianjichakan.setText("点击查看房源详情");
                    vh.text_dianjichakan.setTextColor(0xff333333);
                    vh.watchStatus.setTextColor(0xffffffff);
                    vh.lianjietu.setBackgroundResource(R.mipmap.houseresouse_hui);
                    vh.mRelativeLayout.setBackgroundResource(R.mipmap.calender_item_list_bg_3);
                    vh.link.setVisibility(View.VISIBLE);
                    vh.link.setEnabled(true);
                    vh.link.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
                if(bean.getWatchStatus()==2){
                    vh.time.setTextColor(0xffffffff);
                    vh.info.setTextColor(0xffffffff);
                    vh.title.setTextColor(0xffffffff);
                    vh.watchStatus.setTextColor(0xff333333);
                    vh.text_dianjichakan.setTextColor(0xff333333);
                    vh.text_dianjichakan.setText("点击查看房源详情");
                    vh.lianjietu.setBackgroundResource(R.mipmap.houseresouse_hui);
                    vh.watchStatus.setText("【已完成】");
                    vh.mRelativeLayout.setBackgroundResource(R.mipmap.calender_item_list_bg_4);

                }
                if(bean.getWatchStatus()==3){
                    vh.time.setTextColor(0xffffffff);
                    vh.info.setTextColor(0xffffffff);
                    vh.title.setTextColor(0xffffffff);
                    vh.watchStatus.setTextColor(0xffffffff);
                    vh.text_dianjichakan.setText("点击查看房源详情");
                    vh.text_dianjichakan.setTextColor(0xff333333);
                    vh.mRelativeLayout.setBackgroundResource(R.mipmap.calender_item_list_bg_4);
                    vh.lianjietu.setBackgroundResource(R.mipmap.houseresouse_hui);
                    vh.watchStatus.setText("【已取消】");
                }
                if(bean.getWatchStatus()==4){
                    vh.time.setTextColor(0xffffffff);
                    vh.info.setTextColor(0xffffffff);
                    vh.title.setTextColor(0xffffffff);
                    vh.watchStatus.setTextColor(0xffffffff);
                    vh.text_dianjichakan.setText("点击查看房源详情");
                    vh.text_dianjichakan.setTextColor(0xff333333);
                    vh.mRelativeLayout.setBackgroundResource(R.mipmap.calender_item_list_bg_4);
                    vh.lianjietu.setBackgroundResource(R.mipmap.houseresouse_hui);
                    vh.watchStatus.setText("【已无效】");

                }
                vh.link.setVisibility(View.VISIBLE);
                // Whatever the watch status, tapping the card opens HouseActivity. It passes the
                // house id and a "from" marker naming this fragment.
                vh.mRelativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), HouseActivity.class);
                        intent.putExtra("id", bean.getHouseId());
                        intent.putExtra("from", "ManagementFragment");
                        startActivity(intent);
                    }
                });
            }
            // Tapping the card does nothing for this type. Watch status 1 gets white text, the
            // handle-it prompt and the cvbn2 card. Statuses 2 to 4 share dark text, blank labels
            // and the cvbn3 card.
            if(bean.getType()==2){
                vh.link.setVisibility(View.GONE);
                vh.mRelativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                if(bean.getWatchStatus()==1){
                    vh.time.setTextColor(0xffffffff);
                    vh.info.setTextColor(0xffffffff);
                    vh.title.setTextColor(0xffffffff);
                    vh.watchStatus.setText(" ");
                    vh.text_dianjichakan.setText("点击查看并处理");
                    vh.text_dianjichakan.setTextColor(0xff333333);
                    vh.watchStatus.setTextColor(0xffffffff);
                    vh.lianjietu.setBackgroundResource(R.mipmap.houseresouse_hui);
                    vh.mRelativeLayout.setBackgroundResource(R.mipmap.cvbn2);
                }
                if(bean.getWatchStatus()==2){
                    vh.time.setTextColor(0xff333333);
                    vh.info.setTextColor(0xff333333);
                    vh.title.setTextColor(0xff333333);
                    vh.watchStatus.setText(" ");
                    vh.text_dianjichakan.setText(" ");
                    vh.text_dianjichakan.setTextColor(0xff333333);
                    vh.watchStatus.setTextColor(0xffffffff);
                    vh.lianjietu.setBackgroundResource(R.mipmap.houseresouse_hui);
                    vh.mRelativeLayout.setBackgroundResource(R.mipmap.cvbn3);


                }
                if(bean.getWatchStatus()==3){
                    vh.time.setTextColor(0xff333333);
                    vh.info.setTextColor(0xff333333);
                    vh.title.setTextColor(0xff333333);
                    vh.watchStatus.setText(" ");
                    vh.text_dianjichakan.setText(" ");
                    vh.text_dianjichakan.setTextColor(0xff333333);
                    vh.watchStatus.setTextColor(0xffffffff);
                    vh.lianjietu.setBackgroundResource(R.mipmap.houseresouse_hui);
                    vh.mRelativeLayout.setBackgroundResource(R.mipmap.cvbn3);

                }
                if(bean.getWatchStatus()==4){
                    vh.time.setTextColor(0xff333333);
                    vh.info.setTextColor(0xff333333);
                    vh.title.setTextColor(0xff333333);
                    vh.watchStatus.setText(" ");
                    vh.text_dianjichakan.setText(" ");
                    vh.text_dianjichakan.setTextColor(0xff333333);
                    vh.watchStatus.setTextColor(0xffffffff);
                    vh.lianjietu.setBackgroundResource(R.mipmap.houseresouse_hui);
                    vh.mRelativeLayout.setBackgroundResource(R.mipmap.cvbn3);
                }
            }
            vh.info.setText(bean.getInfo());
            vh.time.setText(bean.getTime());

            // INVISIBLE, unlike GONE, keeps the month header's space, so rows with and without a
            // header line up. Tapping the header opens CalenderActivity with that month and year.
            if(bean.isShowMonth()){
                vh.month.setVisibility(View.VISIBLE);
                vh.month.setText(bean.getMonth()+"月");
                vh.month.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(),CalenderActivity.class);
                        intent.putExtra("month", bean.getMonth());
                        intent.putExtra("year", bean.getYear());
                        startActivity(intent);
                    }
                });
            }else {
                 vh.month.setVisibility(View.INVISIBLE);

            }
            // When no day is shown, the date and both spacer views are GONE and give up their
            // space. Tapping a shown date opens CalenderActivity with day, month and year.
            if(bean.isShowDay()){
                vh.date.setVisibility(View.VISIBLE);
                vh.qwer.setVisibility(View.VISIBLE);
                vh.zhanwei.setVisibility(View.VISIBLE);
                vh.date.setText(bean.getDay()+"日");
                vh.date.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(),CalenderActivity.class);
                        intent.putExtra("day", bean.getDay());
                        intent.putExtra("month", bean.getMonth());
                        intent.putExtra("year", bean.getYear());
                        getActivity().startActivity(intent);
                    }
                });
            }else {
                vh.date.setVisibility(View.GONE);
                vh.qwer.setVisibility(View.GONE);
                vh.zhanwei.setVisibility(View.GONE);
            }

            // Set on every row, so a recycled avatar always opens the expert of the current item.
            vh.imgUrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), ExpertActivity.class);
                    intent.putExtra("id", bean.getExpertId());
                    startActivity(intent);
                }
            });
            ImageUtil.load(bean.getImgUrl(),vh.imgUrl);
            //按条目内容的高度设置mRelativeLayout_tiao的高度
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            vh.mRelativeLayout.measure(w, h);
            int height = vh.mRelativeLayout.getMeasuredHeight();
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) vh.mRelativeLayout_tiao.getLayoutParams();
            // The height is set in pixels, and the extra 30 makes the strip taller than the card.
            // For example, a card measuring 200 gives a strip of 230.
            linearParams.height = height + 30;// 控件的高强制设
            vh.mRelativeLayout_tiao.setLayoutParams(linearParams);// 使设置好的布局参数应用到控件mRelativeLayout_tiao上
            return convertView;
        }
    }

    /**
     * Holds the views found once per inflated row. getView stores it with setTag and reuses it for
     * recycled rows.
     */
    private class ViewHolder {
        TextView date, time, month;
        TextView info;
        TextView zhanwei;
        LinearLayout link;
        CircleImageView imgUrl;
        TextView title;
        TextView watchStatus;
        TextView lianjietu;
        TextView text_dianjichakan;
        TextView qwer;
        RelativeLayout mRelativeLayout;
        RelativeLayout mRelativeLayout_tiao;
    }
}
