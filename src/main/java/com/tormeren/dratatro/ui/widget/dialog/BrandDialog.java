/*
 * Shows the given brand names as a three-column single-choice grid. Tapping a cell dismisses the
 * dialog and reports the tapped position to selectCallback. selectBrand marks a position as
 * checked, refreshes the grid and shows the dialog, so a caller can preselect and open it in one
 * call.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dratatro.common.util.function.Consumer;
import com.tormeren.dratatro.adapter.SingleChoiceAdapter;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.Arrays;
import java.util.List;

public final class BrandDialog extends BaseCommonDialog {
    /**
     * Receives the tapped position, which indexes the brandNames array passed to the constructor.
     */
    Consumer<Integer> selectCallback;
    SingleChoiceAdapter adapter;
    private RecyclerView recyclerView;
    private List<String> brandNames;

    public BrandDialog(Context context, String[] brandNames) {
        super(context);
        recyclerView = (RecyclerView) findViewById(R.id.list);
        // Copies the caller's array before wrapping it, so later writes to that array do not reach
        // the adapter's list.
        this.brandNames = Arrays.asList(Arrays.copyOfRange(brandNames, 0, brandNames.length));
        if (this.brandNames == null) {
            return;
        }
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new SingleChoiceAdapter(this.brandNames);
        recyclerView.setAdapter(adapter);
        adapter.listener = this::onBrandSelected;
    }

    private void onBrandSelected(View v, int pos) {
        // Dismisses before calling back, so a callback that opens another dialog does so after
        // this one has been asked to close.
        this.dismiss();
        Consumer.acceptIfNonNull(selectCallback, pos);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_permission_brand_layout;
    }

    /**
     * brandIndex must be a valid adapter position; notifyDataSetChanged redraws every cell so the
     * grid reflects the new selectedPosition.
     */
    public final void selectBrand(int brandIndex) {
        adapter.selectedPosition = brandIndex;
        adapter.notifyDataSetChanged();
        super.show();
    }
}
