/*
 * Fetches a month's schedule for an id as a single string. The string goes to the view's setData,
 * and a failure goes to its error method as status and message.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.ISchedulesMonthModel;
import com.jalsavik.zhaimao.mvp.model.SchedulesMonthModel;
import com.jalsavik.zhaimao.mvp.view.ISchedulesMonthView;

public class SchedulesMonthPresenter implements ISchedulesMonthPresenter {
    private ISchedulesMonthView view;
    private ISchedulesMonthModel<String> model;

    public SchedulesMonthPresenter(ISchedulesMonthView view) {
        this.view = view;
        model = new SchedulesMonthModel();
    }

    @Override
    public void getData(int id, String month) {
        // The result stays a raw string here; any parsing of it is left to the view.
        model.getData(id, month, new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                view.setData(s);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }
}
