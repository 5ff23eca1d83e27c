/*
 * Lets the user pick a rest-timer option from the arr_timerest string array and saves the choice.
 * The saved value is the option's position, stored under "sp_settings_timerest". It is read back
 * into RestTimeListDelegate.selectedPosition so the current choice is marked. A tap saves the new
 * position and closes the screen.
 */
package com.tormeren.dratatro.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dratatro.common.adapter.ListAdapter;
import com.dratatro.common.bus.ViewUtils;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.tormeren.dratatro.delegate.RestTimeListDelegate;
import com.tormeren.dratatro.persistence.preferences.AppPreferences;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RestTimeSetActivity extends MvpActivity {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.toolbar_back_image)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title_text)
    TextView toolbarTitle;
    /**
     * Kept as a field so onTimeSelected can move its selectedPosition marker.
     */
    private RestTimeListDelegate timeRestDelegate;
    /**
     * The option labels in resource order; list position is what gets saved.
     */
    private List<String> timeOptions = new ArrayList<>();
    private ListAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rest_time_set_activity);
        toolbarTitle.setText("设置定时休息");
        timeRestDelegate = new RestTimeListDelegate(this);
        String[] mStrings = getResources().getStringArray(R.array.arr_timerest);
        timeOptions.addAll(Arrays.asList(mStrings));
        adapter = new ListAdapter<>();
        // Defaults to 0 when nothing is saved, so the first option starts marked. The delegate
        // gets its selection before the adapter has items.
        timeRestDelegate.selectedPosition = AppPreferences.getInstance().preferences.getInt("sp_settings_timerest", 0);
        adapter.addDelegate(timeRestDelegate);
        adapter.setItems(timeOptions);
        recyclerview.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // The divider drawable replaces the default one for vertical lists.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.app_main_divider));//初始RecyclerView分割线
        recyclerview.addItemDecoration(dividerItemDecoration);
        adapter.onItemClickListener = this::onTimeSelected;

        ViewUtils.setOnClick(this::onLoadingClick, toolbarBack);
    }

    private void onTimeSelected(List list, int position, RecyclerView.ViewHolder holder) {
        // Stores the index, not the label. With options [A, B, C], tapping C saves 2, so
        // reordering the array changes what a saved value means.
        timeRestDelegate.selectedPosition = position;
        // Redraws the list so the marker moves before the screen closes.
        adapter.notifyDataSetChanged();//通知列表刷新
        AppPreferences.getInstance().putIntValue("sp_settings_timerest", position);//保存到首选项
        // The screen closes straight after saving; there is no separate confirm step.
        finish();
    }

    private void onLoadingClick(View view) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sends an analytics event each time the screen is destroyed.
        AnalyticsFacade.trackFanHuiSzSettings(this);
    }
}
