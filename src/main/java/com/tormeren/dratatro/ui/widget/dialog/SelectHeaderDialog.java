/*
 * Dialog for picking a baby avatar from a three-column grid of BabyInfoSetActivity.avatarIcons,
 * leaving out entry 0. Callers use indices into the icon array, while the adapter uses positions
 * one lower. The chosen index reaches selectCallback when the positive button is pressed.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dratatro.common.util.function.Consumer;
import com.tormeren.dratatro.adapter.BabyHeaderAdapter;
import com.tormeren.dratatro.ui.activity.BabyInfoSetActivity;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.Arrays;
import java.util.List;

/**
 * 用来选择宝宝头像的对话框
 */
public final class SelectHeaderDialog extends BaseCommonDialog {

    public Consumer<Integer> selectCallback;

    private RecyclerView recyclerView;
    BabyHeaderAdapter adapter;

    public SelectHeaderDialog(Context context) {
        super(context);
        // The list view comes from this class's layout, which the base constructor has already set
        // through getLayoutId().
        recyclerView = (RecyclerView) findViewById(R.id.list);

        List data = Arrays.asList(Arrays.copyOfRange(BabyInfoSetActivity.avatarIcons, 1, BabyInfoSetActivity.avatarIcons.length));

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new BabyHeaderAdapter(data);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_dialog_sel_header_layout;
    }

    @Override
    protected void onConfirm() {
        Consumer.acceptIfNonNull(selectCallback, adapter.selectedIndex + 1);
    }

    /**
     * Converts an icon index to a list position: i = 3 selects position 2, and confirming without
     * a change delivers 2 + 1 = 3.
     */
    public void showWithSelection(int i) {
        adapter.selectedIndex = i - 1;
        adapter.notifyDataSetChanged();
        super.show();
    }
}
