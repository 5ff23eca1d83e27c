/*
 * Starts the app by telling the view at once that the countdown has finished, saving launch data
 * as null and then requesting the app-start config. A successful response stores the agreement and
 * policy texts under fixed preference keys, saves the entity as launch data and passes it to
 * view.showAd. A non-success response returns with nothing saved, and a request error goes to the
 * view's onError.
 */
package com.tormeren.dratatro.mvp.presenter.impl;

import android.annotation.SuppressLint;

import com.dratatro.common.bus.ResponseMapper;
import com.tormeren.dratatro.b.a.AppStartService;
import com.tormeren.dratatro.helper.ResponseChecker;
import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.footer.SplashEntity;
import com.tormeren.dratatro.mvp.contract.SplashContract;
import com.tormeren.dratatro.mvp.presenter.BasePresenter;
import com.tormeren.dratatro.net.interceptor.ApiClient;
import com.tormeren.dratatro.persistence.preferences.AppPreferences;

public class SplashPresenterImpl extends BasePresenter<SplashContract.SplashView> implements SplashContract.SplashPresenter {

    @SuppressLint("CheckResult")
    @Override
    public final void loadSplash() {
        // Called before any network work, so the view never waits on the request.
        view.onCountdownFinish();

        AppPreferences.saveLaunchData(null);
        ApiClient.create(AppStartService.class)
                .fetchAppStart()
                .compose(ResponseMapper::transform)
                .compose(this.<ApiResponse<SplashEntity>>bindLifecycle())
                .subscribe(response -> saveAgreement(response), ((SplashContract.SplashView) view)::onError);
    }

    private void saveAgreement(ApiResponse<SplashEntity> response) {
        if (!ResponseChecker.isSuccess(response)) {
            return;
        }
        SplashEntity entity = response.result;
        // 接口未返回数据时使用默认配置
        if (entity == null) {
            // A missing result is replaced by a new entity so the preference writes and showAd
            // below still run; only backgroundSetting is given a value here.
            entity = new SplashEntity();
            entity.backgroundSetting = "0";
        }
        // 保存协议弹窗信息
        AppPreferences.putString2("app_agree_version", entity.policyPopup);
        AppPreferences.putString2("app_agreement_tip", entity.popupContent);
        AppPreferences.putString2("app_agreement", entity.agreementContent);
        AppPreferences.putString2("app_policy", entity.policyContent);

        // 保存活动信息
        AppPreferences.saveLaunchData(entity);

        view.showAd(entity);
    }

}
