/*
 * Gson-mapped payment request parameters, carrying an Alipay order string or signature plus app,
 * partner, prepay, nonce, timestamp and package fields.
 */
package com.tools.pay.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * 请求的参数
 */
public class CommonPayReq {
    /**
     * 支付宝支付参数
     */
    @SerializedName("orderStr")
    public String orderStr;
    @SerializedName("sign")
    public String sign;

    @SerializedName("payOrderId")
    public String payOrderId;

    /**
     * 签名类型，值为 0 时 isOnlySign() 返回 true
     */
    @SerializedName("signType")
    public String signType = "";

    @SerializedName("appId")
    public String appId;
    @SerializedName("partnerId")
    public String partnerId;
    @SerializedName("prepayId")
    public String prepayId;
    @SerializedName("nonceStr")
    public String nonceStr;
    @SerializedName("timeStamp")
    public String timeStamp;
    /**
     * The JSON key extPackage fills packageValue.
     */
    @SerializedName("extPackage")
    public String packageValue;

    /**
     * 返回支付宝支付参数，orderStr 为空时返回 sign
     */
    public String getAliPayParams() {
        // An empty or null orderStr falls back to sign, which may itself be null.
        if (!TextUtils.isEmpty(orderStr)) {
            return orderStr;
        } else {
            return sign;
        }
    }

    public boolean isOnlySign() {
        // Compares against the string "0"; the default empty signType and a null one both give
        // false.
        return TextUtils.equals(signType, String.valueOf(0));
    }
}
