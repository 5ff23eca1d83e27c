/*
 * Shows the signed-in user's profile header (avatar, nickname, age from the birthday) above a set
 * of entries that open other screens, plus two QR-code panels and a recommend/share entry driven
 * by remote config. The presenter is injected and attached in onAttach. onCreateView draws the
 * header from preferences and asks the presenter for the user's data. onViewCreated wires the
 * clicks and requests the QR config, which comes back through showMine and fills qrInfo and the
 * share payload userInfo. Most click branches check the network, log analytics events and then
 * launch a screen or popup.
 */
package com.tormeren.dratatro.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratatro.common.image.ImageLoader;
import com.dratatro.common.bus.ViewUtils;
import com.dratatro.common.util.CollectionUtils;
import com.dratatro.common.util.NetworkUtils;
import com.dratatro.common.util.ToastUtils;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.helper.ShareHelper;
import com.tormeren.dratatro.helper.TimeUtils;
import com.tormeren.dratatro.footer.ArticleEntity;
import com.tormeren.dratatro.footer.event.UserEvent;
import com.tormeren.dratatro.footer.data.QrCodeConfig;
import com.tormeren.dratatro.model.user.UserEntity;
import com.tormeren.dratatro.mvp.contract.HomeMineContract;
import com.tormeren.dratatro.persistence.preferences.AppPreferences;
import com.tormeren.dratatro.ui.activity.AboutActivity;
import com.tormeren.dratatro.ui.activity.BabyInfoSetActivity;
import com.tormeren.dratatro.ui.activity.FeedBackActivity;
import com.tormeren.dratatro.ui.activity.MyFavoriteActivity;
import com.tormeren.dratatro.ui.activity.MySongActivity;
import com.tormeren.dratatro.ui.activity.SettingActivity;
import com.tormeren.dratatro.ui.web.LoginActivity;
import com.tormeren.dratatro.ui.widget.DrawableCenterTextView;
import com.tormeren.dratatro.ui.widget.dialog.DialogFactory;
import com.tormeren.dratatro.ui.widget.popupwindow.RestTimeSetPopuwindow;
import com.tormeren.dratatro.ui.widget.popupwindow.SharePopupWindow;
import com.xmyj_4399.nursery_rhyme.R;

/**
 * 首页-我的
 */

public class HomeMineFragment extends BaseRxFragment implements View.OnClickListener, HomeMineContract.HomeMineView {

    /**
     * Anchor view for both popups: the share popup and the rest-time popup are created against it.
     */
    @BindView(R.id.root)
    RelativeLayout root;

    @BindView(R.id.topview)
    RelativeLayout topview;

    @BindView(R.id.mine_baby_icon)
    ImageView mineBabyIcon;

    @BindView(R.id.mine_baby_gender)
    TextView mineBabyGender;

    /**
     * Shows either the computed age or the add-info prompt; a tap goes through checkLoginThen like
     * the avatar and the name.
     */
    @BindView(R.id.mine_age_forward)
    TextView mineAgeOrForward;

    @BindView(R.id.mine_song_ll)
    DrawableCenterTextView mineSongLl;

    @BindView(R.id.mine_recommend_ll)
    DrawableCenterTextView mineRecommendLl;

    @BindView(R.id.mine_feedback_ll)
    DrawableCenterTextView mineFeedbackLl;

    @BindView(R.id.mine_scan_code_imgDownload)
    SimpleDraweeView mineScanCodeImgDownload;

    @BindView(R.id.mine_scan_code_imgFollow)
    SimpleDraweeView mineScanCodeImgFollow;


    @BindView(R.id.mine_about)
    View vAbout;

    @BindView(R.id.main_mine_rest_setting)
    DrawableCenterTextView mainMineRestSetting;

    @BindView(R.id.dctFavorite)
    DrawableCenterTextView dctFavorite;

