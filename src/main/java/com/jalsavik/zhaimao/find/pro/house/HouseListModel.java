/*
 * Builds and sends the form POST that fetches one page of house listings. HouseQuery is filled by
 * one of its factory-style methods and then passed to requestHouseList, which reads its fields to
 * choose the request parameters. Every request carries page, type, city and bedroom. Price,
 * ownership and keyword are sent only when set, and the query's part value picks which location id
 * is sent. The finished request goes through ApiModel.executeCall with the caller's callback.
 */
package com.jalsavik.zhaimao.find.pro.house;

import android.text.TextUtils;

import com.jalsavik.zhaimao.find.bean.PriceRangeBean;
import com.jalsavik.zhaimao.find.pro.base.impl.ApiModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.Serializable;

public class HouseListModel extends ApiModel {

    public HouseListModel() {

    }

    /**
     * houseQuery must not be null, because its fields are read without a check. The response is
     * handled entirely by houseCallback.
     */
    public void requestHouseList(int type, int currentPage, int cityId, HouseQuery houseQuery, Callback houseCallback) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        postFormBuilder.url(getBaseUrl().concat("/m/house/list/v2"));
        // These four parameters are always sent, even when bedroom is 0.
        postFormBuilder.addParams("currentPage", String.valueOf(currentPage))
                .addParams("type", String.valueOf(type))
                .addParams("cityId", String.valueOf(cityId))
                .addParams("bedroom", String.valueOf(houseQuery.bedroom));

        // A price bound of 0 is treated as unset. For example, low 0 and high 300 sends only
        // priceHigh=300, and a null range sends neither bound.
        PriceRangeBean priceRangeBean = houseQuery.condition;
        if (priceRangeBean != null) {
            if (priceRangeBean.getLow() != 0) {
                postFormBuilder.addParams("priceLow", String.valueOf(priceRangeBean.getLow()));
            }
            if (priceRangeBean.getHigh() != 0) {
                postFormBuilder.addParams("priceHigh", String.valueOf(priceRangeBean.getHigh()));
            }
        }
        // The expert and community queries always store 0 here, so ownershipType can only be sent
        // for a district query.
        if (houseQuery.ownershipType != 0) {
            postFormBuilder.addParams("ownershipType", String.valueOf(houseQuery.ownershipType));
        }
        // Both null and "" keywords are left out of the request.
        if (!TextUtils.isEmpty(houseQuery.keyword)) {
            postFormBuilder.addParams("keyword", String.valueOf(houseQuery.keyword));
        }
        // part selects the location filter: 0 sends districtId and areaId (even when they are 0),
        // 1 sends expertId, 2 sends communityId. Any other value sends no location parameter.
        switch (houseQuery.part) {
            case 0:
                postFormBuilder.addParams("districtId", String.valueOf(houseQuery.districtId));
                postFormBuilder.addParams("areaId", String.valueOf(houseQuery.areaId));
                break;
            case 1:
                postFormBuilder.addParams("expertId", String.valueOf(houseQuery.expertId));
                break;
            case 2:
                postFormBuilder.addParams("communityId", String.valueOf(houseQuery.communityId));
                break;
        }
        executeCall(postFormBuilder.build(), houseCallback);
    }

    /**
     * Mutable query state that is filled by one of the query methods and read directly by
     * requestHouseList. Each method returns this so it can be chained after construction.
     */
    public static class HouseQuery implements Serializable {
        private int part;
        PriceRangeBean condition;
        int bedroom;
        int districtId;
        int areaId;
        int ownershipType;
        String keyword;
        int expertId;
        int communityId;

        /**
         * Writes every field at once, so switching the query kind resets the ids of the previous
         * kind to 0. For example, a district query followed by communityQuery(12, null, 2) leaves
         * districtId 0, part 2, and only communityId=12 is sent.
         */
        private void setParams(int part, int ownershipType, PriceRangeBean condition, int bedroom, String keyword, int districtId, int areaId, int expertId, int communityId) {
            this.part = part;
            this.ownershipType = ownershipType;
            this.condition = condition;
            this.bedroom = bedroom;
            this.keyword = keyword;
            this.districtId = districtId;
            this.areaId = areaId;
            this.expertId = expertId;
            this.communityId = communityId;
        }


        /**
         * Same as the keyword variant with a null keyword, which keeps keyword out of the request.
         */
        public HouseQuery communityQuery(int communityId, PriceRangeBean condition, int bedroom) {
            return communityQueryWithKeyword(communityId, condition, bedroom, null);
        }

        public HouseQuery communityQueryWithKeyword(int communityId, PriceRangeBean condition, int bedroom, String keyword) {
            setParams(2, 0, condition, bedroom, keyword, 0, 0, 0, communityId);
            return this;
        }


        /**
         * Delegates with a null keyword, so the request carries no keyword parameter.
         */
        public HouseQuery expertQuery(int expertId, PriceRangeBean condition, int bedroom) {
            return expertQueryWithKeyword(expertId, condition, bedroom, null);
        }

        public HouseQuery expertQueryWithKeyword(int expertId, PriceRangeBean condition, int bedroom, String keyword) {
            setParams(1, 0, condition, bedroom, keyword, 0, 0, expertId, 0);
            return this;
        }


        /**
         * The only query kind that takes an ownership type and a district and area pair.
         */
        public HouseQuery districtQuery(int ownershipType, int districtId, int areaId, PriceRangeBean condition, int bedroom, String keyword) {
            setParams(0, ownershipType, condition, bedroom, keyword, districtId, areaId, 0, 0);
            return this;
        }


    }
}
