/*
 * Presenter for the "mine" screen with two independent requests. loadQrCodeConfig shows the
 * QR-code config when the response succeeds. loadMine re-checks a locally stored user with the
 * server, then either saves the returned profile or announces a failed check over RxBus. Both
 * requests are bound to the view's lifecycle and send stream errors to view.onError.
 */
package com.tormeren.dratatro.mvp.presenter.impl;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.Toast;

import com.dratatro.common.bus.ResponseMapper;
import com.dratatro.common.bus.RxBus;
import com.dratatro.common.util.ToastUtils;
import com.tormeren.dratatro.b.a.CenterQrcodeService;
import com.tormeren.dratatro.b.a.UserService;
import com.tormeren.dratatro.footer.event.UserEvent;
import com.tormeren.dratatro.footer.data.QrCodeConfig;
import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.helper.ResponseChecker;
import com.tormeren.dratatro.model.user.UserEntity;
import com.tormeren.dratatro.model.user.UserResponse;
import com.tormeren.dratatro.mvp.contract.HomeMineContract;
import com.tormeren.dratatro.mvp.presenter.BasePresenter;
import com.tormeren.dratatro.net.interceptor.ApiClient;
import com.tormeren.dratatro.persistence.preferences.AppPreferences;

public class HomeMinePresenterImpl extends BasePresenter<HomeMineContract.HomeMineView>
		implements HomeMineContract.HomeMinePresenter {

	@SuppressLint("CheckResult")
	@Override
	public final void loadQrCodeConfig() {

		ApiClient.create(CenterQrcodeService.class).fetchCenterQrcode()
				.compose(ResponseMapper::map)
				.compose(bindLifecycle())
				.subscribe(apiResponse -> showProfile(apiResponse), view::onError);
	}

	private void showProfile(ApiResponse apiResponse) throws Exception {

		// An unsuccessful response is dropped silently, and the view gets neither data nor an
		// error.
		if (!ResponseChecker.isSuccess(apiResponse)) {
			return;
		}

		view.showMine((QrCodeConfig) apiResponse.result);
	}

	@SuppressLint("CheckResult")
	@Override
	public final void loadMine(UserEntity user) {

		// user must be non-null, since its authCode is read before the request is made.
		ApiClient.create(UserService.class).fetchUserInit(user.authCode)
				.compose(ResponseMapper::map)
				.compose(bindLifecycle())
				.subscribe(resp -> handleUpdateResult(user, resp), view::onError);
	}

	private void handleUpdateResult(UserEntity localUser, ApiResponse resp) throws Exception {

		if (!ResponseChecker.isSuccess(resp)) {
			// An unsuccessful response reaches the view as an error with an empty message.
			view.onError(new Exception(""));
			return;
		}

		final UserResponse data = (UserResponse) resp.result;
		// Code "ok" with a non-null userInfo saves that user and posts event 3 carrying it. A code
		// starting with "pauth_" posts event 2 with the local user and shows a long toast asking
		// the user to log in again. Any other code does nothing.
		if ("ok".equals(data.code) && data.userInfo != null) {
			AppPreferences.saveLoginUser(data.userInfo);
			RxBus.post(new UserEvent(3, data.userInfo));
		} else if (!TextUtils.isEmpty(data.code)
				&& data.code.startsWith("pauth_")) {
			RxBus.post(new UserEvent(2, localUser));
			ToastUtils.showToast("用户信息校验失败，请重新登录！", Toast.LENGTH_LONG);
		}
	}
}
