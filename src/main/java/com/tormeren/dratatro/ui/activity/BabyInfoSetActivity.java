/*
 * Edits the logged-in child's profile: nickname, gender, avatar and birthday, starting from the
 * user stored in AppPreferences. avatarIndex and gender hold the working state, and the gender
 * radio buttons and the avatar chooser keep each other in step. Save sends everything to
 * UserOpPresenterImpl, and the result returns through onUnfollow, which stores the new user and
 * broadcasts events on success. Back navigation compares the working state with the stored user
 * and asks before leaving with unsaved changes.
 */
package com.tormeren.dratatro.ui.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.dratatro.common.function.callback.Callback;
import com.dratatro.common.bus.RxBus;
import com.dratatro.common.bus.ViewUtils;
import com.dratatro.common.util.DeviceUtils;
import com.dratatro.common.util.NetworkUtils;
import com.dratatro.common.util.ToastUtils;
import com.tormeren.dratatro.helper.TimeUtils;
import com.tormeren.dratatro.footer.event.UserEvent;
import com.tormeren.dratatro.footer.event.UserRefreshEvent;
import com.tormeren.dratatro.model.user.UserEntity;
import com.tormeren.dratatro.model.user.UserResponse;
import com.tormeren.dratatro.mvp.contract.UserContract;
import com.tormeren.dratatro.mvp.presenter.impl.UserOpPresenterImpl;
import com.tormeren.dratatro.persistence.preferences.AppPreferences;
import com.tormeren.dratatro.ui.widget.ClearEditText;
import com.tormeren.dratatro.ui.widget.dialog.ChooserDialog;
import com.tormeren.dratatro.ui.widget.dialog.CommonDialog;
import com.tormeren.dratatro.ui.widget.popupwindow.BabyAgeSelectPopuwindow;
import com.xmyj_4399.nursery_rhyme.R;

public class BabyInfoSetActivity extends MvpActivity implements UserContract.UserView, BabyAgeSelectPopuwindow.OnAgeSelectedListener {
    @BindView(R.id.baby_prince)
    RadioButton babyPrince;

    @BindView(R.id.baby_princess)
    RadioButton babyPrincess;

    @BindView(R.id.linBabyAge)
    LinearLayout linBabyAge;

    @BindView(R.id.edNickname)
    ClearEditText edNickname;

    @BindView(R.id.llBabyIcon)
    LinearLayout llBabyIcon;

    @BindView(R.id.baby_gender)
    RadioGroup mRadioGroup;

    BabyAgeSelectPopuwindow ageSelectPopup;

    @BindView(R.id.linParent)
    LinearLayout linParent;

    @BindView(R.id.ivCheckStatus)
    ImageView ivCheckStatus;

    @BindView(R.id.toolbar_back_image)
    ImageView toolbarBack;

    @BindView(R.id.toolbar_title_text)
    TextView toolbarTitle;

    @BindView(R.id.dvBabyIcon)
    ImageView dvBabyIcon;

    @BindView(R.id.tvBabyAge)
    TextView tvBabyAge;
    /**
     * Snapshot of the stored user read once in onCreate; onBackPressed compares against it and
     * save reads its authCode.
     */
    private UserEntity userInfo;
    /**
     * Index into headIconResIds, kept within 0..6; 1 and 2 are the gender default avatars and 3..6
     * are avatars chosen explicitly.
     */
    private int avatarIndex = 1;
    private ChooserDialog iconDialog;
    /**
     * 1 for the prince button and 2 for the princess button, sent to the server as a string; it
     * stays 1 when the stored sex is 0 or unknown.
     */
    private int gender = 1;

    private Callback<Integer> avatarCallback = this::onAvatarSelected;
    
    private UserOpPresenterImpl userPresenter = new UserOpPresenterImpl();
    
    /**
     * Called by the chooser dialog; picking avatar 1 or 2 also checks the matching gender button,
     * while avatars 3..6 leave the gender unchanged.
     */
    private void onAvatarSelected(Integer selectedIndex) {
        avatarIndex = selectedIndex;
        refreshAvatar();
        if (avatarIndex == 1) {
            babyPrince.setChecked(true);
        } else if (avatarIndex == 2) {
            babyPrincess.setChecked(true);
        }
        iconDialog.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baby_info_set_activity);
        userInfo = AppPreferences.getLoginUser();

