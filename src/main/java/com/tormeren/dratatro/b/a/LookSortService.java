/*
 * Declares one Retrofit POST that returns the sorted category list for viewing.
 */
package com.tormeren.dratatro.b.a;

import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.footer.CategoryEntity;
import com.tormeren.dratatro.net.interceptor.ApiAuth;

import retrofit2.http.POST;
import io.reactivex.Observable;

import java.util.List;

/**
 * Has no parameters, so the response depends only on what the server holds.
 */
public interface LookSortService {
    @ApiAuth
    @POST("service.php?ac=look_sort")
    Observable<ApiResponse<List<CategoryEntity>>> fetchLookSort();
}
