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

/**
 * Home fragment that queues startup dialogs (agreement first, then at most one advert) and may
 * show a first-run highlight guide or a recommend popup instead of the advert.
 */
public final class HomeStartupFragment extends HomeBabySeeFragment {

    RecommendAppPopupWindow recommendPopup;
    zhy.com.highlight.a_2 highlightView;
    private List<Dialog> dialogs = new ArrayList<>();

    public static HomeBabySeeFragment newInstance(String banner) {
        Bundle data = new Bundle();
        data.putString("TEXT", banner);
        HomeStartupFragment fragment = new HomeStartupFragment();
        fragment.e(data);
        return fragment;
    }

    @Override
    protected final void refreshOnAttach() {
        dialogs.clear();
        // 检查用户协议
        final String currentVersion = AppPreferences.getString("app_agree_version", "");
        final String readedVersion = AppPreferences.getString("app_agree_readed_version", "");
        // The agreement dialog is needed whenever the stored read version differs from the current
        // one; an empty current version with an empty read version counts as agreed.
        if (!readedVersion.equals(currentVersion)) {
            AgreementDialog dialog = new AgreementDialog(i());
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOwnerActivity(j());
            dialog.setCancelable(false);
            // The positive callback leads to the disagree handler and the negative one to the
            // agree handler; keep this pairing if the dialog buttons change.
            dialog.positiveCallback = o -> onDisagreeClick(dialog, o);
            dialog.negativeCallback = o -> onAgreeClick(dialog, o);
            // The agreement dialog is always put at index 0 so it is shown before any advert
            // queued later.
            dialogs.add(0, dialog);
        }

        final String data = AppPreferences.getLaunchData();
        if (TextUtils.isEmpty(data)) {
            return;
        }
        com.c.a.e_2 gson = new com.c.a.e_2();
        SplashEntity sp = gson.a(data, SplashEntity.class);
        boolean shouldShowAdv;
        AppSettings appSettings = AppPreferences.getAppSettings();
        // Integer.valueOf throws NumberFormatException if maxDisplayTimes is not a plain integer
        // string, so bad launch data stops the rest of this method.
        final int maxAdvert = Integer.valueOf(sp.advert.maxDisplayTimes);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String today = format.format(new Date(System.currentTimeMillis()));
        String lastDay = appSettings.prefs.getString("today", null);
        // The advert count is per calendar day: on a new day the stored date is replaced and the
        // count goes back to 0, so the advert may show again.
        if (today.equals(lastDay)) {
            int showedCount = appSettings.prefs.getInt("display_times", 0);
            shouldShowAdv = maxAdvert > showedCount;
        } else {
            appSettings.prefs.edit()
                    .putString("today", today)
                    .putInt("display_times", 0)
                    .apply();
            shouldShowAdv = true;
        }

        // The advert is only queued when no agreement dialog is pending, so a user never sees both
        // on the same launch.
        if (shouldShowAdv && dialogs.isEmpty()) {
            AdvertDialog dialog = new AdvertDialog(i());
            dialog.setCancelable(false);
            dialog.info = sp.advert;
            dialogs.add(dialog);
        } else if (sp.recommend != null) {
            int allowShowCount = sp.recommend.maxTimes;
            int showedCount = AppPreferences.getInt("nr_recommend_popups_times");
            boolean canShow = showedCount < allowShowCount;
            if (canShow) {
                //可以显示
            } else {
                //超过最大显示数则判断last时间 是否同一天,不是则重置
                long lastTime = AppPreferences.getLong("nr_recommend_popups_latest");
                long now = System.currentTimeMillis();
                boolean isSameDay = false;
                // Quick check first: stamps 24 hours or more apart can never be the same day, so
                // the field-by-field compare is skipped for them.
                if (Math.abs(now - lastTime) < 24 * 60 * 60 * 1000) {
                    Date dateNow = new Date(now);
                    Date dateLast = new Date(lastTime);
                    // Date.getDay() is the day of the week, not the day of the month, so this
                    // compare matches two stamps on the same weekday in the same month and year.
                    if (dateNow.getDay() == dateLast.getDay() && dateNow.getMonth() == dateLast.getMonth() &&
                            dateNow.getYear() == dateLast.getYear()) {
                        isSameDay = true;
                    }
                }
                // Once the daily limit is used up, the count is only reset when the last popup was
                // on an earlier day.
                if (!isSameDay) {
                    AppPreferences.putInt2("nr_recommend_popups_times", 0);
                    canShow = true;
                } else {
                    canShow = false;
                }
            }
            // Count and time are saved before the popup is shown, so a crash during show still
            // counts toward maxTimes.
            if (canShow && dialogs.isEmpty()) {
                //保存弹出数和上次时间
                AppPreferences.putInt2("nr_recommend_popups_times", 1 + AppPreferences.getInt("nr_recommend_popups_times"));
                AppPreferences.putLong2("nr_recommend_popups_latest", System.currentTimeMillis());
                HomeIndexPresenterImpl.dropSelfAndResolveNames(sp.recommend.apps);
                recommendPopup = new RecommendAppPopupWindow(S, sp.recommend.title, sp.recommend.apps);
                recommendPopup.show();
            }
        }
    }

    /**
     * Disagreeing ends the app: the activity is finished and the app exits before the dialog is
     * dismissed.
     */
    private void onDisagreeClick(AgreementDialog dialog, Object objAgree) {
        AnalyticsFacade.logStartPrivacyClose(i(), "不同意");
        j().finish();
        MyApplication.exitApp();
        dialog.dismiss();
    }