        // The selection callback must be set before the dialog is shown, or picks would never
        // reach onAvatarSelected.
        iconDialog = new com.tormeren.dratatro.ui.widget.dialog.ChooserDialog(this);
        iconDialog.selectCallback = avatarCallback;

        userPresenter.attach(this);
        
        ViewUtils.setClickListener(this::onBackClicked, toolbarBack);
        toolbarTitle.setText("宝宝信息");

        // Returning "" drops the whole inserted chunk, so a pasted "ab c" inserts nothing, not
        // "abc"; returning null accepts the input unchanged.
        InputFilter[] filters = {new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Rejects whitespace in the nickname
                for (int index = start; index < end; index++) {
                    if (Character.isWhitespace(source.charAt(index))) {
                        return "";
                    }
                }
                return null;
            }
        }};
        edNickname.setFilters(filters);

        // The cursor is hidden while the age popup is open, and tapping the field brings it back.
        edNickname.setOnClickListener(this::onLoadingClick);

        // headImg must be a decimal index 0..6: a non-numeric value makes parseInt throw, and a
        // larger index makes refreshAvatar go out of bounds.
        if (!TextUtils.isEmpty(userInfo.headImg)) {
            avatarIndex = Integer.parseInt(userInfo.headImg);
        }

        refreshAvatar();
        String nicknameCheck = userInfo.userNameCheck;

        ivCheckStatus.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(userInfo.userName)) {
            // A name equal to this literal is treated as the default and leaves the field empty;
            // otherwise the review status picks a badge, and any status other than these two keeps
            // the badge hidden.
            if (!"宝贝".equals(userInfo.userName)) {
                edNickname.setText(userInfo.userName);
                if ("未审核".equals(nicknameCheck)) {
                    ivCheckStatus.setVisibility(View.VISIBLE);
                    ivCheckStatus.setImageResource(R.drawable.app_nickname_checking);
                } else if ("审核未通过".equals(nicknameCheck)) {
                    ivCheckStatus.setVisibility(View.VISIBLE);
                    ivCheckStatus.setImageResource(R.drawable.app_nickname_check_fail);
                }
            }
        }

        if (!TextUtils.isEmpty(userInfo.birthDay)) {
            String birthDay = userInfo.birthDay;
            // birthDay is stored in seconds, so it is scaled to milliseconds; for example
            // 1500000000 becomes 1500000000000 before formatting.
            tvBabyAge.setText(TimeUtils.formatTime(Long.parseLong(birthDay) * 1000, "yyyy年MM月dd日"));
        }

        // Sex 0 or an unknown value checks neither button and leaves gender at its default of 1.
        switch (userInfo.sex) {
            case 1:
                gender = 1;
                babyPrince.setChecked(true);
                break;
            case 2:
                gender = 2;
                babyPrincess.setChecked(true);
                break;
            case 0:
            default:
                break;
        }
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onLoadingClick(View view) {
        edNickname.setCursorVisible(true);
    }

    @OnClick
    public void selectBabyAge() {
        edNickname.setCursorVisible(false);
        DeviceUtils.hideKeyboard(getApplicationContext(), edNickname);

        // The popup is built once, bound to the activity lifecycle and reused on later clicks.
        if (ageSelectPopup == null) {
            ageSelectPopup = new BabyAgeSelectPopuwindow(linParent);
            ageSelectPopup.initView();
            addLifecycleObserver(ageSelectPopup);
            ageSelectPopup.ageSelectedListener = this;
        }
        ageSelectPopup.show();
    }

    @Override
    public final void showBabyAge(String selectedAge) {
        tvBabyAge.setText(selectedAge);
    }

    @OnClick
    public void saveBabyInfo() {
        // The request is sent only when online and a birthday has been chosen; the age text is
        // parsed back to a number by TimeUtils.parseDate.
        if (NetworkUtils.isConnected()) {
            String nickname = edNickname.getText().toString();
            String babyAgeText = tvBabyAge.getText().toString().trim();
            if (TextUtils.isEmpty(babyAgeText)) {
                ToastUtils.showToast("填写宝宝生日会推荐适龄的内容哦", 1);
            } else {
                userPresenter.updateSettings(userInfo.authCode, nickname, String.valueOf(gender), this.avatarIndex, TimeUtils.parseDate(babyAgeText));

            }
        } else {
            ToastUtils.showToast(R.string.network_unconnected_check, 0);
        }

    }

    @Override
    public final void onUnfollow(UserResponse responseData) {
        // Success needs both an "ok" code and a returned user. The event goes out first, then the
        // user is persisted and the refresh event posted, and the screen closes.
        if ("ok".equals(responseData.code) && responseData.userInfo != null) {
            ToastUtils.showToast("修改成功", 1);
            
            RxBus.post(new UserEvent(3, responseData.userInfo));
            AppPreferences.saveLoginUser(responseData.userInfo);
            RxBus.post(new UserRefreshEvent());
            finish();
        } else {
            if (!TextUtils.isEmpty(responseData.code)) {
                // Codes with this prefix post a type-2 event carrying the old user and close the
                // screen instead of showing the generic failure toast.
                if(responseData.code.startsWith("pauth_")){
                    // 用户信息校验失败，重新登录
                    RxBus.post(new UserEvent(2, userInfo));
                    this.finish();
                    ToastUtils.showToast("用户信息校验失败，请重新登录！", 1);
                    return;
                }
            }
            ToastUtils.showToast("修改失败", 1);
        }
    }

    private void refreshAvatar() {
        dvBabyIcon.setImageResource(headIconResIds[avatarIndex]);
    }
    
    /**
     * Index 0 is the not-logged-in image and 1..6 are the selectable heads; the avatarIndex range
     * checks above depend on this order.
     */
    public static Integer[] headIconResIds = new Integer[] {
        R.drawable.ic_mine_head_nologin,
        R.drawable.ic_head_1,
        R.drawable.ic_head_2,
        R.drawable.ic_head_3,
        R.drawable.ic_head_4,
        R.drawable.ic_head_5,
        R.drawable.ic_head_6};
    
    @OnCheckedChanged
    public void OnCheckedChangeListener(CompoundButton button, boolean isChecked) {
        switch (button.getId()) {
            case R.id.baby_prince:
                if (button.isChecked()) {
                    gender = 1;
                    // Only default avatars (0..2) follow gender. For example, with avatarIndex 5,
                    // choosing princess sets gender to 2 but keeps avatar 5; with index 0, prince
                    // changes it to 1.
                    if (avatarIndex < 3) {
                        avatarIndex = 1;
                        refreshAvatar();
                    }
                }
                break;
            case R.id.baby_princess:
                if (button.isChecked()) {
                    gender = 2;
                    if (avatarIndex < 3) {
                        avatarIndex = 2;
                        refreshAvatar();
                    }
                }
                break;
            default:
                break;
        }
    }

    @OnClick
    public void selectBabyIcon() {
        iconDialog.showWithIndex(this.avatarIndex);
    }

    @Override
    public void onBackPressed() {
        // Leaving counts as clean only if avatar, nickname, gender and birthday all match the
        // stored user; an empty stored birthday compares as 0.
        boolean changed = true;
        if (String.valueOf(avatarIndex).equals(userInfo.headImg)) {
            if (edNickname.getText().toString().equals(userInfo.userName)) {
                if (gender == userInfo.sex) {
                    String ageText = tvBabyAge.getText().toString().trim();
                    int sourceAge = (TextUtils.isEmpty(userInfo.birthDay)) ? 0 : Integer.parseInt(userInfo.birthDay);
                    if (TimeUtils.parseDate(ageText) == sourceAge) {
                        changed = false;
                    }
                }
            }
        }
        if (changed) {
            new CommonDialog(this)
                    .setTitle("你填写的信息未保存，请先保存！")
                    .setPositiveButton("保存", this::onSaveConfirmed)
                    .setNegativeButton("取消", this::onDiscardConfirmed).show();
            return;
        }
        super.onBackPressed();
    }

    /**
     * The dialog closes even when saveBabyInfo stops early for lack of network or birthday, so the
     * user stays on the screen.
     */
    private void onSaveConfirmed(CommonDialog dialog) {
        saveBabyInfo();
        dialog.dismiss();
    }

    private void onDiscardConfirmed(CommonDialog dialog) {
        dialog.dismiss();
        finish();
    }
    
}
