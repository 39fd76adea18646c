/*
 * Fetches one expert's index page and flattens the JSON reply into a map of typed beans and counts
 * for the screen. The request goes through JsonLoginRetryCallback. onResponse validates the reply
 * with ResponseUtils, parses each required section, and hands the whole map to the listener.
 * Transport errors go to onFailure with code -1000.
 */
package com.jalsavik.zhaimao.find.api;

import com.jalsavik.zhaimao.common.utils.JsonUtils;
import com.jalsavik.zhaimao.find.bean.CommentBean2;
import com.jalsavik.zhaimao.find.bean.ExpertBean;
import com.jalsavik.zhaimao.find.bean.HouseListBean;
import com.jalsavik.zhaimao.find.bean.InfoBean;
import com.jalsavik.zhaimao.find.bean.LifeBean;
import com.jalsavik.zhaimao.find.bean.PhotoBean;
import com.jalsavik.zhaimao.find.bean.PriceBean;
import com.jalsavik.zhaimao.find.callback.JsonLoginRetryCallback;
import com.jalsavik.zhaimao.find.callback.LoginListener;
import com.jalsavik.zhaimao.find.net.ResponseUtils;
import com.jalsavik.zhaimao.find.pro.base.impl.ApiModel;
import com.jalsavik.zhaimao.find.utils.Logger;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ExpertIndexSource with a Map<String, Object> result, so callers read values by the
 * string keys put below and cast them themselves.
 */
public class ExpertIndexApi extends ApiModel implements ExpertIndexSource<Map<String, Object>> {

    @Override
    public void loadById(int id, final LoginListener<Map<String, Object>> listener) {
        // Posts the expert id as a decimal string to the v2 expert index endpoint under the base
        // URL inherited from ApiModel.
        RequestCall mCall = OkHttpUtils.post().url(getBaseUrl().concat("/m/expert/index/v2"))
                .addParams("id", String.valueOf(id)).build();

        // The StringCallback is wrapped together with the RequestCall it belongs to. The call is
        // handed in so the wrapper has the request alongside the inner callback.
        mCall.execute(new JsonLoginRetryCallback(mCall, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (listener != null) {
                    // -1000 marks a transport-level error, as distinct from a code the server
                    // sends; the exception message is passed through as the text.
                    listener.onFailure(-1000, e.getMessage());
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // Logged before the listener check, so the raw reply is recorded even when no one
                // will receive the result.
                Logger.log("TAG", "" + response);
                if (listener != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // When the check returns false, the method stops here and onSuccess is not
                        // called for this reply.
                        if (!ResponseUtils.checkResponse(jsonObject, listener))
                            return;
                        // get, getInt and getJSONObject all throw JSONException when a key is
                        // absent. Every field read here is therefore required, and one missing key
                        // skips the whole success path.
                        Object data = jsonObject.get("data");
                        int followStatus = jsonObject.getInt("followStatus");
                        JSONObject commentObject = jsonObject.getJSONObject("commentData");
                        JSONObject aboutCommunityObject = jsonObject.getJSONObject("aboutCommunity");
                        Object lifeCommunityList = jsonObject.get("lifeCommunityList");
                        Object houseList = jsonObject.get("houseList");

                        // The data object is turned back into JSON text so JsonUtils can bind it
                        // to ExpertBean.
                        ExpertBean expertBean = JsonUtils.fromJson(data.toString(), ExpertBean.class);//json转bean
                        int commentCount = commentObject.getInt("commentCount");//总评论数
                        int commentCount3 = commentObject.getInt("commentCount3");
                        int commentCount2 = commentObject.getInt("commentCount2");
                        int commentCount1 = commentObject.getInt("commentCount1");

                        // A TypeToken is needed because a List<CommentBean2> loses its element
                        // type at runtime. Each list below is re-serialised and parsed the same
                        // way.
                        List<CommentBean2> commentBeanList = JsonUtils.fromJsonByType(commentObject.get("commentList").toString(), new TypeToken<List<CommentBean2>>() {
                        }); //评论列表item

                        List<HouseListBean> houseBeanList = JsonUtils.fromJsonByType(houseList.toString(), new TypeToken<List<HouseListBean>>() {
                        });//房源列表item
                        // currentUnitPrice must be an integer-convertible value inside
                        // aboutCommunity; the price list, photos and info list are read from the
                        // same object.
                        int currentPrice = aboutCommunityObject.getInt("currentUnitPrice");//当前单价
                        List<PriceBean> priceBeanList = JsonUtils.fromJsonByType(aboutCommunityObject.get("priceList").toString(), new TypeToken<List<PriceBean>>() {
                        });//价格列表
                        List<PhotoBean> photoBeanList = JsonUtils.fromJsonByType(aboutCommunityObject.get("imgUrlList").toString(), new TypeToken<List<PhotoBean>>() {
                        });//小区图集
                        List<InfoBean> infoBeanList = JsonUtils.fromJsonByType(aboutCommunityObject.get("infoList").toString(), new TypeToken<List<InfoBean>>() {
                        });//小区信息
                        List<LifeBean> lifeBeanList = JsonUtils.fromJsonByType(lifeCommunityList.toString(), new TypeToken<List<LifeBean>>() {
                        });//生活圈
                        String shareUrl = jsonObject.getString("shareUrl");

                        // A fresh HashMap per reply; the keys are the contract with whoever
                        // consumes the listener result.
                        Map<String, Object> map = new HashMap<>();
                        map.put("bean", expertBean);
                        // Stored as a boxed Integer, as is currentPrice, so readers must cast to
                        // Integer rather than a string.
                        map.put("followStatus", followStatus);
                        // Packs the four counts into one string in the order total, count3,
                        // count2, count1. For example, counts 10, 5, 3 and 2 become "10#5#3#2",
                        // and readers split on '#'.
                        map.put("commentCount", commentCount + "#" + commentCount3 + "#" + commentCount2 + "#" + commentCount1);
                        map.put("commentBeanList", commentBeanList);
                        map.put("houseBeanList", houseBeanList);
                        map.put("currentPrice", currentPrice);
                        map.put("priceBeanList", priceBeanList);
                        map.put("photoBeanList", photoBeanList);
                        map.put("infoBeanList", infoBeanList);
                        map.put("lifeBeanList", lifeBeanList);
                        map.put("shareUrl", shareUrl);

                        // Called only after every field has parsed, so the listener never receives
                        // a partly filled map.
                        listener.onSuccess(map);
                    } catch (JSONException e) {
                        // A parse failure ends here after printing the stack trace; no listener
                        // method is invoked for it.
                        e.printStackTrace();
                    }
                }
            }
        }));
    }
}
