/*
 * Declares two authenticated Retrofit POSTs: the category list of a topic, and the videos of one
 * topic chosen by typeid and type.
 */
package com.tormeren.dratatro.b.a;

import com.dratatro.video.model.VideoInfo;
import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.footer.CategoryEntity;
import com.tormeren.dratatro.footer.ListResponse;
import com.tormeren.dratatro.net.interceptor.ApiAuth;

import retrofit2.http.POST;
import retrofit2.http.Query;
import io.reactivex.Observable;

import java.util.List;

/**
 * The detail call is parsed with the ListResponse wrapper, and the list call with ApiResponse.
 */
public interface SpecListService {
    /**
     * 专题列表
     */
    @ApiAuth
    @POST("service.php?ac=spec_list")
    Observable<ApiResponse<List<CategoryEntity>>> fetchSpecList(@Query("spec") String spec);

    /**
     * 单个专题的视频
     */
    @ApiAuth
    @POST("service.php?ac=spec_detail")
    Observable<ListResponse<VideoInfo>> fetchSpecDetail(@Query("typeid") String typeId, @Query("type") String type);
}
