/*
 * Shows a schedule screen that pairs a collapsible month calendar with a pull-to-refresh list of
 * one day's entries. initData reads year, month and day from the launching intent, sets up the
 * calendar and asks the presenter for that month. setMonthData marks the days that have entries,
 * selects the returned current day and fills the list. Picking a date or pulling the list sends a
 * paged request for that day through loadMore, and setDayData replaces or extends the list. The
 * year, month, day, page and list fields are state shared by these callbacks and the request
 * methods.
 */
package com.jalsavik.zhaimao.fragment.ric;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalsavik.zhaimao.BaseActivity;
import com.jalsavik.zhaimao.ExpertActivity;
import com.jalsavik.zhaimao.HouseActivity;
import com.jalsavik.zhaimao.MyApplication;
import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.bean.SchedulesBaseBean;
import com.jalsavik.zhaimao.bean.UserBean;
import com.jalsavik.zhaimao.hx.utils.ImageUtil;
import com.jalsavik.zhaimao.mvp.presenter.ISchedulesDayPresenter;
import com.jalsavik.zhaimao.mvp.presenter.SchedulesDayPresenter;
import com.jalsavik.zhaimao.mvp.view.ISchedulesDayView;
import com.jalsavik.zhaimao.utils.MLog;
import com.zaltelio.android.module.widget.CircleImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wefika.calendar.CollapseCalendarView;
import com.wefika.calendar.manager.CalendarManager;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class CalenderActivity extends BaseActivity implements View.OnClickListener, ISchedulesDayView, PullToRefreshBase.OnRefreshListener2<ListView>, CollapseCalendarView.OnDateSelect, CollapseCalendarView.OnMonthChange {
    private TextView titlebar_title;
    private ManagementAdapter mAdapter;
    /**
     * Read once when the activity is constructed and used only by loadMore; loadMonthData calls
     * getUserBean() instead.
     */
    UserBean bean = MyApplication.getInstance().getUserBean();
    private PullToRefreshListView pullListView;
    private List<SchedulesBaseBean> list = new ArrayList<>();
    /**
     * loadMore increments this before each request, so 0 means the next request asks for page 1,
     * and setDayData clears the list only when this is 1.
     */
    private int page = 0;
    private CollapseCalendarView calendar;
    /**
     * Each month response appends to this list, and the whole list is handed to
     * calendar.setCheckDate to mark days.
     */
    ArrayList<LocalDate> dates;
    ISchedulesDayPresenter presenter;

    /**
     * Hold the date the requests are built from; they are concatenated without padding, so month 7
     * gives "-7", not "-07".
     */
    private int year, month, day;

    @Override
    public Object getContentResView() {
        return R.layout.activity_calender;
    }

    @Override
    public void onClick(View view) {
        // Both title-bar back controls close the screen.
        switch (view.getId()) {
            case R.id.top_left_tv:
                finish();
                break;
            case R.id.top_left_tvImg:
                finish();
                break;
        }
    }

    @Override
    public void initView() {
        TextView back = (TextView) findViewById(R.id.top_left_tv);
        TextView titlebar_imgback = (TextView) findViewById(R.id.top_left_tvImg);
        titlebar_imgback.setVisibility(View.VISIBLE);
        titlebar_imgback.setBackgroundResource(R.mipmap.back_img_normal);
        titlebar_imgback.setOnClickListener(this);

        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        titlebar_title = (TextView) findViewById(R.id.top_mid_tv);
        titlebar_title.setText("日程管理");
        titlebar_title.setVisibility(View.VISIBLE);
        pullListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        pullListView.setOnRefreshListener(this);
        // BOTH lets a pull down reload the day and a pull up fetch the next page.
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);

        pullListView.setAdapter(mAdapter);
        mAdapter = new ManagementAdapter();
        pullListView.setAdapter(mAdapter);


        calendar = (CollapseCalendarView) findView(R.id.calendar);

        // Date taps and month swipes call back into onDateSelected and onMonthChange, which start
        // the requests.
        calendar.setListener(this);

        calendar.setOnMonthChangeListener(this);

    }

    @Override
    public void initData() {

        // The presenter reports results through this view, so setMonthData and setDayData are its
        // callbacks.
        presenter = new SchedulesDayPresenter(this);

        Intent intent = getIntent();
        // A missing extra gives 0 for that field.
        year = intent.getIntExtra("year", 0);
        month = intent.getIntExtra("month", 0);
        day = intent.getIntExtra("day", 0);


        // A day of 0 is replaced by 1 so a month-only intent still builds a valid LocalDate; the
        // calendar can move from two years back to one year ahead of today.
        CalendarManager manager = new CalendarManager(new LocalDate(year, month, day == 0 ? 1 : day), CalendarManager.State.MONTH, LocalDate.now().minusYears(2), LocalDate.now().plusYears(1));
        calendar.init(manager);

        dates = new ArrayList<>();
        loadMonthData();
    }

    private void loadMonthData() {
        // The loading indicator is dismissed in setMonthData or setDayData when the presenter
        // answers.
        showLoading();
        // The month key is "year-month", built from the current fields.
        presenter.getMonthData(getUserBean().getUserId(), year + "-" + month);
    }

    private void loadMore() {
        showLoading();
        // The page is advanced before the call, so page 0 requests page 1.
        page++;
        // The day key is "year-month-day", built from the fields the last date or month callback
        // set.
        presenter.getData(bean.getUserId(), page, year + "-" + month + "-" + day);

    }


    @Override
    public void getNetData() {

    }

    @Override
    public void setMonthData(List<String> monthData, String currentDay, List<SchedulesBaseBean> dayData) {
        dismissLoading();
        // With null monthData nothing is marked or selected, and dayData is ignored too.
        if (monthData != null) {
            for (int i = 0; i < monthData.size(); i++) {
                String[] split = monthData.get(i).split("-");
                dates.add(new LocalDate(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2])));
            }
            String[] split = currentDay.split("-");
            // The parsed current day is selected and then copied into year, month and day, so
            // later pulls query this day.
            calendar.getManager().selectDay(new LocalDate(new LocalDate(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]))));
            year = Integer.parseInt(split[0]);
            month = Integer.parseInt(split[1]);
            day = Integer.parseInt(split[2]);

            calendar.setCheckDate(dates);

            if (dayData != null) {
                // Treating this as page 1 makes setDayData clear the list before adding the day's
                // entries.
                page = 1;
                setDayData(dayData);
            }
        }

    }

    @Override
    public void setDayData(List<SchedulesBaseBean> data) {
        dismissLoading();
        // Page 1 replaces the list; later pages are appended below.
        if (page == 1) {
            list.clear();
        }
        // Stops whichever pull indicator started this request.
        pullListView.onRefreshComplete();
        // An empty page turns off pull-up loading; any non-empty page turns it back on.
        if (data.size() == 0) {
            pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        list.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Binds rows from the activity's shared list, so changing the list and then calling
     * notifyDataSetChanged updates the view.
     */
    class ManagementAdapter extends BaseAdapter {
        LayoutInflater inflater = LayoutInflater.from(CalenderActivity.this);

        public ManagementAdapter() {
            // Sets up the image loader with the header placeholder before any row loads an avatar.
            ImageUtil.initImageLoader(CalenderActivity.this, R.mipmap.header);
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // Recycled rows reuse the holder stored in the tag instead of looking their views up
            // again.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_managementfragment_day, parent, false);
                vh = new ViewHolder();
                vh.imgUrl = (CircleImageView) convertView.findViewById(R.id.imgUrl);
                vh.title = (TextView) convertView.findViewById(R.id.title);
                vh.text_dianjichakan = (TextView) convertView.findViewById(R.id.text_dianjichakan);
                vh.lianjietu = (TextView) convertView.findViewById(R.id.lianjietu);//链接图
                vh.info = (TextView) convertView.findViewById(R.id.info);//信息
                vh.link = (LinearLayout) convertView.findViewById(R.id.link);
                vh.time = (TextView) convertView.findViewById(R.id.time);//时间
                vh.mRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.mRelativeLayout);//一块点击区域
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // Captured as final for the click listeners; they are attached on every bind because a
            // recycled row would otherwise open the previous entry.
            final SchedulesBaseBean bean = list.get(position);
            // The avatar opens the expert screen for this entry's expert id.
            vh.imgUrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CalenderActivity.this, ExpertActivity.class);
                    intent.putExtra("id", bean.getExpertId());
                    startActivity(intent);
                }
            });
            vh.title.setText(bean.getTitle());
            vh.text_dianjichakan.setText("点击查看房源详情");
            vh.lianjietu.setBackgroundResource(R.mipmap.houseresouse_hui);
            vh.mRelativeLayout.setBackgroundResource(R.mipmap.cvbn3);
            vh.link.setVisibility(View.VISIBLE);
            // Tapping the row body opens the house screen with this entry's house id and a "from"
            // marker.
            vh.mRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CalenderActivity.this, HouseActivity.class);
                    intent.putExtra("id", bean.getHouseId());
                    intent.putExtra("from", "calendeDayActivity");
                    startActivity(intent);
                }
            });
            vh.info.setText(bean.getInfo());
            vh.time.setText(bean.getTime());
            ImageUtil.load(bean.getImgUrl(), vh.imgUrl);

            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            vh.mRelativeLayout.measure(w, h);
            int height = vh.mRelativeLayout.getMeasuredHeight();


            return convertView;
        }
    }

    /**
     * Caches a row's child views; only the fields set in getView are filled.
     */
    private class ViewHolder {
        CircleImageView imgUrl;
        TextView title, text_dianjichakan, lianjietu, info, time,watchStatus;

        TextView date, month;
        LinearLayout link;
        RelativeLayout mRelativeLayout;
        TextView tv_summary;
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting to 0 makes loadMore request page 1, so the list is replaced rather than
        // extended.
        page = 0;
        loadMore();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadMore();
    }

    @Override
    public void onDateSelected(LocalDate date) {
        // A new date starts again at page 1, and BOTH restores pull-up loading that an earlier
        // empty page may have turned off.
        page = 0;
        year = date.getYear();
        month = date.getMonthOfYear();
        day = date.getDayOfMonth();
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        loadMore();
    }

    @Override
    public void onMonthChange(LocalDate monthDate) {
        // Only year and month change here; day keeps its old value until the month response sets
        // it from currentDay.
        MLog.i("onMonthChange", monthDate.toString());
        year = monthDate.getYear();
        month = monthDate.getMonthOfYear();
        loadMonthData();
    }
}
