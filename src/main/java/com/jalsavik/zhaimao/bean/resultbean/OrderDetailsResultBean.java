/*
 * Holds a Gson-mapped order-details response: the order itself under "data" plus three
 * UserSimpleBean records for the expert, buyer and seller, each with only an id, a name and a
 * mobile. It extends ResultBean_, so fields from that class sit alongside these. A key missing
 * from the JSON leaves its field null, or 0 for the int id.
 */
package com.jalsavik.zhaimao.bean.resultbean;

import com.jalsavik.zhaimao.bean.OrderBean;
import com.google.gson.annotations.SerializedName;

/**
 * 订单详情Bean
 */

public class OrderDetailsResultBean extends ResultBean_ {

    /**
     * The order body; the three party records below are siblings of it in the response JSON, not
     * nested inside it.
     */
    @SerializedName("data")
    private OrderBean data;
    @SerializedName("expertData")
    private UserSimpleBean expertData;
    @SerializedName("buyerData")
    private UserSimpleBean buyerData;
    @SerializedName("sellerData")
    private UserSimpleBean sellerData;


    public OrderBean getData() {
        return data;
    }

    public void setData(OrderBean data) {
        this.data = data;
    }

    public UserSimpleBean getExpertData() {
        return expertData;
    }

    public void setExpertData(UserSimpleBean expertData) {
        this.expertData = expertData;
    }

    public UserSimpleBean getBuyerData() {
        return buyerData;
    }

    public void setBuyerData(UserSimpleBean buyerData) {
        this.buyerData = buyerData;
    }

    public UserSimpleBean getSellerData() {
        return sellerData;
    }

    public void setSellerData(UserSimpleBean sellerData) {
        this.sellerData = sellerData;
    }


    /**
     * One shape shared by all three parties; a missing id deserializes to 0, so 0 and an absent id
     * look the same.
     */
    public static class UserSimpleBean {
        /**
         * id : 0
         * name : string
         * mobile : string
         */

        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;
        @SerializedName("mobile")
        private String mobile;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
