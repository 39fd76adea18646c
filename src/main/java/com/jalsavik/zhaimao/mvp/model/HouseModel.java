/*
 * Fetches the detail of one house and bundles its parts into a single HashMap for the callback.
 * After StatusUtils.status accepts the body, eight top-level keys are read, and the JSON parts
 * become beans or bean lists through Json2Beans. The map's string keys are what callers must use
 * to read the parts back.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.bean.ExpertBean;
import com.jalsavik.zhaimao.bean.HouseBean;
import com.jalsavik.zhaimao.bean.HouseImgBean;
import com.jalsavik.zhaimao.bean.HouseListBean;
import com.jalsavik.zhaimao.bean.HouseTagBean;
import com.jalsavik.zhaimao.bean.InfoBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.global.MUrl;
import com.jalsavik.zhaimao.utils.MLog;
import com.jalsavik.zhaimao.utils.StatusUtils;
import com.zaltelio.android.module.datautil.Json2Beans;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class HouseModel implements IHouseModel<HashMap<String, Object>> {

    private String TAG = "HouseModel.class";
    private String url = MUrl.URL_HOUSE_DETAIL;

    @Override
    public void getData(int id, final Callback<HashMap<String, Object>> callback) {
        // Only the house id is posted; e.g. id 88 goes as "88".
        OkHttpUtils.post().url(url)
                .addParams("id", String.valueOf(id))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A null callback makes network errors silent; otherwise they map to -1000
                        // with "error network".
                        if (callback != null) {
                            callback.onFail(-1000, "error network");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MLog.i("TAG", response);
                        if (callback != null) {
                            try {
                                JSONObject object = new JSONObject(response);
                                if (StatusUtils.status(object, callback)) {

                                    // JSONObject.get throws on any absent key, so data, shareUrl,
                                    // expertData, houseTagsList, imgUrlList, communityInfoList,
                                    // houseList and favoriteStatus must all be present; one
                                    // missing key sends control to the catch block and nothing is
                                    // delivered.
                                    Object data = object.get("data");
                                    Object shareUrl = object.get("shareUrl");
                                    // Each part is parsed from its JSON text via toString():
                                    // single objects by class, arrays by TypeToken so element
                                    // types survive erasure.
                                    HouseBean bean = Json2Beans.getJson(data.toString(), HouseBean.class);
                                    Object expertData = object.get("expertData");
                                    ExpertBean expertBean = Json2Beans.getJson(expertData.toString(), ExpertBean.class);
                                    Object houseTagsList = object.get("houseTagsList");
                                    List<HouseTagBean> houseTagBeanList = Json2Beans.getJsonList(houseTagsList.toString(), new TypeToken<List<HouseTagBean>>() {
                                    });
                                    Object imgUrlList = object.get("imgUrlList");
                                    List<HouseImgBean> houseImgBeanList = Json2Beans.getJsonList(imgUrlList.toString(), new TypeToken<List<HouseImgBean>>() {
                                    });
                                    Object communityInfoList = object.get("communityInfoList");
                                    List<InfoBean> infoBeanList = Json2Beans.getJsonList(communityInfoList.toString(), new TypeToken<List<InfoBean>>() {
                                    });
                                    Object houseList = object.get("houseList");
                                    List<HouseListBean> houseBeanList = Json2Beans.getJsonList(houseList.toString(), new TypeToken<List<HouseListBean>>() {
                                    });
                                    // favoriteStatus keeps whatever value org.json parsed, such as
                                    // a number or a boolean, with no conversion.
                                    Object favoriteStatus = object.get("favoriteStatus");

                                    // Map keys and value types: shareUrl is a String, bean a
                                    // HouseBean, expertBean an ExpertBean, and houseTagBeanList,
                                    // houseImgBeanList, infoBeanList and houseBeanList hold
                                    // HouseTagBean, HouseImgBean, InfoBean and HouseListBean;
                                    // readers cast by these names.
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("shareUrl", shareUrl.toString());
                                    map.put("bean", bean);
                                    map.put("expertBean", expertBean);
                                    map.put("houseTagBeanList", houseTagBeanList);
                                    map.put("houseImgBeanList", houseImgBeanList);
                                    map.put("infoBeanList", infoBeanList);
                                    map.put("houseBeanList", houseBeanList);
                                    map.put("favoriteStatus", favoriteStatus);

                                    callback.onSuccess(map);
                                }
                            } catch (JSONException e) {
                                // A JSONException is only printed; the callback then receives
                                // neither success nor failure.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void deprecatedHouse(int id, Callback<String> callback) {

    }

    @Override
    public void addVisitHouse(int id, String visitDate, String remark, Callback<String> callback) {

    }

    @Override
    public void askForMake(int id, String proxyNumber, Callback<String> callback) {

    }
}
