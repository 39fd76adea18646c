package com.jalsavik.zhaimao.find.api;

import com.jalsavik.zhaimao.find.callback.LoginListener;

public interface ReportSource {
    void submitReport(int type, int detail, String title, String reason, final LoginListener<String> listener);
}
