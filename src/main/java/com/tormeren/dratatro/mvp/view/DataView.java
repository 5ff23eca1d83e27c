package com.tormeren.dratatro.mvp.view;

/**
 * 根据返回数据以及结果更新页面
 * <p>可进行{@link DataView#showEmpty()}以及{@link DataView#showData(boolean, Object)}</p>
 */

public interface DataView<T> {

    /**
     * 获取数据后，展示页面
     *
     * @param isFirst 是否第一次获取数据
     * @param result  返回数据结果
     */
    void showData(boolean isFirst, T result);

    /**
     * 展示没有数据的页面
     */
    void showEmpty();

    /**
     * Declared without a default, unlike BaseView's showLoading, so every DataView must implement
     * it.
     */
    void hideLoading();

}
