package com.tormeren.dratatro.state;

/**
 * 加载状态
 *
 */
public enum LoadState {
    /**
     * 普通状态
     */
    NORMAL,
    /**
     * 准备就绪
     */
    READY,
    /**
     * 加载中
     */
    LOADING,
    /**
     * 没有更多数据
     */
    NO_MORE,
    /**
     * 错误
     */
    ERROR

}
