package com.tormeren.dratatro.b.a;

import com.dratatro.music.model.Audio;
import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.footer.AudioEntity;
import com.tormeren.dratatro.footer.AudioItem;
import com.tormeren.dratatro.footer.AudioListResult;
import com.tormeren.dratatro.footer.ListResponse;
import com.tormeren.dratatro.net.interceptor.ApiAuth;

import g.c.f_2;
import g.c.o;
import g.c.t;
import io.reactivex.n;

import java.util.List;

/**
 * Audio spec queries. spec_list and spec_detail also appear in SpecListService, parsed there into
 * video types.
 */
public interface SpecService {
    @ApiAuth
    @o(a = "service.php?ac=listen")
    io.reactivex.n<ApiResponse<List<AudioListResult>>> fetchListen();

    /**
     * The same "spec_list" action as SpecListService.fetchSpecList, but read as audio list
     * results.
     */
    @ApiAuth
    @o(a = "service.php?ac=spec_list")
    io.reactivex.n<ApiResponse<List<AudioListResult>>> fetchSpecList(@t(a = "spec") String spec);

    /**
     * 单个栏目
     */
    @ApiAuth
    @f_2(a = "service.php?ac=spec_detail")
    n<ListResponse<AudioItem>> fetchSpecDetail(@t(a = "typeid") String typeid, @t(a = "type") String type, @t(a = "pagesize") int
            pageSize, @t(a = "page") int page);


    /**
     * 最新更新的音频
     */
    @ApiAuth
    @o(a = "service.php?ac=newest_update")
    n<ApiResponse<List<AudioEntity>>> fetchNewestUpdate(@t(a = "spec") String spec);

    /**
     * 热门推荐列表
     */
    @ApiAuth
    @o(a = "service.php?ac=listen_hot_lists")
    n<ApiResponse<List<Audio>>> fetchListenHotLists(@t(a = "id") String spec);

}
