package com.tormeren.dratatro.b.a;

import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.footer.BannerEntity;

import retrofit2.http.GET;
import retrofit2.http.Query;
import io.reactivex.Observable;

import java.util.List;

/**
 * 专题 详细页面
 */
public interface SpecialContentService {
    /**
     * 专题详细内容
     */
    @GET("service.php?act=special_content_list")
    Observable<ApiResponse<List<BannerEntity>>> fetchSpecialContent(@Query("colid") String colid, @Query("p") int p);

}
