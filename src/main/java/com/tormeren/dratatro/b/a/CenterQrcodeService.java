package com.tormeren.dratatro.b.a;

import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.footer.data.QrCodeConfig;
import com.tormeren.dratatro.net.interceptor.ApiAuth;

import g.c.f_2;
import io.reactivex.n;

/**
 * 中心二维码
 */
public interface CenterQrcodeService {
    /**
     * Marked ApiAuth; returns one QR code config, not a list.
     */
    @ApiAuth
    @f_2(a = "service.php?ac=centerQrcode")
    n<ApiResponse<QrCodeConfig>> fetchCenterQrcode();
}