    @BindView(R.id.dctCache)
    DrawableCenterTextView dctCache;

    @BindView(R.id.mine_history)
    DrawableCenterTextView mineHistory;

    @BindView(R.id.dctSetting)
    DrawableCenterTextView dctSetting;
    @BindView(R.id.lin_qrcode_1)
    LinearLayout linQr1;
    @BindView(R.id.lin_qrcode_2)
    LinearLayout linQr2;
    @BindView(R.id.tv_title_q1)
    TextView tvTitleQ1;
    @BindView(R.id.tv_title_q2)
    TextView tvTitleQ2;
    /**
     * Set by the activity component in onAttach; it must be injected before any attachView or load
     * call.
     */
    HomeMineContract.HomeMinePresenter presenter;
    /**
     * Created on the first rest-time tap and reused on later taps.
     */
    RestTimeSetPopuwindow restTimeSetPopup;
    /**
     * Built on the first recommend tap with the userInfo of that moment, then reused.
     */
    SharePopupWindow sharePopup;


    public static HomeMineFragment newInstance() {
        return new HomeMineFragment();
    }

    @Override
    public final void onAttach(Context context) {
        // Injection must come first, or the presenter field is still null when attachView runs two
        // lines below.
        getActivityComponent().inject(this);
        super.onAttach(context);
        presenter.attachView(this);
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saved) {
        View view = inflater.inflate(R.layout.app_home_mine_layout, container, false);
        ButterKnife.bind(HomeMineFragment.this, view);
        // Each UserEvent rewrites the stored gender and birthday and redraws the header through
        // handleBabyInfoEvent.
        subscribeEvent(UserEvent.class, (userEvent) -> {
            handleBabyInfoEvent(userEvent);
        });
        // Draws the header from stored values right away, before the presenter answers.
        refreshBabyInfo();
        UserEntity user = AppPreferences.getLoginUser();
        // Guests skip the load and keep the defaults set by refreshBabyInfo.
        if (user != null) {
            presenter.loadMine(user);
        }
        return view;
    }

    /**
     * Share payload for the recommend popup; created lazily and filled by showMine from
     * recommendQrCode.
     */
    private ArticleEntity userInfo;

    /**
     * Runs for every UserEvent: it updates the stored preferences first, then redraws the header,
     * so refreshBabyInfo reads the new values.
     */
    private void handleBabyInfoEvent(UserEvent event) throws Exception {
        switch (event.type) {
            // Type 2 clears the stored login user before the redraw below, so refreshBabyInfo
            // reads the login user after it is cleared; other types leave the login untouched.
            case 2:
                AppPreferences.clearLoginUser();
                break;
        }
        // 更新用户相关信息
        UserEntity user = event.userEntity;
        if (user != null) {
            // Only sex 1 and 2 yield a label; any other value leaves gender empty, and the stored
            // gender keeps its old value.
            String gender = "";
            if (user.sex == 1) {
                gender = "小王子";
            } else if (user.sex == 2) {
                gender = "小公主";
            }
            if (!TextUtils.isEmpty(gender))
                AppPreferences.getInstance().putStringValue("sp_baby_gender", gender);
            // birthDay holds seconds, so it is scaled by 1000 to milliseconds before formatting;
            // an empty value stores an empty string, which refreshBabyInfo treats as no birthday.
            // A non-numeric value makes parseLong throw, and the exception leaves this handler.
            AppPreferences.putString2("sp_baby_birthday", TextUtils.isEmpty(user.birthDay) ? "" : TimeUtils.formatTime(Long.parseLong(user.birthDay) * 1000, "yyyy年MM月dd日"));
        }
        refreshBabyInfo();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All of these views share the id switch in onClick; dctSetting goes through ViewUtils to
        // onSettingClick instead.
        mineAgeOrForward.setOnClickListener(this);
        mineBabyIcon.setOnClickListener(this);
        mineSongLl.setOnClickListener(this);
        dctFavorite.setOnClickListener(this);
        dctCache.setOnClickListener(this);
        mineHistory.setOnClickListener(this);
        mainMineRestSetting.setOnClickListener(this);
        mineFeedbackLl.setOnClickListener(this);
        vAbout.setOnClickListener(this);
        mineRecommendLl.setOnClickListener(this);
        mineBabyGender.setOnClickListener(this);
        mineScanCodeImgDownload.setOnClickListener(this);
        mineScanCodeImgFollow.setOnClickListener(this);
        ViewUtils.setClickListener((v) -> {
            onSettingClick(v);
        }, dctSetting);


        // The view is attached again here and in onResume(), so a presenter that detached keeps getting
        // callbacks after view recreation.
        presenter.attachView(this);
        // The result arrives later through showMine; until then qrInfo stays null and the QR taps
        // ask again.
        presenter.loadQrCodeConfig();
    }

