/*
 * Holds the find feature's in-memory state: the current city, the user, an ad response, and filter
 * data stored under integer codes. The constructor restores the city and user from shared
 * preferences, and setCity and saveUserInfo write them back. Changing city clears the district and
 * area lists before asking the API service to reload them. The filter lists are single instances
 * that are only cleared and refilled, so references returned by getByType see later updates. Login
 * is judged by a non-zero user id.
 */
package com.jalsavik.zhaimao.find.state;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalsavik.zhaimao.common.ad.AdResponse;
import com.jalsavik.zhaimao.common.utils.JsonUtils;
import com.jalsavik.zhaimao.find.bean.AreaBean;
import com.jalsavik.zhaimao.find.bean.City;
import com.jalsavik.zhaimao.find.bean.CommissionBean;
import com.jalsavik.zhaimao.find.bean.PriceRangeBean;
import com.jalsavik.zhaimao.find.bean.UserBean;
import com.jalsavik.zhaimao.find.config.AppConfig;
import com.jalsavik.zhaimao.find.api.ApiServiceImpl;
import com.jalsavik.zhaimao.find.state.prefs.FindPrefs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FindState {
    /**
     * Kept only in memory and null until setAd is called.
     */
    private AdResponse ad;

    /**
     * Starts as a fresh UserBean, so getters have an object before any saved user is restored.
     */
    private UserBean userInfo = new UserBean();
    private City city = new City();

    /**
     * Filled by codes 1 and 2; clearAreaLists empties these same instances in place.
     */
    private List<AreaBean> districts = new ArrayList<>();
    private List<List<AreaBean>> areas = new ArrayList<>();
    private List<PriceRangeBean> rentPrices = new ArrayList<>();
    private List<PriceRangeBean> prices = new ArrayList<>();
    private List<PriceRangeBean> unitPrices = new ArrayList<>();
    /**
     * Null until code 6 is set.
     */
    private CommissionBean commission;
    private ApiServiceImpl apiService = new ApiServiceImpl();

    /**
     * Starts with the city and the user saved before, if any, so both survive a restart.
     */
    public FindState() {
        City saved = FindPrefs.getCurrentCity(com.jalsavik.zhaimao.find.core.AppConfig.getInstance().getApplication());
        if (saved != null) {
            city = saved;
        }
        // saveUserInfo stores the user as JSON under the userInfo key; when fromJson gives null,
        // the empty default stays.
        UserBean savedUser = JsonUtils.fromJson(com.jalsavik.zhaimao.find.core.AppConfig.getInstance().getApplication()
                .getSharedPreferences(AppConfig.appName, Context.MODE_PRIVATE).getString("userInfo", null), UserBean.class);
        if (savedUser != null) {
            userInfo = savedUser;
        }
    }

    /**
     * Clearing in place also empties any list a caller got earlier from getByType.
     */
    private void clearAreaLists() {
        districts.clear();
        areas.clear();
    }

    /**
     * Only the in-memory user changes; the saved preferences keep the old user, so a new FindState
     * restores it.
     */
    public void resetUserInfo() {
        userInfo = null;
        userInfo = new UserBean();
    }

    public AdResponse getAd() {
        return ad;
    }

    public City getCity() {
        return city;
    }


    /**
     * Codes 1 to 6 map to districts, areas, rentPrices, prices, unitPrices and commission. Any
     * other code gives null. Lists come back as live references.
     */
    public Object getByType(int type) {
        switch (type) {
            case 1: {
                return districts;
            }
            case 2: {
                return areas;
            }
            case 3: {
                return rentPrices;
            }
            case 4: {
                return prices;
            }
            case 5: {
                return unitPrices;
            }
            case 6: {
                return commission;
            }
        }
        return null;
    }

    public UserBean getUserInfo() {
        return userInfo;
    }

    public boolean isLoggedIn() {
        // Only the user id counts; the stored dynamicpswd plays no part here.
        return getUserInfo().getUserId() != 0;
    }

    public void setAd(AdResponse ad) {
        this.ad = ad;
    }

    public void setCity(City city) {
        this.city = city;
        // The old city's districts and areas are dropped here, before the reload is requested.
        clearAreaLists();
        // city must be non-null; the API service loads its districts and areas into keys 1 and
        // 2, and the city goes to preferences.
        apiService.loadDistricts(city.getId());
        FindPrefs.setCurrentCity(com.jalsavik.zhaimao.find.core.AppConfig.getInstance().getApplication(), city);
    }

    /**
     * The casts are unchecked. For codes 1 to 5, value must be a collection of the matching type;
     * null makes addAll throw. For code 6, value is stored as a CommissionBean. Other codes do
     * nothing.
     */
    public void setByType(int type, Object value) {
        switch (type) {
            case 1: {
                districts.clear();
                districts.addAll((Collection<? extends AreaBean>) value);
                break;
            }
            case 2: {
                areas.clear();
                areas.addAll((Collection<? extends List<AreaBean>>) value);
                break;
            }
            case 3: {
                rentPrices.clear();
                rentPrices.addAll((Collection<? extends PriceRangeBean>) value);
                break;
            }
            case 4: {
                prices.clear();
                prices.addAll((Collection<? extends PriceRangeBean>) value);
                break;
            }
            case 5: {
                unitPrices.clear();
                unitPrices.addAll((Collection<? extends PriceRangeBean>) value);
                break;
            }
            case 6: {
                // A null value is accepted and clears the commission.
                commission = ((CommissionBean) value);
                break;
            }
        }
    }

    public void saveUserInfo(UserBean userInfo) {
        this.userInfo = userInfo;
        SharedPreferences sharedPreferences = com.jalsavik.zhaimao.find.core.AppConfig.getInstance().getApplication().getSharedPreferences(AppConfig.appName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The id is stored as a string under the same key FindPrefs.getUserId reads, e.g. 42
        // becomes "42".
        editor.putString("userId", String.valueOf(userInfo.getUserId()));
        // FindPrefs.getDynamicPswd reads this key.
        editor.putString("dynamicpswd", userInfo.getDynamicpswd());
        editor.putBoolean("isLoginToJumpLogin", true);
        // This JSON copy is what the constructor restores.
        editor.putString("userInfo", JsonUtils.toJson(userInfo));
        // commit writes synchronously, unlike the apply calls used in FindPrefs.
        editor.commit();
        userInfo.toString();
    }

    // The names below are the ones callers use through MyApplication.getDataImp(); each is the
    // member above it names.

    public boolean isLogin() {
        return isLoggedIn();
    }

    public City getCurrentCity() {
        return getCity();
    }

    public void saveCurrentCity(City city) {
        setCity(city);
    }

    public UserBean getUser() {
        return getUserInfo();
    }

    public void saveUser(UserBean user) {
        saveUserInfo(user);
    }

    public Object getData(int type) {
        return getByType(type);
    }

    /**
     * Same as getData: both read the in-memory fields, and nothing is fetched.
     */
    public Object getCachedData(int type) {
        return getByType(type);
    }

    public void put(int type, Object value) {
        setByType(type, value);
    }

    public void saveValue(int type, Object value) {
        setByType(type, value);
    }

    public void setFilterData(int type, Object value) {
        setByType(type, value);
    }

    public void setAdResponse(AdResponse ad) {
        setAd(ad);
    }
}
