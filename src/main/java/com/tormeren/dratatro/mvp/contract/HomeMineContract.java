/*
 * Declares a view whose only added callback, showMine, takes a QrCodeConfig, and a presenter with
 * loadMine, which takes a UserEntity, and a separate loadQrCodeConfig.
 */
package com.tormeren.dratatro.mvp.contract;

import com.tormeren.dratatro.footer.data.QrCodeConfig;
import com.tormeren.dratatro.model.user.UserEntity;
import com.tormeren.dratatro.mvp.BaseView;
import com.tormeren.dratatro.mvp.IPresenter;

public interface HomeMineContract {
    interface HomeMineView extends BaseView {
        void showMine(QrCodeConfig qrCodeConfig);
    }

    interface HomeMinePresenter extends IPresenter<HomeMineView> {
        void loadMine(UserEntity userInfoEntity);

        void loadQrCodeConfig();
    }
}
