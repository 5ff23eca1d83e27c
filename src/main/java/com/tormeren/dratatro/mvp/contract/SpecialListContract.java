package com.tormeren.dratatro.mvp.contract;

import com.dratatro.common.model.SerializableModel;
import com.tormeren.dratatro.mvp.IPresenter;
import com.tormeren.dratatro.mvp.presenter.ListPresenter;
import com.tormeren.dratatro.mvp.view.GenericDataView;

import java.util.List;

public interface SpecialListContract {

    /**
     * Adds ListPresenter operations to view binding.
     */
    interface SpecialListPresenter extends IPresenter<SpecialListView>, ListPresenter {

    }

    /**
     * Parameterized GenericDataView, so unlike the raw uses elsewhere showData gets a typed list.
     */
    interface SpecialListView extends GenericDataView<List<? extends SerializableModel>> {

    }
}
