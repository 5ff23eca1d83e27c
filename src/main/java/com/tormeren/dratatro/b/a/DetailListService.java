/*
 * Declares a paged Retrofit POST for a detailed category list.
 */
package com.tormeren.dratatro.b.a;

import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.footer.CategoryEntity;
import com.tormeren.dratatro.net.interceptor.ApiAuth;

import retrofit2.http.POST;
import retrofit2.http.Query;
import io.reactivex.Observable;

import java.util.List;

/**
 * 详细列表
 */
public interface DetailListService {
    /**
     * spec, page and pagesize go into the URL query string; no request body is built.
     */
    @ApiAuth
    @POST("service.php?ac=detail_list")
    Observable<ApiResponse<List<CategoryEntity>>> fetchDetailList(@Query("spec") String spec, @Query("page") int page, @Query("pagesize")
            int pagesize);
}
