/*
 * Sends the app's miscellaneous requests to the server: follow and unfollow, verification codes,
 * community favourites and likes, one-tap expert calls, district and area loading, update checks
 * and APK download. Each request goes out asynchronously through OkHttpUtils. Every callback-based
 * method works the same way. A transport error goes to the optional callback as code -1000 with
 * "error network". A response body is parsed as JSON, StatusUtils.status decides whether it counts
 * as a success, and one field is passed to onSuccess. A JSONException is only printed, so the
 * callback then hears neither success nor failure. getDistrict hands off to getArea, which runs
 * blocking lookups on its own thread and stores the results in the application's data holder under
 * type keys 1 and 2.
 */
package com.jalsavik.zhaimao.mvp.model;

import android.widget.Toast;

import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.common.update.ApkVersionBean;
import com.jalsavik.zhaimao.find.bean.AreaBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.global.Constants;
import com.jalsavik.zhaimao.global.MUrl;
import com.jalsavik.zhaimao.find.utils.Logger;
import com.jalsavik.zhaimao.utils.StatusUtils;
import com.zaltelio.android.module.datautil.Json2Beans;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherModel implements IOtherModel {

    /**
     * Endpoints are read from MUrl when the instance is created. Each field serves one method
     * below, and the follow, favourite and update paths each pick one of a pair.
     */
    private String followUrl = MUrl.FOLLOW;
    private String unfollowUrl = MUrl.UNFOLLOW;
    private String verCodeUrl = MUrl.VER_CODE;
    private String favoriteAddUrl = MUrl.COMMUNITY_FAVORITES_ADD;
    private String favoriteCancelUrl = MUrl.COMMUNITY_FAVORITES_CANCEL;
    private String lifeLikeUrl = MUrl.COMMUNITY_LIFE_LIKE;
    private String districtUrl = MUrl.DISTRICT;
    private String areaUrl = MUrl.AREA;
    private String updateUrl = MUrl.UPDATE_APP;
    private String callExpertUrl = MUrl.CALL_EXPERT;

    @Override
    public void follow(boolean isFollow, int expertId, final Callback<String> callback) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (isFollow) {
            postFormBuilder.url(followUrl);
        } else {
            postFormBuilder.url(unfollowUrl);
        }
        postFormBuilder
                .addParams("expertId", String.valueOf(expertId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (callback != null) {
                            callback.onFail(-1000, "error network");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.log("TAG", response);
                        if (callback != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // "msg" is read only when StatusUtils.status returns true. If the
                                // key is missing, get throws JSONException, which is caught below.
                                if (StatusUtils.status(jsonObject, callback)) {
                                    Object msg = jsonObject.get("msg");
                                    // toString accepts any JSON type for msg, so a numeric 1
                                    // arrives at the callback as "1".
                                    String s = msg.toString();
                                    callback.onSuccess(s);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * The body is empty: no request is sent and the callback is never called.
     */
    @Override
    public void callPhone(String num, Callback<String> callback) {

    }

    @Override
    public void getVerCode(String phoneNum, int type, final Callback<String> callback) {
        OkHttpUtils.post()
                .url(verCodeUrl)
                .addParams("type", String.valueOf(type))
                .addParams("mobileNumber", phoneNum)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (callback != null) {
                            callback.onFail(-1000, "error network");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.log("TAG", response);
                        // Unlike follow, parsing and the status check run even when callback is
                        // null, and StatusUtils.status then receives null.
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (StatusUtils.status(jsonObject, callback)) {
                                Object code = jsonObject.get("code");
                                String s = (String) code;
                                // A short toast on the application context shows the received code
                                // before the callback gets it.
                                Toast.makeText(MyApplication.getInstance(), "code-->"+s, Toast.LENGTH_SHORT).show();
                                if (callback != null) {
                                    callback.onSuccess(s);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void favorCommunity(boolean isAdd, int type, int id, final Callback<String> callback) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (isAdd) {
            postFormBuilder.url(favoriteAddUrl);
        } else {
            postFormBuilder.url(favoriteCancelUrl);
        }
        postFormBuilder.addParams("type", String.valueOf(type))
                .addParams("id", String.valueOf(id))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (callback != null) {
                            callback.onFail(-1000, "error network");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.log("TAG", response);
                        if (callback != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (StatusUtils.status(jsonObject, callback)) {
                                    Object msg = jsonObject.get("msg");
                                    String s = msg.toString();
                                    callback.onSuccess(s);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

    }

    @Override
    public void like(int id, final Callback<String> callback) {
        OkHttpUtils.post()
                .url(lifeLikeUrl)
                .addParams("lifeId", String.valueOf(id))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (callback != null) {
                            callback.onFail(-1000, "error network");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Parsing and the status check happen regardless of whether a callback was
                        // supplied.
                        Logger.log("TAG", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (StatusUtils.status(jsonObject, callback)) {
                                Object msg = jsonObject.get("msg");
                                String s = (String) msg;
                                callback.onSuccess(s);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void oneKeyCall(int expertId, String userMobile, String expertMobile) {
        OkHttpUtils.post()
                .url(callExpertUrl)
                .addParams("expertId", String.valueOf(expertId))
                .addParams("userMobile",userMobile)
                .addParams("expertMobile",expertMobile)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                            //网络失败不处理
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.log("TAG", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A null callback is passed and the boolean result is discarded. Only
                            // whatever StatusUtils.status does on its own follows.
                            StatusUtils.status(jsonObject,null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 加载城市下的区列表，并继续加载各区的片区
     *
     * @param cityId
     */
    @Deprecated
    public void getDistrict(int cityId) {
        // A failed request leaves the stored district and area data unchanged, since onError does
        // nothing.
        OkHttpUtils.post()
                .url(districtUrl)
                .addParams("cityId", String.valueOf(cityId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.log("TAG", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // There is no status check here. "dataList" is read directly, and if
                            // it is absent the JSONException is printed and getArea never runs.
                            Object dataList = jsonObject.get("dataList");
                            List<AreaBean> districtList = Json2Beans.fromJsonToArray(dataList.toString(), AreaBean.class);
                            // Districts are stored under key 1 before area loading starts. Until
                            // the thread finishes, key 2 still holds whatever was there before.
                            MyApplication.getInstance().getDataImp().setByType(1, districtList);
                            // getArea starts its own thread, so this network callback returns
                            // right away.
                            getArea(districtList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 根据区域取得哪些区
     *
     * @param districtList
     */
    @Deprecated
    private void getArea(final List<AreaBean> districtList) {
        // A separate thread is needed because urlConnection blocks on the network. Nothing keeps a
        // reference to it to join or cancel it.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Holds one inner list per district that loaded, in district order. A failed
                // district is skipped, so with three districts where the second fails, lists has
                // two entries and the third district's areas sit at index 1.
                List<List<AreaBean>> lists = new ArrayList<>();
                for (int i = 0; i < districtList.size(); i++) {
                    AreaBean districtBean = districtList.get(i);
                    // The district id goes into the query string of a plain URLConnection request,
                    // not a form POST like the others.
                    String surl = areaUrl + "?districtId=" + districtBean.getId();
                    try {
                        String result = urlConnection(surl);
                        Logger.log("TAG", "id----->" + districtBean.getId() + "," + districtBean.getName());
                        Logger.log("TAG", result);
                        JSONObject jsonObject = new JSONObject(result);
                        Object o = jsonObject.get("dataList");
                        // This local districtList hides the parameter inside the try block. It
                        // holds the areas of the current district.
                        List<AreaBean> districtList = Json2Beans.fromJsonToArray(o.toString(), AreaBean.class);
                        lists.add(districtList);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // This runs after the loop even if every district failed, in which case an empty
                // list is stored under key 2.
                MyApplication.getInstance().getDataImp().setByType(2, lists);
            }
        });
        thread.start();
    }

    /**
     * Reads the whole body line by line with the platform default charset. Each line is trimmed
     * and the lines are joined with no separator, so the lines "{", "  \"a\": 1" and "}" become
     * "{\"a\": 1}".
     */
    private String urlConnection(String surl) throws IOException {
        URL url = new URL(surl);
        URLConnection urlc = url.openConnection();
        urlc.connect();
        BufferedReader br = new BufferedReader(new InputStreamReader(urlc.getInputStream()));
        String inputLine = null;
        StringBuffer sb = new StringBuffer();
        while ((inputLine = br.readLine()) != null) {
            inputLine = inputLine.trim();
            sb.append(inputLine);
        }
        return sb.toString();
    }


    @Override
    public void update(final Callback<ApkVersionBean> callback) {
        OkHttpUtils.post()
                .url(updateUrl)
                .addParams("os", String.valueOf(1))
                .addParams("type", String.valueOf(1))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (callback != null) {
                            callback.onFail(-1000, "error network");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (callback != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (StatusUtils.status(jsonObject, callback)) {
                                    // getJSONObject requires "data" to be a JSON object. Anything
                                    // else throws JSONException, which is printed, and no callback
                                    // is made.
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    ApkVersionBean appInfoBean = Json2Beans.getJson(data.toString(), ApkVersionBean.class);
                                    callback.onSuccess(appInfoBean);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void download(String url, final FileCallback callback) {
        String path = Constants.APP_PATH_TEMP;
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new FileCallBack(path,"zmcat.apk") {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(callback!=null){
                            callback.onFail(-1000,"error network");
                        }
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        if(callback!=null){
                            // onSuccess receives the File that FileCallBack wrote to the path
                            // above.
                            callback.onSuccess(response);
                        }
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // super keeps the library's own progress handling, and the same values are
                        // then passed on to the caller's FileCallback.
                        super.inProgress(progress, total, id);
                        callback.inProgress(progress, total, id);
                    }
                });
    }


}
