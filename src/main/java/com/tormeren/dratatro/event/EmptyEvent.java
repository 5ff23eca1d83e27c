package com.tormeren.dratatro.event;

/**
 * @Description :空事件
 */
public class EmptyEvent {
}
