package com.tormeren.dratatro.footer.data;

import com.c.a.a.c_2;
import com.dratatro.common.model.ListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * centerQrCodes starts as an empty list, so it is not null unless it is assigned null.
 */
public final class QrCodeConfig implements ListItem {
    @c_2(a = "recommend_qrcode")
    public QrCodeItem recommendQrCode;

    @c_2(a = "center_qrcode")
    public List<QrCodeItem> centerQrCodes = new ArrayList<>();

    /**
     * One QR entry; the fields map to the keys named in their annotations.
     */
    public static final class QrCodeItem {
        @c_2(a = "pic")
        public String picture;

        @c_2(a = "url")
        public String url;

        @c_2(a = "title")
        public String title;

        @c_2(a = "desp")
        public String description;

        @c_2(a = "qrcode")
        public String qrCode;
    }
}
