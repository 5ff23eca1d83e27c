/*
 * Declares a single Retrofit call that loads the centre QR-code configuration, wrapped in
 * ApiResponse.
 */
package com.tormeren.dratatro.b.a;

import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.footer.data.QrCodeConfig;
import com.tormeren.dratatro.net.interceptor.ApiAuth;

import retrofit2.http.GET;
import io.reactivex.Observable;

/**
 * 中心二维码
 */
public interface CenterQrcodeService {
    /**
     * No parameters, so every request has the same URL.
     */
    @ApiAuth
    @GET("service.php?ac=centerQrcode")
    Observable<ApiResponse<QrCodeConfig>> fetchCenterQrcode();
}
