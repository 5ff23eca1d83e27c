/*
 * Gson target for the startup configuration response. It holds the background setting, the
 * parental lock value and a nested start ad. It also holds a popup ad, app recommendations, and
 * the policy, agreement and popup text strings.
 */
package com.tormeren.dratatro.model;

import com.dratatro.common.model.SerializableModel;
import com.tormeren.dratatro.video.VideoAdEntity;

public class SplashEntity implements SerializableModel {

    @com.google.gson.annotations.SerializedName("background_setting")
    public String backgroundSetting;

    @com.google.gson.annotations.SerializedName("parental_lock")
    public String parentalLock;

    /**
     * Nested object deserialized as SplashStartAdEntity, so it also carries every ItemEntity
     * field.
     */
    @com.google.gson.annotations.SerializedName("start_ad")
    public SplashStartAdEntity startAd;

    /**
     * Popup ad, parsed with the VideoAdEntity layout.
     */
    @com.google.gson.annotations.SerializedName("popup_ad")
    public VideoAdEntity popupAd;

    /**
     * Parsed into RecommendApps, the structure used for recommended apps shown in a popup.
     */
    @com.google.gson.annotations.SerializedName("app_recommend_popup")
    public RecommendApps appRecommendPopup;

    @com.google.gson.annotations.SerializedName("policy_content")
    public String policyContent;

    @com.google.gson.annotations.SerializedName("policy_popup")
    public String policyPopup;

    @com.google.gson.annotations.SerializedName("agreement_content")
    public String agreementContent;

    @com.google.gson.annotations.SerializedName("popup_content")
    public String popupContent;

    @Override
    public String toString() {
        return "SplashEntity{" +
                "backgroundType='" + backgroundSetting + '\'' +
                ", startAdEntity=" + startAd +
                '}';
    }
}
