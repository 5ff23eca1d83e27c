package com.tormeren.dratatro.b.a;

import com.dratatro.video.model.VideoInfo;
import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.footer.CategoryEntity;
import com.tormeren.dratatro.footer.ListResponse;
import com.tormeren.dratatro.net.interceptor.ApiAuth;

import g.c.o;
import g.c.t;
import io.reactivex.n;

import java.util.List;

/**
 * Video counterpart of the spec endpoints in SpecService. spec_detail here sends no page or page
 * size.
 */
public interface SpecListService {
    /**
     * 专题列表
     */
    @ApiAuth
    @o(a = "service.php?ac=spec_list")
    n<ApiResponse<List<CategoryEntity>>> fetchSpecList(@t(a = "spec") String spec);

    /**
     * 单个专题的视频
     */
    @ApiAuth
    @o(a = "service.php?ac=spec_detail")
    n<ListResponse<VideoInfo>> fetchSpecDetail(@t(a = "typeid") String typeId, @t(a = "type") String type);
}