    @Override
    public final void onResume() {
        super.onResume();
        presenter.attachView(this);
    }

    private void onSettingClick(View view) {
        // Two analytics calls wrap the launch of the settings screen.
        AnalyticsFacade.onMineSettingClick(getContext());
        Navigator.launchActivity(getActivity(), SettingActivity.class);
        AnalyticsFacade.statMineSettingClick(getActivity());
    }

    @Override
    public void onClick(View v) {

        // Picks the branch by view id; branches that fail the network check return early, before
        // any analytics event is logged.
        int id = v.getId();
        switch (id) {
            case R.id.mine_baby_icon:
                // The avatar, age and name taps all share checkLoginThen and differ only in the
                // source label sent to analytics.
                checkLoginThen("头像");
                break;
            case R.id.mine_age_forward:
                checkLoginThen("添加宝宝信息");
                break;
            case R.id.mine_song_ll:
                AnalyticsFacade.onMineSongClick(getContext());
                AnalyticsFacade.statMineSongClick(getActivity());
                Navigator.launchActivity(getActivity(), MySongActivity.class);
                break;
            case R.id.mine_baby_gender:
                checkLoginThen("点击登录");
                break;
            // Recommend and follow share one network check, then split by id below.
            case R.id.mine_recommend_ll:
            case R.id.mine_scan_code_imgFollow:
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showToast(R.string.network_unconnected_check, 0);
                    return;
                }
                if (id == R.id.mine_recommend_ll) {
                    AnalyticsFacade.onMineRecommendClick(getContext());
                    AnalyticsFacade.statMineRecommendClick(getActivity());
                } else if (id == R.id.mine_scan_code_imgFollow) {
                    // 二维码数据还没有时重新请求
                    if (qrInfo == null) {
                        // With no config yet, the tap only requests it and returns; the user has
                        // to tap again after showMine has run.
                        if (presenter != null) {
                            presenter.loadQrCodeConfig();
                            return;
                        }
                    }
                    AnalyticsFacade.onQrCodeClick(getContext(), "1");
                    // Index 1 is the same item that showMine draws in the second QR panel.
                    QrCodeConfig.QrCodeItem qr2 = qrInfo.centerQrCodes.get(1);
                    AnalyticsFacade.statQrFollowClick(getActivity());
                    DialogFactory.showQrcodeDialog(getFragmentManager(), qr2.description, qr2.qrCode);
                    return;
                }
                // A recommend tap does nothing when the config has no recommendQrCode.
                if (qrInfo == null || qrInfo.recommendQrCode == null) {
                    return;
                }
                if (sharePopup == null) {
                    sharePopup = ShareHelper.createSharePopup(getActivity(), root, userInfo);
                    // Shows the title and image views inside the share popup and loads the
                    // recommend QR image into it once, when the popup is first built.
                    TextView tvTitle = (TextView) sharePopup.getRootView().findViewById(R.id.tvTitle);
                    SimpleDraweeView sdvImage = (SimpleDraweeView) sharePopup.getRootView().findViewById(R.id.sdvImage);
                    tvTitle.setVisibility(View.VISIBLE);
                    sdvImage.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(sdvImage, qrInfo.recommendQrCode.qrCode);
                }
                // Skips showMine if the popup is already on screen, so a second tap does not show
                // it twice.
                if (!sharePopup.isPopupShowing()) {
                    sharePopup.showPopup();
                }
                break;
            case R.id.mine_scan_code_imgDownload:
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showToast(R.string.network_unconnected_check, 0);
                    return;
                }
                // 二维码数据还没有时重新请求
                if (qrInfo == null) {
                    if (presenter != null) {
                        presenter.loadQrCodeConfig();
                        return;
                    }
                }
                AnalyticsFacade.onQrCodeClick(getContext(), "0");
                // Index 0 matches the first QR panel drawn by showMine.
                QrCodeConfig.QrCodeItem qr1 = qrInfo.centerQrCodes.get(0);
                AnalyticsFacade.statQrDownloadClick(getActivity());
                DialogFactory.showQrcodeDialog(getFragmentManager(), qr1.description, qr1.qrCode);
                break;
            case R.id.mine_feedback_ll:
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showToast(R.string.network_unconnected_check, 0);
                    return;
                }
                AnalyticsFacade.onMineFeedbackClick(getContext());
                AnalyticsFacade.statMineFeedbackClick(getActivity());
                Navigator.launchActivity(getActivity(), FeedBackActivity.class);
                break;
            case R.id.mine_about:
                AnalyticsFacade.onMineAboutClick(getContext());
                Navigator.launchActivity(getActivity(), AboutActivity.class);
                break;
            case R.id.main_mine_rest_setting:
                AnalyticsFacade.onMineRestSettingClick(getContext());
                // Reuses the popup if it exists; refresh runs before every show so it reflects the
                // current settings.
                RestTimeSetPopuwindow popup = restTimeSetPopup;
                restTimeSetPopup = popup == null ? new RestTimeSetPopuwindow(root) : popup;
                restTimeSetPopup.refresh();
                restTimeSetPopup.showPopup();
                break;
            case R.id.dctFavorite:
                AnalyticsFacade.onMineFavoriteClick(getContext());
                AnalyticsFacade.statMineFavoriteClick(getActivity());
                Navigator.launchActivity(getActivity(), MyFavoriteActivity.class);
                break;
            case R.id.dctCache:
                // Cache and history both open with "type_video" and pass the tab label as the
                // analytics source.
                AnalyticsFacade.onCacheEntryClick(getContext(), "我的");
                Navigator.openMyCache(getActivity(), "type_video");
                break;
            case R.id.mine_history:
                AnalyticsFacade.onHistoryEntryClick(getContext(), "我的");
                Navigator.openPlayHistory(getActivity(), "type_video");
                break;
            default:
                break;
        }
    }

    /**
     * Offline taps only show a toast; online, a logged-in user goes to the baby-info editor and a
     * guest goes to login, each path logging its own analytics event.
     */
    private void checkLoginThen(String from) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToast(R.string.network_unconnected_check, 0);
            return;
        }
        if (AppPreferences.isLoggedIn()) {
            AnalyticsFacade.onBabyInfoClick(getContext());
            tryLazyLoad();
        } else {
            AnalyticsFacade.onLoginClick(getContext(), from);
            openLogin();
        }
    }

    /**
     * Null until showMine runs; every QR tap checks it first.
     */
    private QrCodeConfig qrInfo;

    /**
     * Called by the presenter with the QR config; it stores the config for later taps and updates
     * the share payload and the QR panels.
     */
    @Override
    public final void showMine(QrCodeConfig obj) {
        qrInfo = obj;
        // Both panels are hidden first, then shown by item count: 0 items hides both, 1 shows the
        // first, and 2 or more show both.
        linQr1.setVisibility(View.GONE);
        linQr2.setVisibility(View.GONE);
        // The same ArticleEntity is reused and its fields are overwritten on each call; without
        // recommendQrCode they keep their old values.
        if (userInfo == null)
            userInfo = new ArticleEntity();
        if (obj.recommendQrCode != null) {
            userInfo.url = obj.recommendQrCode.url;
            userInfo.pic = obj.recommendQrCode.picture;
            userInfo.content = obj.recommendQrCode.title;
        }
        if (!CollectionUtils.isEmpty(obj.centerQrCodes) && obj.centerQrCodes.size() > 0) {
            linQr1.setVisibility(View.VISIBLE);
            QrCodeConfig.QrCodeItem qr1 = obj.centerQrCodes.get(0);
            ImageLoader.loadImage(mineScanCodeImgDownload, qr1.qrCode);
            tvTitleQ1.setText(qr1.title);
        }
        if (!CollectionUtils.isEmpty(obj.centerQrCodes) && obj.centerQrCodes.size() > 1) {
            linQr2.setVisibility(View.VISIBLE);
            QrCodeConfig.QrCodeItem qr2 = obj.centerQrCodes.get(1);
            ImageLoader.loadImage(mineScanCodeImgFollow, qr2.qrCode);
            tvTitleQ2.setText(qr2.title);
        }

    }

    private void tryLazyLoad() {
        // Opens the baby-info editor; it is only reached from checkLoginThen for a logged-in user.
        Intent intent = new Intent(getActivity(), BabyInfoSetActivity.class);
        startActivity(intent);
    }

    private void openLogin() {
        LoginActivity.requestLogin(getActivity(), false);
    }

    /**
     * 更新宝宝信息
     */
    private void refreshBabyInfo() {
        UserEntity user = AppPreferences.getLoginUser();
        // Guest defaults; they stay unless a birthday or a login user replaces them.
        String age = "添加宝宝信息";
        String nickName = "点击登录";
        // 更新用户相关信息
        String birthday = AppPreferences.getString("sp_baby_birthday", "");
        if (!TextUtils.isEmpty(birthday)) {
            // 年龄
            String temp = TimeUtils.getAge(birthday);
            if (!TextUtils.isEmpty(temp)) {
                age = temp;
            }
        }
        // For a logged-in user the name falls back to "宝贝" when it is empty or its check status is
        // pending or rejected, and a non-empty user.birthDay (seconds, scaled to ms and formatted
        // as yyyy-MM-dd) overrides the age from the stored birthday.
        if (user != null) {
            // 昵称
            nickName = (TextUtils.isEmpty(user.userName) || "未审核".equals(user.userNameCheck)
                    || "审核未通过".equals(user.userNameCheck)) ? "宝贝" : user.userName;
            // 图标
            int headImg;
            // A missing or non-numeric headImg falls back to index 1 into headIconResIds; for
            // example "3" selects entry 3.
            try {
                headImg = Integer.parseInt(user.headImg);
            } catch (Exception e) {
                headImg = 1;
            }
            mineBabyIcon.setImageResource(BabyInfoSetActivity.headIconResIds[headImg]);
            // 年龄
            if (!TextUtils.isEmpty(user.birthDay))
                age = TimeUtils.getAge(TimeUtils.formatTime(Long.parseLong(user.birthDay) * 1000, "yyyy-MM-dd"));
        } else {
            mineBabyGender.setText("点击登录");
            // Guests get icon 0; the label set just above is overwritten by nickName on the next
            // line.
            mineBabyIcon.setImageResource(BabyInfoSetActivity.headIconResIds[0]);
        }
        mineBabyGender.setText(nickName);
        mineAgeOrForward.setText(age);
    }

    @Override
    public final void onDestroyView() {
        // Only calls the superclass; the binding and popups get no cleanup here.
        super.onDestroyView();
    }

}
