package com.tormeren.dratatro.b.a;

import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.footer.BannerEntity;

import g.c.f_2;
import g.c.t;
import io.reactivex.n;

import java.util.List;

/**
 * Both lists page with "p" and return BannerEntity, the type RecommendGridAdapter shows.
 */
public interface WeekListService {
    /**
     * 本周 热播
     *
     * @param p 页号
     */
    @f_2(a = "service.php?act=weeklist")
    n<ApiResponse<List<BannerEntity>>> fetchWeekList(@t(a = "p") int p);

    /**
     * 热播列表
     *
     * @param p 页号
     */
    @f_2(a = "service.php?act=hotlist")
    n<ApiResponse<List<BannerEntity>>> fetchHotList(@t(a = "p") int p);

}
