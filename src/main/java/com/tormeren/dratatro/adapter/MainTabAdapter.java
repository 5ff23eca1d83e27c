/*
 * Binds the main tab bar entries, each with an icon and label drawn through SkinManager, so the
 * current skin supplies the drawable and the text color selector. The selected flag of each
 * MainTab is applied by enabling or disabling every child of the row, which lets state-based
 * drawables and colors show the selected look.
 */
package com.tormeren.dratatro.adapter;

import android.support.v4.R;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratatro.common.adapter.ViewHolderAdapter;
import com.dratatro.skin.SkinManager;
import com.tormeren.dratatro.model.MainTab;

import java.util.List;

public final class MainTabAdapter extends ViewHolderAdapter {

    private List<MainTab> items;

    public MainTabAdapter(List<MainTab> items) {
        this.items = items;
    }

    @Override
    public final Object getItem(int i) {
        return getItemAt(i);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    private MainTab getItemAt(int i) {
        return items.get(i);
    }

    @Override
    public final void bindView(ViewHolderAdapter.ViewHolder viewHolder, int i) {
        MainTab item = getItemAt(i);

        // The icon and text ids come from the support library's R class imported at the top, not
        // from the app's own R.
        ImageView imageView = (ImageView) viewHolder.findView(R.id.icon);
        TextView textView = (TextView) viewHolder.findView(R.id.text);
        imageView.setBackgroundDrawable(SkinManager.getInstance().getDrawable(item.icon));
        textView.setTextColor(SkinManager.getInstance().getColor(com.xmyj_4399.nursery_rhyme.R.color.selector_tab_main_txt_bg));
        textView.setText(item.text);
        // Only positions 1 and 2 receive fixed view ids; other rows keep whatever id they already
        // had.
        if (i == 1) {
            viewHolder.itemView.setId(com.xmyj_4399.nursery_rhyme.R.id.home_tab_1);
        } else if (i == 2) {
            viewHolder.itemView.setId(com.xmyj_4399.nursery_rhyme.R.id.home_tab_2);
        }

        ViewGroup viewGroup = (ViewGroup) viewHolder.itemView;
        for (int index = 0; index < viewGroup.getChildCount(); index++) {
            viewGroup.getChildAt(index).setEnabled(item.selected);
        }
    }

    @Override
    public final int getLayoutId() {
        return com.xmyj_4399.nursery_rhyme.R.layout.app_activity_main_tab_recycler_item;
    }
}
