/*
 * Declares two paged Retrofit GETs: this week's hot list and the overall hot list.
 */
package com.tormeren.dratatro.b.a;

import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.footer.BannerEntity;

import retrofit2.http.GET;
import retrofit2.http.Query;
import io.reactivex.Observable;

import java.util.List;

/**
 * Both calls send the page as "p" and return BannerEntity lists.
 */
public interface WeekListService {
    /**
     * 本周 热播
     *
     * @param p 页号
     */
    @GET("service.php?act=weeklist")
    Observable<ApiResponse<List<BannerEntity>>> fetchWeekList(@Query("p") int p);

    /**
     * 热播列表
     *
     * @param p 页号
     */
    @GET("service.php?act=hotlist")
    Observable<ApiResponse<List<BannerEntity>>> fetchHotList(@Query("p") int p);

}
