/*
 * Keeps the current user, city and two district caches in memory, and copies selected values into
 * shared preferences and the chat preference manager. setUserBean and setCity are the write paths
 * that also persist; setCity also empties both caches and asks OtherModel for the new city's
 * districts. setData and getData reach the caches by flag, and isLogin reads login state from the
 * stored user's id.
 */
package com.jalsavik.zhaimao.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalsavik.zhaimao.MyApplication;
import com.jalsavik.zhaimao.bean.City;
import com.jalsavik.zhaimao.bean.DistrictBean;
import com.jalsavik.zhaimao.bean.UserBean;
import com.jalsavik.zhaimao.data.utils.AccountUtils;
import com.jalsavik.zhaimao.global.Constants;
import com.jalsavik.zhaimao.hx.utils.PreferenceManager;
import com.jalsavik.zhaimao.mvp.model.OtherModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LocalDataLastingImp implements ILocalDataLasting {


    /**
     * Starts as an empty UserBean rather than null, so getUserBean returns an object before any
     * login.
     */
    private UserBean bean = new UserBean();
    private City city = new City();
    /**
     * Both caches are refilled in place by setData, so a list returned earlier by getData sees
     * later updates.
     */
    private List<DistrictBean> districtList = new ArrayList<>();
    List<List<DistrictBean>> lists = new ArrayList<>();

    private OtherModel otherModel = new OtherModel();


    @Override
    public void setUserBean(UserBean bean) {
        this.bean = bean;
        PreferenceManager.getInstance().setCurrentUserAvatar(bean.getImgUrl());
        PreferenceManager.getInstance().setCurrentUserName(String.valueOf(bean.getUserId()));
        PreferenceManager.getInstance().setCurrentUserNick(bean.getName());
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences(Constants.PREFERENCES_ZM, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(AccountUtils.PREF_ACTIVE_ACCOUNT, String.valueOf(bean.getUserId()));
        edit.putString(AccountUtils.ACCOUNT_PWD, bean.getDynamicpswd());
        edit.putBoolean("isLoginToJumpLogin", true);
        // commit writes synchronously, so the user id and password are on disk when this method
        // returns.
        edit.commit();
        bean.toString();
    }

    @Override
    public UserBean getUserBean() {
        return bean;
    }

    @Override
    public void setCity(City city) {
        this.city = city;
        // Emptied before the request, so getData yields empty lists, not the previous city's,
        // until setData fills them again.
        clearCityData();
        otherModel.getDistrict(city.getId());
        AccountUtils.setCurrentSelectCity(MyApplication.getInstance(), city.getId());
        AccountUtils.setCurrentSelectCityName(MyApplication.getInstance(), city.getName());
    }

    @Override
    public City getCity() {
        return city;
    }

    /**
     * 切换城市时候需要重新请求
     */
    private void clearCityData() {
        districtList.clear();
        lists.clear();
    }


    @Override
    public void clearUserBean() {
        bean = null;
        bean = new com.jalsavik.zhaimao.bean.UserBean();
    }


    @Override
    public boolean isLogin() {
        // Logged in means any non-zero user id.
        return getUserBean().getUserId() != 0;
    }

    /**
     * Static, so the nickname is shared by every instance rather than held per object.
     */
    public static String currentUserNick = "";

    @Override
    public void setCurrentNikeName(String nikeName) {
        currentUserNick = nikeName;
    }

    @Override
    public String getCurrentNikeName() {
        return currentUserNick;
    }

    @Override
    public void setData(int flag, Object o) {
        switch (flag) {
            case FLAG_DISTRICT:
                districtList.clear();
                // Unchecked cast: o must be a Collection, otherwise a ClassCastException is
                // thrown; flags other than the two constants are ignored.
                districtList.addAll((Collection<? extends DistrictBean>) o);
                break;
            case FLAG_AREA:
                lists.clear();
                lists.addAll((Collection<? extends List<DistrictBean>>) o);
                break;
            default:
                break;
        }
    }

    @Override
    public Object getData(int flag) {
        // Returns the live cached list, not a copy, or null for an unrecognised flag.
        Object o = null;
        switch (flag) {
            case FLAG_DISTRICT:
                o = districtList;
                break;
            case FLAG_AREA:
                o = lists;
                break;
            default:
                break;
        }
        return o;
    }
}
