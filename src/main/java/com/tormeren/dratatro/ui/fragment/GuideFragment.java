/*
 * Runs a three-page onboarding pager and sends the user on to either the main screen or login.
 * onViewCreated resets the stored first-launch flag, fills a TabLayoutBuilder adapter with the
 * three guide fragments and listens for page changes. On each change the listener stores the page
 * in currentPage, restyles the radio indicators and shows either the skip text or the try-now
 * image. The skip handler branches on currentPage, and the second guide page reaches that same
 * handler through its callback, so its result depends on which page the pager last reported.
 */
package com.tormeren.dratatro.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dratatro.common.widget.tablayout.FixedViewPager;
import com.dratatro.common.widget.tablayout.TabLayoutBuilder;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.persistence.preferences.AppPreferences;
import com.tormeren.dratatro.ui.activity.MainActivity;
import com.tormeren.dratatro.ui.web.LoginActivity;
import com.xmyj_4399.nursery_rhyme.R;

public class GuideFragment extends BaseHomeFragment {

    @BindView(R.id.viewpager)
    FixedViewPager viewpager;
    @BindView(R.id.radio1)
    RadioButton radio1;
    @BindView(R.id.radio2)
    RadioButton radio2;
    @BindView(R.id.radio3)
    RadioButton radio3;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.tv_try_now)
    ImageView tvTryNow;
    @BindView(R.id.tv_to_login)
    TextView tvToLogin;


    private TabLayoutBuilder pagerAdapter;

    Guide2Fragment guide2Fragment;
    /**
     * Page last reported by onPageSelected; it keeps its default of 0 until the first change,
     * which matches the pager's first page.
     */
    int currentPage;
    @Override
    protected final int getContentLayoutId() {
        return R.layout.guide_fragment;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppPreferences.resetBoolean("is_first_ope");
        pagerAdapter = new TabLayoutBuilder(getChildFragmentManager());
        guide2Fragment = new Guide2Fragment();
        // The payload from the second guide page is ignored; any callback acts exactly like a tap
        // on the skip text.
        guide2Fragment.callback = data -> onGuide2Callback(data);

        pagerAdapter.addFragment(new Guide1Fragment(), "g1");
        pagerAdapter.addFragment(guide2Fragment, "g2");
        pagerAdapter.addFragment(new Guide3Fragment(), "g3");

        viewpager.setAdapter(pagerAdapter);
        // With three pages a limit of 3 keeps every guide fragment alive, so guide2Fragment and
        // its callback stay in place while the user swipes.
        viewpager.setOffscreenPageLimit(3);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // Only positions 0 to 2 exist. Each case bolds its own indicator and resets its
                // neighbours, and only the last page swaps the skip text for the try-now image.
                switch (position) {
                    case 0:
                        radio1.setChecked(true);
                        radio1.setTypeface(null, Typeface.BOLD);
                        radio2.setTypeface(null, Typeface.NORMAL);
                        tvSkip.setText(R.string.skip);
                        tvSkip.setVisibility(View.VISIBLE);
                        tvTryNow.setVisibility(View.GONE);
                        break;
                    case 1:
                        radio2.setChecked(true);
                        radio2.setTypeface(null, Typeface.BOLD);
                        radio1.setTypeface(null, Typeface.NORMAL);
                        tvSkip.setText(R.string.skip);
                        // The middle page resets both neighbours, because the user can arrive from
                        // page 0 or page 2.
                        radio3.setTypeface(null, Typeface.NORMAL);
                        tvSkip.setVisibility(View.VISIBLE);
                        tvTryNow.setVisibility(View.GONE);
                        break;
                    case 2:
                        radio3.setChecked(true);
                        radio3.setTypeface(null, Typeface.BOLD);
                        radio2.setTypeface(null, Typeface.NORMAL);
                        tvSkip.setVisibility(View.GONE);
                        tvTryNow.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        tvSkip.setOnClickListener(v -> onSkipClick(v));
        tvToLogin.setOnClickListener(v -> onLoginClick(v));
        tvTryNow.setOnClickListener(v -> onBackClick(v));
    }

    private void onGuide2Callback(Object o) {
        // performClick runs the skip listener, so logging and the page check apply as for a real
        // tap; from page 1 this moves to page 2 instead of leaving.
        tvSkip.performClick();
    }

    private void onSkipClick(View view) {
        AnalyticsFacade.logStartGuidepageSkip(getContext(), currentPage + "");
        // On the second page "skip" moves on to the last guide page instead of leaving
        if (currentPage == 1) {
            viewpager.setCurrentItem(2);
        } else {
            goToMain();
        }
    }

    private void onLoginClick(View view) {
        // The host activity is not finished here, unlike in goToMain, so the guide is still behind
        // the login screen.
        LoginActivity.requestLogin(getActivity(), true);
        AnalyticsFacade.logStartGuidepageSignin(getContext(), currentPage + "");
    }

    private void onBackClick(View view) {
        goToMain();
    }


    private void goToMain() {
        Navigator.launchActivity(getActivity(), MainActivity.class);
        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // Finishing the host activity after the launch means Back from the main screen does not
        // return to the guide.
        getActivity().finish();
    }

}
