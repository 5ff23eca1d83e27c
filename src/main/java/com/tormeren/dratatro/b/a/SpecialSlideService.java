package com.tormeren.dratatro.b.a;

import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.footer.data.VideoEntity;

import g.c.f_2;
import io.reactivex.n;

import java.util.List;

/**
 * 专题滚动图
 */
public interface SpecialSlideService {
    /**
     * Uses the "act" key and carries no ApiAuth mark, unlike the "ac" endpoints.
     */
    @f_2(a = "service.php?act=special_slide")
    n<ApiResponse<List<VideoEntity>>> fetchSpecialSlide();
}
