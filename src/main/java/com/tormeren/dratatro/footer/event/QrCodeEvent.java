/*
 * Carries an AlbumEntity in the field named qrCode, plus a title taken from the name argument.
 */
package com.tormeren.dratatro.footer.event;

import com.tormeren.dratatro.model.home.data.AlbumEntity;

public final class QrCodeEvent {
    public AlbumEntity qrCode;
    public String title;

    public QrCodeEvent(AlbumEntity qr_code, String name) {
        this.qrCode = qr_code;
        this.title = name;
    }

}
