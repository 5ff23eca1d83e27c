/*
 * Declares three Retrofit GET calls for audio: the index, a paged list by type, and the subject
 * list.
 */
package com.tormeren.dratatro.b.a;

import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.footer.AudioItem;
import com.tormeren.dratatro.footer.ListResponse;
import com.tormeren.dratatro.model.mp3.Mp3Index;
import com.tormeren.dratatro.model.mp3.Mp3Subject;

import retrofit2.http.GET;
import retrofit2.http.Query;
import io.reactivex.Observable;

import java.util.List;

public interface Mp3Service {
    /**
     * The list call returns ListResponse rather than ApiResponse, so it is parsed with a different
     * wrapper.
     */
    @GET("service.php?act=mp3index")
    Observable<ApiResponse<Mp3Index>> fetchMp3Index();

    /**
     * @param type 分类
     * @param page 页码
     */
    @GET("service.php?act=mp3list")
    Observable<ListResponse<AudioItem>> fetchMp3List(@Query("type") String type, @Query("p") int page);

    @GET("service.php?act=mp3subjectlist")
    Observable<ApiResponse<List<Mp3Subject>>> fetchMp3SubjectList();
}
