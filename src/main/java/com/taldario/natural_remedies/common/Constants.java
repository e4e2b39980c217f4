package com.taldario.natural_remedies.common;

/**
 * Product ids of the subscriptions, ad unit and slot ids, and the notification channel.
 */
public final class Constants {

    // Subscriptions: the plan shown first is the monthly one that the billing manager loads.
    public static final String SKU_MONTHLY_v1 = "premium_monthly_v1";
    public static final String SKU_YEARLY_v1 = "premium_yearly_v1";
    public static final String SKU_MONTHLY_CURRENT = SKU_MONTHLY_v1;

    // Ad units and slots
    public static final String ADMOB_INT_UNIT = "admob-interstitial";
    public static final String ADMOB_BANNER_UNIT = "admob-banner";
    public static final String ADMOB_NATIVE_UNIT_TEXT = "admob-native-text";
    public static final String ADMOB_NATIVE_UNIT_VIDEO = "admob-native-video";
    public static final String APS_INT = "aps-interstitial";
    public static final String APS_BANNER_320_50 = "aps-banner-320x50";
    public static final String APS_BANNER_728_90 = "aps-banner-728x90";

    public static final String notification_channel_id = "natural_remedies_news";

    private Constants() {
    }
}
