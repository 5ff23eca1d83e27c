/*
 * Startup configuration read at launch: background setting, start ad, popup ad, parental lock
 * setting, app recommendation popup, and the policy popup switch with its texts. Gson fills each
 * field from its JSON key.
 */
package com.tormeren.dratatro.footer;

import com.google.gson.annotations.SerializedName;
import com.dratatro.common.model.ListItem;
import com.tormeren.dratatro.model.home.data.ShowTimeEntity;

public class SplashEntity implements ListItem {

    @SerializedName("background_setting")
    public String backgroundSetting;
    @SerializedName("start_ad")
    public SplashStartAdEntity startAd;
    @SerializedName("popup_ad")
    public ShowTimeEntity popupAd;
    @SerializedName("parental_lock")
    public String parentalLock;
    @SerializedName("app_recommend_popup")
    public RecommendAppsEntity appRecommendPopup;

    @SerializedName("policy_popup")
    public String policyPopup;

    @SerializedName("popup_content")
    public String popupContent;
    @SerializedName("policy_content")
    public String policyContent;
    @SerializedName("agreement_content")
    public String agreementContent;


    /**
     * Prints only the background setting, labelled backgroundType, and the start ad; the popups
     * and policy texts are left out.
     */
    @Override
    public String toString() {
        return "SplashEntity{" +
                "backgroundType='" + backgroundSetting + '\'' +
                ", startAdEntity=" + startAd +
                '}';
    }
}
