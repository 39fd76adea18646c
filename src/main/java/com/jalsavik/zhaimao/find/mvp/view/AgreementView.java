package com.jalsavik.zhaimao.find.mvp.view;

import com.jalsavik.zhaimao.common.ad.AdGroup;

import java.util.List;

/**
 * 协议：the advertisement groups that hold the agreement links arrive here.
 */
public interface AgreementView extends ErrorHandler {

    /** The groups of the advertisement list; the agreement is the group "202102012401". */
    void onPopupConfigLoaded(List<AdGroup> adGroups);

    /** Loading has finished. */
    void onLoadComplete();
}
