package com.tormeren.dratatro.b.a;

import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.model.special.SpecialEntity;

import retrofit2.http.GET;
import retrofit2.http.Query;
import io.reactivex.Observable;

import java.util.List;

/**
 * 专题列表
 */
public interface SpecialListService {
    /**
     * 专题列表
     */
    @GET("service.php?act=special_list")
    Observable<ApiResponse<List<SpecialEntity>>> fetchSpecialList(@Query("type") String type, @Query("p") int p);

}
