/*
 * Declares one Retrofit GET that loads the topic slideshow as video entities.
 */
package com.tormeren.dratatro.b.a;

import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.footer.data.VideoEntity;

import retrofit2.http.GET;
import io.reactivex.Observable;

import java.util.List;

/**
 * 专题滚动图
 */
public interface SpecialSlideService {
    @GET("service.php?act=special_slide")
    Observable<ApiResponse<List<VideoEntity>>> fetchSpecialSlide();
}
