/*
 * Declares a splash view that displays a SplashEntity and is told when a countdown finishes, and a
 * presenter whose one method is loadSplash.
 */
package com.tormeren.dratatro.mvp.contract;

import com.tormeren.dratatro.footer.SplashEntity;
import com.tormeren.dratatro.mvp.BaseView;
import com.tormeren.dratatro.mvp.IPresenter;

public final class SplashContract {
    public interface SplashView extends BaseView {
        void showAd(SplashEntity ad);

        void onCountdownFinish();
    }

    public interface SplashPresenter extends IPresenter<SplashView> {
        void loadSplash();

    }
}
