/*
 * Lets the user pick an avatar from a three-column grid and reports the choice through
 * selectCallback. The grid lists BabyInfoSetActivity.headIconResIds without its first entry, so
 * each adapter position is one less than the icon index callers use. showWithIndex and onPositive
 * shift by one in opposite directions to convert between the two.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dratatro.common.function.callback.Callback;
import com.tormeren.dratatro.adapter.HeaderAdapter;
import com.tormeren.dratatro.ui.activity.BabyInfoSetActivity;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.Arrays;
import java.util.List;

/**
 * 选择头像
 */
public final class ChooserDialog extends BaseDialog {
    private RecyclerView recyclerView;
    HeaderAdapter adapter;
    //选择回调
    public Callback<Integer> selectCallback;

    public ChooserDialog(Context context) {
        super(context);
        recyclerView = (RecyclerView) findViewById(R.id.list);
        //列表数据列表
        List resArray = Arrays.asList(Arrays.copyOfRange(BabyInfoSetActivity.headIconResIds, 1, BabyInfoSetActivity.headIconResIds.length));
        //设置列表
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // copyOfRange from 1 drops element 0; for an array of 7 ids the grid shows 6 icons.
        adapter = new HeaderAdapter(resArray);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.app_dialog_sel_header_layout;
    }

    /**
     * Example: grid position 2 is reported as index 3. The dialog stays open unless the callback
     * closes it.
     */
    @Override
    protected final void onPositive() {
        //执行回调
        Callback.invoke(selectCallback, adapter.selectedPosition + 1);
    }

    /**
     * 显示对话框
     *
     * @param index 选中的头像索引
     */
    public final void showWithIndex(int index) {
        // Example: index 1 selects the first grid cell; index 0 sets position -1.
        adapter.selectedPosition = index - 1;
        adapter.notifyDataSetChanged();
        super.show();
    }
}
