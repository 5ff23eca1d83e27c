package com.tormeren.dratatro.b.a;

import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.footer.AudioItem;
import com.tormeren.dratatro.footer.ListResponse;
import com.tormeren.dratatro.model.mp3.Mp3Index;
import com.tormeren.dratatro.model.mp3.Mp3Subject;

import g.c.f_2;
import g.c.t;
import io.reactivex.n;

import java.util.List;

/**
 * All three use the "act" key and none is marked ApiAuth.
 */
public interface Mp3Service {
    @f_2(a = "service.php?act=mp3index")
    n<ApiResponse<Mp3Index>> fetchMp3Index();

    /**
     * @param type 分类
     * @param page 页码
     */
    @f_2(a = "service.php?act=mp3list")
    n<ListResponse<AudioItem>> fetchMp3List(@t(a = "type") String type, @t(a = "p") int page);

    /**
     * Takes no page, so the whole subject list arrives in one response.
     */
    @f_2(a = "service.php?act=mp3subjectlist")
    n<ApiResponse<List<Mp3Subject>>> fetchMp3SubjectList();
}
