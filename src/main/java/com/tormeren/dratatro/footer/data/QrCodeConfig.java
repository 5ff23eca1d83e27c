/*
 * Gson-mapped QR code settings: one recommended item and a list of centre items, each holding
 * picture, link, title, description and QR code strings under the JSON keys given in the
 * annotations.
 */
package com.tormeren.dratatro.footer.data;

import com.google.gson.annotations.SerializedName;
import com.dratatro.common.model.ListItem;

import java.util.ArrayList;
import java.util.List;

public final class QrCodeConfig implements ListItem {
    @SerializedName("recommend_qrcode")
    public QrCodeItem recommendQrCode;

    /**
     * Starts as an empty list, so code that builds the object itself can iterate it without a null
     * check.
     */
    @SerializedName("center_qrcode")
    public List<QrCodeItem> centerQrCodes = new ArrayList<>();

    public static final class QrCodeItem {
        @SerializedName("pic")
        public String picture;

        @SerializedName("url")
        public String url;

        @SerializedName("title")
        public String title;

        /**
         * The JSON key is "desp", so renaming this field alone does not change which key feeds it.
         */
        @SerializedName("desp")
        public String description;

        @SerializedName("qrcode")
        public String qrCode;
    }
}
