/*
 * Decides from a reply's code, message and result whether a content-server reply can be used;
 * isSuccess builds on isValid, and hasContent applies the same test as hasData.
 */
package com.tormeren.dratatro.helper;

import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.footer.BaseResponse;

import java.util.Collection;

/**
 * 响应工具: the checks the presenters run on a content-server reply.
 */
public final class ResponseChecker {

    /**
     * 是否成功响应
     */
    public static boolean isSuccess(BaseResponse resp) {
        // The message match ignores case, so "SUCCESS" also counts. A null message gives false.
        return isValid(resp) && "success".equalsIgnoreCase(resp.message);
    }

    /**
     * 是否和http协议规范相符合
     */
    public static boolean isValid(BaseResponse resp) {
        // Only 200 and 204 count as OK. Other 2xx codes are rejected.
        return resp != null
                && (resp.code == 200 || resp.code == 204);
    }

    /**
     * 是否有数据: a result is present and, when it is a list, not empty.
     */
    public static boolean hasData(ApiResponse<?> resp) {
        // A null reply and a reply without a result both count as having no data.
        if (resp == null || resp.result == null) {
            return false;
        }
        // A result that is not a collection counts as data once it is non-null; for a collection,
        // an empty list gives false and a list of one item gives true.
        return !(resp.result instanceof Collection) || !((Collection<?>) resp.result).isEmpty();
    }

    /**
     * 是否有内容: the same test as hasData, for list replies.
     */
    public static boolean hasContent(ApiResponse<?> resp) {
        return hasData(resp);
    }

}
