package com.tormeren.dratatro.mvp.presenter;

/**
 * 列表页面的Presenter
 * <p>Marks a screen contract's presenter as one that pages its list.</p>
 */
public interface ListPresenter extends Pageable {
}
