package com.tormeren.dratatro.b.a;

import com.tormeren.dratatro.footer.ApiResponse;

import g.c.f_2;
import g.c.t;
import io.reactivex.n;

/**
 * 发送反馈
 */
public interface FeedbackService {
    /**
     * 发送反馈
     */
    @f_2(a = "service.php?act=feedback")
    n<ApiResponse<String>> sendFeedback(@t(a = "content") String content, @t(a = "phoneid") String phoneid, @t(a = "contact")
            String contact, @t(a = "os") String os, @t(a = "version") String ver);
}
