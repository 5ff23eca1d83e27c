package com.tormeren.dratatro.b.a;

import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.footer.CategoryEntity;
import com.tormeren.dratatro.net.interceptor.ApiAuth;

import g.c.o;
import g.c.t;
import io.reactivex.n;

import java.util.List;

/**
 * 详细列表
 */
public interface DetailListService {
    /**
     * Pages with "page" and "pagesize" rather than the "p" used by the "act" endpoints; page comes
     * before pagesize here.
     */
    @ApiAuth
    @o(a = "service.php?ac=detail_list")
    n<ApiResponse<List<CategoryEntity>>> fetchDetailList(@t(a = "spec") String spec, @t(a = "page") int page, @t(a = "pagesize")
            int pagesize);
}
