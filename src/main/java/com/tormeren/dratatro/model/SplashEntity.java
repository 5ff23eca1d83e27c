package com.tormeren.dratatro.model;

import com.dratatro.common.model.SerializableModel;
import com.tormeren.dratatro.video.VideoAdEntity;

/**
 * Splash configuration from the server; each field maps to the JSON key named in its annotation.
 */
public class SplashEntity implements SerializableModel {

    @com.c.a.a.c_2(a = "background_setting")
    public String backgroundSetting;

    @com.c.a.a.c_2(a = "parental_lock")
    public String parentalLock;

    @com.c.a.a.c_2(a = "start_ad")
    public SplashStartAdEntity startAd;

    @com.c.a.a.c_2(a = "popup_ad")
    public VideoAdEntity popupAd;

    @com.c.a.a.c_2(a = "app_recommend_popup")
    public RecommendApps appRecommendPopup;

    @com.c.a.a.c_2(a = "policy_content")
    public String policyContent;

    @com.c.a.a.c_2(a = "policy_popup")
    public String policyPopup;

    @com.c.a.a.c_2(a = "agreement_content")
    public String agreementContent;

    @com.c.a.a.c_2(a = "popup_content")
    public String popupContent;

    /**
     * Prints only the background and start-ad fields, under the label backgroundType.
     */
    @Override
    public String toString() {
        return "SplashEntity{" +
                "backgroundType='" + backgroundSetting + '\'' +
                ", startAdEntity=" + startAd +
                '}';
    }
}