    private void onAgreeClick(AgreementDialog dialog, Object objAccept) {
        // 标记用户已经同意
        AnalyticsFacade.trackStartPrivacyAgree(i());
        // Saving the current version as read keeps the agreement dialog from coming back until the
        // current version changes.
        AppPreferences.putString2("app_agree_readed_version", AppPreferences.getString("app_agree_version", ""));
        dialogs.remove(dialog);
        // On a first load the guide runs first, and the next queued dialog is only shown after the
        // guide reports it is shown.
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
        if (dialogs.isEmpty()) {
            if (AppPreferences.isFirstLoad()) {
                scheduleGuide();
            }
        } else {
            dialogs.get(0).show();
        }
    }

    private void scheduleGuide() {
        // Clears the first-load flag before scheduling, so the guide is shown only once.
        AppPreferences.resetBoolean("is_first_load_guid");
        // The 200 ms delay lets the view lay out first, so the highlighted views have their
        // positions.
        S.postDelayed(() -> showGuide(), 200);
    }

    private void showGuide() {
        SkinStatusBar.setStatusBarColor((MvpActivity) j(), Color.parseColor("#bb000000"));
        zhy.com.highlight.a_2 highLight = new zhy.com.highlight.a_2(j());
        highLight.e = true;
        highLight.g = false;
        highLight.h = true;
        zhy.com.highlight.a_2 guide = highLight
                .a(R.id.ivCache, R.layout.app_function_guid_tip1, this::setTip1Layout,
                        new zhy.com.highlight.b.b_2())
                .a(R.id.home_tab_1, R.layout.app_function_guid_tip2, this::setTip2Layout, new zhy.com.highlight.b.c_2())
                .a(R.id.home_tab_2, R.layout.app_function_guid_tip2, this::setTip3Layout, new zhy.com.highlight.b.c_2());
        // The shown and click listeners are wrapped in messages with what codes 65 and 64 on the
        // guide handler.
        zhy.com.highlight.a.a_2.b_2 shownListener = this::onGuideShown;
        if (shownListener != null) {
            guide.k = guide.m.obtainMessage(65, shownListener);
        } else {
            guide.k = null;
        }
        zhy.com.highlight.a.a_2.a_3 clickListener = this::onGuideClicked;
        if (clickListener != null) {
            guide.l = guide.m.obtainMessage(64, clickListener);
        } else {
            guide.l = null;
        }
        highlightView = guide;

        // 显示高亮引导层
        zhy.com.highlight.a_2 current = highlightView;
        // If a highlight view already exists it is reused and marked as showing, instead of being
        // added a second time.
        if (current.c() != null) {
            current.d = current.c();
            current.i = true;
            current.h = current.d.a;
            return;
        }
        if (!current.b.isEmpty()) {
            zhy.com.highlight.d.a_2 lightView = new zhy.com.highlight.d.a_2(current.c, current, current.f, current.b, current.h);
            lightView.setId(zhy.com.highlight.R.id.high_light_view);
            // A FrameLayout root takes the overlay as its last child, so it draws on top; any
            // other root is first wrapped in a new FrameLayout at its old place.
            if (current.a instanceof FrameLayout) {
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
                ((ViewGroup) current.a).addView(lightView, ((ViewGroup) current.a).getChildCount(), params);
            } else {
                FrameLayout layout = new FrameLayout(current.c);
                ViewGroup parent = (ViewGroup) current.a.getParent();
                parent.removeView(current.a);
                parent.addView(layout, current.a.getLayoutParams());
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
                layout.addView(current.a, params);
                layout.addView(lightView);
            }
            if (current.e) {
                lightView.setOnClickListener(new zhy.com.highlight.a_2$1(current));
            }
            lightView.a();
            current.d = lightView;
            current.i = true;
            if (current.j != null) {
                Message.obtain(current.j).sendToTarget();
            }
        }
    }

    private void setTip1Layout(float viewX, float viewY, RectF rectF, zhy.com.highlight.a_2.c_2 info) {
        info.c = rectF.width();
        info.a = DensityUtils.dp2px(i(), 55.0F);
    }

    private void setTip2Layout(float viewX, float viewY, RectF rectF, zhy.com.highlight.a_2.c_2 info) {
        info.b = DensityUtils.dp2px(i(), 15.0F);
        info.d = DensityUtils.dp2px(i(), 65.0F);
    }

    private void setTip3Layout(float viewX, float viewY, RectF rectF, zhy.com.highlight.a_2.c_2 info) {
        info.c = DensityUtils.dp2px(i(), 15.0F);
        info.d = DensityUtils.dp2px(i(), 65.0F);
    }

    /**
     * When the guide is shown the status bar gets its normal colour back and the next queued
     * dialog, if any, is shown.
     */
    private void onGuideShown() {
        SkinStatusBar.setStatusBarColor((MvpActivity) j(), android.support.v4.content.a_2.c(i(), R.color.colorPrimary));
        if (!dialogs.isEmpty()) {
            dialogs.get(0).show();
        }
    }

    private void onGuideClicked() {
        // While the guide is showing and has more steps it moves to the next step; otherwise the
        // guide is removed.
        if (highlightView.i && highlightView.h) {
            if (highlightView.c() == null) {
                throw new NullPointerException("The HightLightView is null,you must invoke show() before this!");
            }
            highlightView.c().a();
        } else {
            highlightView.d();
        }
    }
}
