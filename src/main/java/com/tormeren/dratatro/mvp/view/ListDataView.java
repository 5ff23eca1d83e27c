package com.tormeren.dratatro.mvp.view;

import com.dratatro.common.model.SerializableModel;
import com.tormeren.dratatro.mvp.BaseView;

import java.util.List;

/**
 * List数据更新页面（比如RecyclerView）
 */

public interface ListDataView extends BaseView, DataView<List<? extends SerializableModel>> {

}
