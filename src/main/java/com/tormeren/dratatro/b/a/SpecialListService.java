package com.tormeren.dratatro.b.a;

import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.model.special.SpecialEntity;

import g.c.f_2;
import g.c.t;
import io.reactivex.n;

import java.util.List;

/**
 * 专题列表
 */
public interface SpecialListService {
    /**
     * 专题列表
     */
    @f_2(a = "service.php?act=special_list")
    n<ApiResponse<List<SpecialEntity>>> fetchSpecialList(@t(a = "type") String type, @t(a = "p") int p);

}
