/*
 * Popup block of recommended apps with a subtitle and a daily show count read as an int. The
 * explicit toString replaces the one Lombok would generate.
 */
package com.tormeren.dratatro.footer;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import lombok.Data;

@Data
public final class RecommendAppsEntity {
    @SerializedName("subtitle")
    public String subtitle;

    @SerializedName("daily_show_number")
    public int showingTimes;

    @SerializedName("app")
    public List<RecommendAppEntity> apps;

    @Override
    public String toString() {
        return "RecommendApps(subtitle=" + subtitle + ", showingTimes=" + showingTimes + ", apps=" + apps + ")";
    }

}
