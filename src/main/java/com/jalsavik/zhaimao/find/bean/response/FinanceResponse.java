/*
 * Gathers an order's money details from one reply: the order itself, the buyer, seller and expert
 * parties, the payment log and the discounts. getTotalPaid derives a sum from the payment log.
 * setPaylogList can replace that log after parsing, which changes every later total.
 */
package com.jalsavik.zhaimao.find.bean.response;

import com.jalsavik.zhaimao.find.bean.OrderBean;
import com.jalsavik.zhaimao.find.bean.PaymentBean;
import app.discount.model.Discount;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FinanceResponse extends BaseResponse {

    @SerializedName("buyerData")
    private PartyInfo buyerData;

    @SerializedName("data")
    private OrderBean data;

    @SerializedName("sellerData")
    private PartyInfo sellerData;

    @SerializedName("expertData")
    private PartyInfo expertData;

    @SerializedName("paylogList")
    private List<PaymentBean> paylogList;

    @SerializedName("discountsList")
    private List<Discount> discountsList;

    public PartyInfo getBuyerData() {
        return buyerData;
    }

    public OrderBean getData() {
        return data;
    }

    public List<Discount> getDiscountsList() {
        return discountsList;
    }

    public PartyInfo getExpertData() {
        return expertData;
    }

    public List<PaymentBean> getPaylogList() {
        return paylogList;
    }

    /**
     * Adds each payment entry's amount into a float; a null log and an empty log both give 0. For
     * example, entries of 100.5 and 49.5 give 150.0. A null entry in the list throws
     * NullPointerException, and float addition can round when amounts are large or many.
     */
    public float getTotalPaid() {
        if (paylogList == null) {
            return 0f;
        }
        float total = 0f;
        for (PaymentBean bean : paylogList) {
            total += bean.getAmount();
        }
        return total;
    }

    public PartyInfo getSellerData() {
        return sellerData;
    }

    public void setPaylogList(List<PaymentBean> paylogList) {
        this.paylogList = paylogList;
    }

    public static class PartyInfo {

        @SerializedName("id")
        private int id;

        @SerializedName("mobile")
        private String mobile;

        @SerializedName("name")
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
