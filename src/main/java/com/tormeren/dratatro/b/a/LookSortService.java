package com.tormeren.dratatro.b.a;

import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.footer.CategoryEntity;
import com.tormeren.dratatro.net.interceptor.ApiAuth;

import g.c.o;
import io.reactivex.n;

import java.util.List;

/**
 * Single call for the look sort categories; takes no parameters.
 */
public interface LookSortService {
    @ApiAuth
    @o(a = "service.php?ac=look_sort")
    n<ApiResponse<List<CategoryEntity>>> fetchLookSort();
}
