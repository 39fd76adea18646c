/*
 * Fetches ad positions for a position id and index, hands the position list to the view, then
 * caches the same list as JSON in private shared preferences. The view is called before the cache
 * write. Both happen only when checkResponse accepts the response, so a rejected response leaves
 * any earlier cached value in place.
 */
package com.jalsavik.zhaimao.find.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalsavik.zhaimao.find.bean.response.AdResponse;
import com.jalsavik.zhaimao.find.callback.BeanCallback;
import com.jalsavik.zhaimao.find.api.AgreementModel;
import com.jalsavik.zhaimao.find.mvp.view.AgreementView;
import com.jalsavik.zhaimao.find.net.ResponseUtils;
import com.jalsavik.zhaimao.find.pro.base.impl.BasePresenter;
import com.google.gson.Gson;

public class AgreementPresenter extends BasePresenter<AgreementModel, AgreementView> {

    public AgreementPresenter(Context context) {
        super(context);
    }

    @Override
    protected AgreementModel createModel() {
        return new AgreementModel();
    }

    /**
     * Both ints go to fetchAdvertisements unchanged, and the reply arrives later through the
     * callback.
     */
    public void loadAgreement(int positionId, int position) {
        getModel().fetchAdvertisements(positionId, position, new BeanCallback<AdResponse>(getView()) {
            @Override
            public void onResponse(AdResponse response, int requestId) {
                if (ResponseUtils.checkResponse(response, getView())) {
                    getView().onPopupConfigLoaded(response.getPositionList());

                    // The "AD_AGREEMENT_DATA" file holds one entry, "KEY_AGREEMENT_DATA", which
                    // each accepted load overwrites.
                    SharedPreferences sp = getContext().getSharedPreferences("AD_AGREEMENT_DATA", Context.MODE_PRIVATE);
                    String statusStr = new Gson().toJson(response.getPositionList());
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("KEY_AGREEMENT_DATA", statusStr);
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so this callback does not block on disk I/O.
                    editor.apply();
                }
            }
        });
    }
}
