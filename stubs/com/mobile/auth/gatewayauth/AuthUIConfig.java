// Stand-in for Alibaba number authentication's page settings; the page is never shown here, so they are only taken.
package com.mobile.auth.gatewayauth;

import android.graphics.Typeface;

public class AuthUIConfig {
    public static class Builder {
        public Builder setAppPrivacyColor(int p0, int p1) { return this; }
        public Builder setAppPrivacyOne(String p0, String p1) { return this; }
        public Builder setAppPrivacyTwo(String p0, String p1) { return this; }
        public Builder setAuthPageActIn(String p0, String p1) { return this; }
        public Builder setAuthPageActOut(String p0, String p1) { return this; }
        public Builder setBottomNavColor(int p0) { return this; }
        public Builder setCheckedImgPath(String p0) { return this; }
        public Builder setDialogBottom(boolean p0) { return this; }
        public Builder setDialogHeight(int p0) { return this; }
        public Builder setLightColor(boolean p0) { return this; }
        public Builder setLogBtnBackgroundPath(String p0) { return this; }
        public Builder setLogBtnHeight(int p0) { return this; }
        public Builder setLogBtnMarginLeftAndRight(int p0) { return this; }
        public Builder setLogBtnOffsetY(int p0) { return this; }
        public Builder setLogBtnText(String p0) { return this; }
        public Builder setLogBtnTextColor(int p0) { return this; }
        public Builder setLogBtnTextSizeDp(int p0) { return this; }
        public Builder setLogBtnToastHidden(boolean p0) { return this; }
        public Builder setLogoHidden(boolean p0) { return this; }
        public Builder setNavHidden(boolean p0) { return this; }
        public Builder setNumFieldOffsetY(int p0) { return this; }
        public Builder setNumberColor(int p0) { return this; }
        public Builder setNumberSizeDp(int p0) { return this; }
        public Builder setNumberTypeface(Typeface p0) { return this; }
        public Builder setPageBackgroundPath(String p0) { return this; }
        public Builder setPrivacyAlertAlignment(int p0) { return this; }
        public Builder setPrivacyAlertBackgroundColor(int p0) { return this; }
        public Builder setPrivacyAlertBtnBackgroundImgPath(String p0) { return this; }
        public Builder setPrivacyAlertBtnContent(String p0) { return this; }
        public Builder setPrivacyAlertBtnGrivaty(int[] p0) { return this; }
        public Builder setPrivacyAlertBtnHeigth(int p0) { return this; }
        public Builder setPrivacyAlertBtnHorizontalMargin(int p0) { return this; }
        public Builder setPrivacyAlertBtnTextColor(int p0) { return this; }
        public Builder setPrivacyAlertBtnTextSize(int p0) { return this; }
        public Builder setPrivacyAlertBtnWidth(int p0) { return this; }
        public Builder setPrivacyAlertCloseBtnShow(boolean p0) { return this; }
        public Builder setPrivacyAlertCloseImagPath(String p0) { return this; }
        public Builder setPrivacyAlertContentAlignment(int p0) { return this; }
        public Builder setPrivacyAlertContentBaseColor(int p0) { return this; }
        public Builder setPrivacyAlertContentColor(int p0) { return this; }
        public Builder setPrivacyAlertContentHorizontalMargin(int p0) { return this; }
        public Builder setPrivacyAlertContentTextSize(int p0) { return this; }
        public Builder setPrivacyAlertContentVerticalMargin(int p0) { return this; }
        public Builder setPrivacyAlertCornerRadiusArray(int[] p0) { return this; }
        public Builder setPrivacyAlertEntryAnimation(String p0) { return this; }
        public Builder setPrivacyAlertExitAnimation(String p0) { return this; }
        public Builder setPrivacyAlertHeight(int p0) { return this; }
        public Builder setPrivacyAlertIsNeedAutoLogin(boolean p0) { return this; }
        public Builder setPrivacyAlertIsNeedShow(boolean p0) { return this; }
        public Builder setPrivacyAlertMaskAlpha(float p0) { return this; }
        public Builder setPrivacyAlertMaskIsNeedShow(boolean p0) { return this; }
        public Builder setPrivacyAlertTitleColor(int p0) { return this; }
        public Builder setPrivacyAlertTitleContent(String p0) { return this; }
        public Builder setPrivacyAlertTitleOffsetY(int p0) { return this; }
        public Builder setPrivacyAlertTitleTextSize(int p0) { return this; }
        public Builder setPrivacyAlertTitleTypeface(Typeface p0) { return this; }
        public Builder setPrivacyAlertWidth(int p0) { return this; }
        public Builder setPrivacyMargin(int p0) { return this; }
        public Builder setPrivacyOffsetY(int p0) { return this; }
        public Builder setPrivacyState(boolean p0) { return this; }
        public Builder setScreenOrientation(int p0) { return this; }
        public Builder setSloganOffsetY(int p0) { return this; }
        public Builder setSloganTextColor(int p0) { return this; }
        public Builder setSloganTextSizeDp(int p0) { return this; }
        public Builder setStatusBarColor(int p0) { return this; }
        public Builder setSwitchAccHidden(boolean p0) { return this; }
        public Builder setUncheckedImgPath(String p0) { return this; }
        public Builder setVendorPrivacyPrefix(String p0) { return this; }
        public Builder setVendorPrivacySuffix(String p0) { return this; }
        public Builder setWebViewStatusBarColor(int p0) { return this; }

        /**
         * Returns an empty config: nothing set on the builder reaches it, while the SDK's config
         * carries every setting to the login page.
         */
        public AuthUIConfig create() {
            return new AuthUIConfig();
        }
    }
}
