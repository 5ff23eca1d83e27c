/*
 * Declares an event callback whose default onEvent does nothing.
 */
package com.tormeren.dratatro.listener;

/**
 * 事件响应回调{@link EventCallback}
 */
public interface EventCallback {

    default void onEvent() {

    }
}
