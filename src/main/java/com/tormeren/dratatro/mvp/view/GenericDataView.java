package com.tormeren.dratatro.mvp.view;

import com.tormeren.dratatro.mvp.BaseView;

/**
 * 泛型数据更新页面
 */

public interface GenericDataView<T> extends BaseView, DataView<T> {
}
