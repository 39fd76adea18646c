/*
 * Contract for submitting a report about an expert with a score, comment text and tags; the
 * listener receives a String.
 */
package com.jalsavik.zhaimao.find.api;

import com.jalsavik.zhaimao.find.callback.LoginListener;

public interface ReportSource {
    void submitReport(int expertId, int score, String comment, String tags, final LoginListener<String> listener);
}
