/*
 * Serves a day-based schedule screen in two calls. getMonthData fetches a month overview returned
 * as a map, and getData fetches one page of schedule entries for a chosen date. The month map is
 * unpacked into a date list, today's value and entries before it reaches the view.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.bean.SchedulesBaseBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.ISchedulesDayModel;
import com.jalsavik.zhaimao.mvp.model.SchedulesDayModel;
import com.jalsavik.zhaimao.mvp.view.ISchedulesDayView;

import java.util.List;
import java.util.Map;

public class SchedulesDayPresenter implements ISchedulesDayPresenter {
    private ISchedulesDayView view;
    /**
     * The first type parameter is the month result, a String-keyed map; the second is the day
     * result list.
     */
    private ISchedulesDayModel<Map<String, Object>, List<SchedulesBaseBean>> model;

    public SchedulesDayPresenter(ISchedulesDayView view) {
        this.view = view;
        this.model = new SchedulesDayModel();
    }
    @Override
    public void getMonthData(int id, String month) {
        model.getMonthData(id, month, new Callback<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> map) {
                // These keys must match the ones the model puts in the map. A missing key yields
                // null, which is handed to setMonthData as is. The casts are unchecked, so a wrong
                // element type only shows up when the view reads the list.
                List<String> strings = (List<String>) map.get("dateList");
                String today = (String) map.get("today");
                List<SchedulesBaseBean> beanList = (List<SchedulesBaseBean>) map.get("beanList");
                view.setMonthData(strings,today,beanList);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {

            }
        });

    }

    @Override
    public void getData(int id,int currentPage, String date) {
        model.getData(id,currentPage, date, new Callback<List<SchedulesBaseBean>>() {
            @Override
            public void onSuccess(List<SchedulesBaseBean> s) {
                view.setDayData(s);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus,errorMsg);
            }
        });
    }
}
