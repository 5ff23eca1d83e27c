package com.tormeren.dratatro.util;

import com.tormeren.dratatro.model.ResponseEntity;

/**
 * 响应工具
 */
public final class ResponseUtils {

    /**
     * 是否成功响应
     */
    public static boolean isSuccessResponse(ResponseEntity resp) {
        // The message match ignores case, so "SUCCESS" also counts. A null message gives false.
        return isHttpOk(resp) && "success".equalsIgnoreCase(resp.message);
    }

    /**
     * 是否和http协议规范相符合
     */
    public static boolean isHttpOk(ResponseEntity resp) {
        // Only 200 and 204 count as OK. Other 2xx codes are rejected.
        return resp != null
                && (resp.code == 200 || resp.code == 204);
    }

}
