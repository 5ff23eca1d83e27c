package com.tormeren.dratatro.mvp;

import com.dratatro.common.util.LogUtils;

/**
 * 基础接口
 * <pre>
 *     1.onError  显示异常
 *     2.onEmpty  空数据
 * </pre>
 */
public interface BaseView {
    /**
     * The default only logs the stack trace, so a view that shows errors to the user must override
     * this.
     */
    default void onError(Throwable e) {
        LogUtils.printStackTrace(e);
    }

    default void onEmpty() {
    }
}
