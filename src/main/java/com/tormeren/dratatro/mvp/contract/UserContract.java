/*
 * Declares a user view whose follow and unfollow callbacks default to no-ops, so an implementer
 * overrides only those it needs; the presenter adds nothing to IPresenter.
 */
package com.tormeren.dratatro.mvp.contract;

import com.tormeren.dratatro.model.user.UserResponse;
import com.tormeren.dratatro.mvp.BaseView;
import com.tormeren.dratatro.mvp.IPresenter;

public interface UserContract {
    interface UserView extends BaseView {

        default void onFollow(UserResponse userResponse) {

        }

        default void onUnfollow(UserResponse userResponse) {

        }
    }

    interface UserOpPresenter extends IPresenter<UserView> {

    }
}
