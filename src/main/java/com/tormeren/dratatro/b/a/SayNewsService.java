package com.tormeren.dratatro.b.a;

import com.tormeren.dratatro.footer.ApiResponse;

import g.c.f_2;
import g.c.t;
import io.reactivex.n;

import java.util.List;

/**
 * Items come back as plain Objects, so callers must cast or map them.
 */
public interface SayNewsService {
    /**
     * @param p 页号
     */
    @f_2(a = "service.php?act=mxs_say_news")
    n<ApiResponse<List<Object>>> fetchSayNews(@t(a = "p") int p);
}
