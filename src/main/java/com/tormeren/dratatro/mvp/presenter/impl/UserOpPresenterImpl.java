/*
 * Sends two user updates and routes each result to the view. updateProfile calls loginUser with
 * the user id, nickname and face plus the device id, model, OS version and app version name, and
 * passes the result to onFollow. updateSettings calls updateUser and passes the result to
 * onUnfollow. Both send errors to the view's onError, and neither checks the response before
 * handing its result over.
 */
package com.tormeren.dratatro.mvp.presenter.impl;

import com.dratatro.common.AppContext;
import com.dratatro.common.bus.ResponseMapper;
import com.dratatro.common.util.DeviceUtils;
import com.tormeren.dratatro.b.a.UserService;
import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.model.user.UserResponse;
import com.tormeren.dratatro.mvp.contract.UserContract;
import com.tormeren.dratatro.mvp.presenter.BasePresenter;
import com.tormeren.dratatro.net.interceptor.ApiClient;

public class UserOpPresenterImpl extends BasePresenter<UserContract.UserView> implements UserContract.UserOpPresenter {

    public final void updateProfile(String userId, String nick, String face) {
        // The device fields are read at call time and sent in this fixed order after the three
        // user fields.
        ApiClient.create(UserService.class).loginUser(userId,
                nick,
                face,
                DeviceUtils.getDeviceId(),
                DeviceUtils.getDeviceModel(),
                DeviceUtils.getOsVersion(),
                DeviceUtils.getVersionName(AppContext.get()))
                .compose(ResponseMapper::transform)
                .compose(this.<ApiResponse<UserResponse>>bindLifecycle())
                .subscribe(response -> onProfileSuccess(response), e -> onProfileError(e));
    }

    private void onProfileSuccess(ApiResponse<UserResponse> response) throws Exception {
        view.onFollow(response.result);
    }

    private void onProfileError(Throwable e) throws Exception {
        view.onError(e);
    }

    public final void updateSettings(String mcUser, String nick, String face, int allowSearch, long mcFollowTime) {
        // The two numbers go as strings with mcFollowTime before allowSearch, the reverse of the
        // parameter order: allowSearch 1 and mcFollowTime 42 are sent as "42" and then "1".
        ApiClient.create(UserService.class).updateUser(mcUser,
                nick,
                face,
                String.valueOf(mcFollowTime),
                String.valueOf(allowSearch))
                .compose(ResponseMapper::transform)
                .compose(this.<ApiResponse<UserResponse>>bindLifecycle())
                .subscribe(response -> onSettingsSuccess(response), e -> onSettingsError(e));
    }

    private void onSettingsSuccess(ApiResponse<UserResponse> response) throws Exception {
        view.onUnfollow(response.result);
    }

    private void onSettingsError(Throwable e) throws Exception {
        view.onError(e);
    }
}
