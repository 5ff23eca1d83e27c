package com.tormeren.dratatro.b.a;

import com.tormeren.dratatro.footer.ApiResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;
import io.reactivex.Observable;

/**
 * 发送反馈
 */
public interface FeedbackService {
    /**
     * 发送反馈
     */
    @GET("service.php?act=feedback")
    Observable<ApiResponse<String>> sendFeedback(@Query("content") String content, @Query("phoneid") String phoneid, @Query("contact")
            String contact, @Query("os") String os, @Query("version") String ver);
}
