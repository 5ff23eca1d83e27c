package com.tormeren.dratatro.b.a;

import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.footer.BannerEntity;

import g.c.f_2;
import g.c.t;
import io.reactivex.n;

import java.util.List;

/**
 * 专题 详细页面
 */
public interface SpecialContentService {
    /**
     * 专题详细内容
     */
    @f_2(a = "service.php?act=special_content_list")
    n<ApiResponse<List<BannerEntity>>> fetchSpecialContent(@t(a = "colid") String colid, @t(a = "p") int p);

}
