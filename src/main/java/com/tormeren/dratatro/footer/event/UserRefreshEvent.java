package com.tormeren.dratatro.footer.event;

/**
 * @Description :空事件
 */
public class UserRefreshEvent {
}
