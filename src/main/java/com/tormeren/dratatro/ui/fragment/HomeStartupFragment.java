/*
 * Decides what the startup screen shows first. An agreement dialog appears when the stored read
 * version differs from the current agreement version; after that comes at most one of a
 * daily-capped advert dialog or a count-capped app recommendation popup. refreshOnAttach builds
 * the dialogs queue, onViewAttachedToWindow shows its head, and accepting the agreement moves on
 * to the next entry. On first load a three-step highlight guide runs before any remaining dialog,
 * whose removal callback then shows the next one. Declining the agreement finishes the activity
 * and exits the app.
 */
package com.tormeren.dratatro.ui.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dratatro.skin.statusbar.SkinStatusBar;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.xm4399.lib_choosepic.util.DensityUtils;
import com.tormeren.dratatro.MyApplication;
import com.tormeren.dratatro.footer.SplashEntity;
import com.tormeren.dratatro.mvp.presenter.impl.HomeIndexPresenterImpl;
import com.tormeren.dratatro.persistence.preferences.AppPreferences;
import com.tormeren.dratatro.persistence.preferences.AppSettings;
import com.tormeren.dratatro.ui.activity.MvpActivity;
import com.tormeren.dratatro.ui.widget.dialog.AdvertDialog;
import com.tormeren.dratatro.ui.widget.dialog.AgreementDialog;
import com.tormeren.dratatro.ui.widget.popupwindow.RecommendAppPopupWindow;
import com.xmyj_4399.nursery_rhyme.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class HomeStartupFragment extends HomeBabySeeFragment {

    RecommendAppPopupWindow recommendPopup;
    zhy.com.highlight.HighLight highlightView;
    /**
     * Ordered queue of pending dialogs, where index 0 is shown next; it is cleared on each
     * refreshOnAttach and shrunk when the agreement is accepted.
     */
    private List<Dialog> dialogs = new ArrayList<>();

    public static HomeBabySeeFragment newInstance(String banner) {
        Bundle data = new Bundle();
        data.putString("TEXT", banner);
        HomeStartupFragment fragment = new HomeStartupFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected final void refreshOnAttach() {
        // Clearing first keeps a repeated attach from queueing the same dialogs twice.
        dialogs.clear();
        // 检查用户协议
        final String currentVersion = AppPreferences.getString("app_agree_version", "");
        final String readedVersion = AppPreferences.getString("app_agree_readed_version", "");
        // When neither key has been stored, both read as the same default and no agreement dialog
        // is queued.
        if (!readedVersion.equals(currentVersion)) {
            AgreementDialog dialog = new AgreementDialog(getContext());
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOwnerActivity(getActivity());
            dialog.setCancelable(false);
            // The positive button runs the disagree path and the negative button the agree path;
            // both lambdas capture this dialog so the handler can dismiss it and drop it from the
            // queue.
            dialog.positiveCallback = o -> onDisagreeClick(dialog, o);
            dialog.negativeCallback = o -> onAgreeClick(dialog, o);
            dialogs.add(0, dialog);
        }

        final String data = AppPreferences.getLaunchData();
        // Without stored launch data, neither the advert nor the recommendation is considered, so
        // only the agreement dialog can be queued.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        com.google.gson.Gson gson = new com.google.gson.Gson();
        SplashEntity sp = gson.fromJson(data, SplashEntity.class);
        boolean shouldShowAdv;
        AppSettings appSettings = AppPreferences.getAppSettings();
        // dailyShowNumber must be a decimal integer string, or Integer.valueOf throws.
        final int maxAdvert = Integer.valueOf(sp.popupAd.dailyShowNumber);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String today = format.format(new Date(System.currentTimeMillis()));
        String lastDay = appSettings.preferences.getString("today", null);
        // The day key is the yyyyMMdd string of the local date. On the same day the advert is
        // allowed while the stored count is below the cap: with a cap of 3, a count of 2 allows it
        // and a count of 3 does not. On a new day the key and count are reset and the advert is
        // allowed.
        if (today.equals(lastDay)) {
            int showedCount = appSettings.preferences.getInt("display_times", 0);
            shouldShowAdv = maxAdvert > showedCount;
        } else {
            appSettings.preferences.edit()
                    .putString("today", today)
                    .putInt("display_times", 0)
                    .apply();
            shouldShowAdv = true;
        }

        // The advert is queued only when no agreement dialog is pending. Otherwise control falls
        // to the recommendation branch, which also requires an empty queue, so a pending agreement
        // suppresses both.
        if (shouldShowAdv && dialogs.isEmpty()) {
            AdvertDialog dialog = new AdvertDialog(getContext());
            dialog.setCancelable(false);
            dialog.info = sp.popupAd;
            dialogs.add(dialog);
        } else if (sp.appRecommendPopup != null) {
            int allowShowCount = sp.appRecommendPopup.showingTimes;
            int showedCount = AppPreferences.getInt("nr_recommend_popups_times");
            // Below the allowed count the popup may show; at or above it, the count is reset only
            // if the last show fell on an earlier day.
            boolean canShow = showedCount < allowShowCount;
            if (canShow) {
                //可以显示
            } else {
                //超过最大显示数则判断last时间 是否同一天,不是则重置
                long lastTime = AppPreferences.getLong("nr_recommend_popups_latest");
                long now = System.currentTimeMillis();
                boolean isSameDay = false;
                // Two times less than 24 hours apart that share weekday, month and year fall on
                // the same calendar date, because adjacent dates differ in weekday. With
                // showingTimes 2 and a count of 2, a last show 30 hours ago resets the count to 0,
                // while one earlier today keeps the popup blocked.
                if (Math.abs(now - lastTime) < 24 * 60 * 60 * 1000) {
                    Date dateNow = new Date(now);
                    Date dateLast = new Date(lastTime);
                    if (dateNow.getDay() == dateLast.getDay() && dateNow.getMonth() == dateLast.getMonth() &&
                            dateNow.getYear() == dateLast.getYear()) {
                        isSameDay = true;
                    }
                }
                if (!isSameDay) {
                    AppPreferences.putInt2("nr_recommend_popups_times", 0);
                    canShow = true;
                } else {
                    canShow = false;
                }
            }
            if (canShow && dialogs.isEmpty()) {
                //保存弹出数和上次时间
                AppPreferences.putInt2("nr_recommend_popups_times", 1 + AppPreferences.getInt("nr_recommend_popups_times"));
                AppPreferences.putLong2("nr_recommend_popups_latest", System.currentTimeMillis());
                HomeIndexPresenterImpl.dropSelfAndResolveNames(sp.appRecommendPopup.apps);
                // The popup is shown at once rather than queued, anchored to the fragment's view.
                recommendPopup = new RecommendAppPopupWindow(getView(), sp.appRecommendPopup.subtitle, sp.appRecommendPopup.apps);
                recommendPopup.show();
            }
        }
    }

    /**
     * Logs the refusal, closes the activity and exits the app; the dialog is dismissed last.
     */
    private void onDisagreeClick(AgreementDialog dialog, Object objAgree) {
        AnalyticsFacade.logStartPrivacyClose(getContext(), "不同意");
        getActivity().finish();
        MyApplication.exitApp();
        dialog.dismiss();
    }

    private void onAgreeClick(AgreementDialog dialog, Object objAccept) {
        // 标记用户已经同意
        AnalyticsFacade.trackStartPrivacyAgree(getContext());
        // Copying the current version into the read key makes the check in refreshOnAttach match
        // next time, so the dialog stays away until the current version changes.
        AppPreferences.putString2("app_agree_readed_version", AppPreferences.getString("app_agree_version", ""));
        dialogs.remove(dialog);
        // On first load the guide runs first and onGuideShown shows the next queued dialog once
        // the guide is removed; otherwise the next dialog shows immediately.
        if (AppPreferences.isFirstLoad()) {
            scheduleGuide();
        } else if (!dialogs.isEmpty()) {
            dialogs.get(0).show();
        }
        dialog.dismiss();
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        super.onViewAttachedToWindow(v);
        // Only the head of the queue is shown here; later entries follow from the agree handler or
        // the guide-removal handler.
        if (dialogs.isEmpty()) {
            if (AppPreferences.isFirstLoad()) {
                scheduleGuide();
            }
        } else {
            dialogs.get(0).show();
        }
    }

    private void scheduleGuide() {
        // Resets the first-load guide flag, then posts the guide 200 ms later on the fragment's
        // view, which must exist at this point.
        AppPreferences.resetBoolean("is_first_load_guid");
        getView().postDelayed(() -> showGuide(), 200);
    }

    private void showGuide() {
        // The status bar is dimmed while the overlay is up and restored in onGuideShown.
        SkinStatusBar.setStatusBarColor((MvpActivity) getActivity(), Color.parseColor("#bb000000"));
        zhy.com.highlight.HighLight highLight = new zhy.com.highlight.HighLight(getActivity());
        // Intercepting touches, turning off auto-removal and enabling next mode make the guide
        // advance only through onGuideClicked, one highlight per click.
        highLight.intercept(true);
        highLight.autoRemove(false);
        highLight.enableNext();
        // Three steps in order: a circle over ivCache, then rectangles over the two tabs, which
        // share one tip layout placed by different margin functions.
        zhy.com.highlight.HighLight guide = highLight
                .addHighLight(R.id.ivCache, R.layout.app_function_guid_tip1, this::setTip1Layout,
                        new zhy.com.highlight.shape.CircleLightShape())
                .addHighLight(R.id.home_tab_1, R.layout.app_function_guid_tip2, this::setTip2Layout, new zhy.com.highlight.shape.RectLightShape())
                .addHighLight(R.id.home_tab_2, R.layout.app_function_guid_tip2, this::setTip3Layout, new zhy.com.highlight.shape.RectLightShape());
        // The first listener runs when the guide is removed, the second on each click.
        zhy.com.highlight.interfaces.HighLightInterface.OnRemoveCallback shownListener = this::onGuideShown;
        guide.setOnRemoveCallback(shownListener);
        zhy.com.highlight.interfaces.HighLightInterface.OnClickCallback clickListener = this::onGuideClicked;
        guide.setClickCallback(clickListener);
        highlightView = guide;

        // 显示高亮引导层: an overlay over the activity's content, reused if one is already there.
        highlightView.show();
    }

    private void setTip1Layout(float viewX, float viewY, RectF rectF, zhy.com.highlight.HighLight.MarginInfo info) {
        // The right margin equals the highlighted rect's width. dp values are converted with the
        // screen density, so 55 dp is 110 px at density 2.
        info.rightMargin = rectF.width();
        info.topMargin = DensityUtils.dp2px(getContext(), 55.0F);
    }

    private void setTip2Layout(float viewX, float viewY, RectF rectF, zhy.com.highlight.HighLight.MarginInfo info) {
        // Tip 2 and tip 3 mirror each other: 15 dp from the left or right edge, and both 65 dp
        // from the bottom.
        info.leftMargin = DensityUtils.dp2px(getContext(), 15.0F);
        info.bottomMargin = DensityUtils.dp2px(getContext(), 65.0F);
    }

    private void setTip3Layout(float viewX, float viewY, RectF rectF, zhy.com.highlight.HighLight.MarginInfo info) {
        info.rightMargin = DensityUtils.dp2px(getContext(), 15.0F);
        info.bottomMargin = DensityUtils.dp2px(getContext(), 65.0F);
    }

    /**
     * When the guide is removed the status bar gets its normal colour back and the next queued
     * dialog, if any, is shown.
     */
    private void onGuideShown() {
        SkinStatusBar.setStatusBarColor((MvpActivity) getActivity(), android.support.v4.content.ContextCompat.getColor(getContext(), R.color.colorPrimary));
        if (!dialogs.isEmpty()) {
            dialogs.get(0).show();
        }
    }

    private void onGuideClicked() {
        // Clicks advance while more steps remain; on the last step the guide is removed, which
        // fires onGuideShown.
        if (highlightView.isShowing() && highlightView.isNext()) {
            highlightView.next();
        } else {
            highlightView.remove();
        }
    }
}
