/*
 * Retrofit interface with one GET, annotated @ServiceUrl, whose result is a Response wrapping the
 * QrCodeResponse for the centerQrcode action.
 */
package com.tormeren.dratatro.api;

import com.tormeren.dratatro.model.Response;
import com.tormeren.dratatro.qrcode.QrCodeResponse;
import com.tormeren.dratatro.network.ServiceUrl;

import io.reactivex.Observable;
import retrofit2.http.GET;

public interface CenterQrcodeApi {
    @ServiceUrl
    @GET("service.php?ac=centerQrcode")
    Observable<Response<QrCodeResponse>> getCenterQrcode();
}
