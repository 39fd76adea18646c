/*
 * Holds a captcha reply whose nested data block carries two image strings, a vertical offset and a
 * token. The code, mobileNumber and type fields have no annotation, so under Gson's default naming
 * they match keys spelled like the field. mobileNumber and type also have setters, so a caller can
 * attach them after parsing.
 */
package com.jalsavik.zhaimao.find.bean.response;

import com.jalsavik.zhaimao.find.bean.BaseBean;
import com.google.gson.annotations.SerializedName;

public class CaptchaResponse extends BaseResponse {

    private String code;
    
    @SerializedName("data")
    private CaptchaData data;
    
    private String mobileNumber;
    
    private int type;
    
    /**
     * Built by Gson from the "data" object; locationY stays 0 and the strings stay null if their
     * keys are missing.
     */
    public static class CaptchaData extends BaseBean {
        
        @SerializedName("locationY")
        private int locationY;
        
        @SerializedName("markImage")
        private String markImage;
        
        @SerializedName("slideToken")
        private String slideToken;
        
        @SerializedName("srcImage")
        private String srcImage;

        public int getLocationY() {
            return locationY;
        }

        public String getMarkImage() {
            return markImage;
        }

        public String getSlideToken() {
            return slideToken;
        }

        public String getSrcImage() {
            return srcImage;
        }
    }
    
    public String getCode() {
        return code;
    }

    public CaptchaData getData() {
        return data;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public int getType() {
        return type;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setType(int type) {
        this.type = type;
    }
}
