/*
 * Binds each main tab from an IntPair. The pair's first value is looked up through SkinManager as
 * a drawable, its second is passed to setText, and its selected flag sets the enabled state of the
 * item's children. Icons and text colors are fetched through SkinManager on every bind, so a
 * rebind picks up the current skin.
 */
package com.tormeren.dratatro.adapter;

import android.support.v4.R;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratatro.common.adapter.ViewHolderBaseAdapter;
import com.dratatro.skin.SkinManager;
import com.tormeren.dratatro.model.IntPair;

import java.util.List;

public final class TabAdapter extends ViewHolderBaseAdapter {
    private List<IntPair> tabs;

    public TabAdapter(List<IntPair> tabs) {
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Object getItem(int position) {
        return getTab(position);
    }

    private IntPair getTab(int position) {
        return tabs.get(position);
    }

    @Override
    public int getItemLayoutId() {
        return com.xmyj_4399.nursery_rhyme.R.layout.app_activity_main_tab_recycler_item;
    }

    @Override
    public void bindView(ViewHolder holder, int position) {
        IntPair tab = getTab(position);
        // R here is the support library's class, so the icon and text ids come from it, while the
        // item layout comes from the app's own R.
        ImageView icon = (ImageView) holder.findView(R.id.icon);
        TextView text = (TextView) holder.findView(R.id.text);
        icon.setBackgroundDrawable(SkinManager.getInstance().getDrawable(tab.first));
        text.setTextColor(SkinManager.getInstance().getColorStateList(com.xmyj_4399.nursery_rhyme.R.color.selector_tab_main_txt_bg));
        text.setText(tab.second);


        // Only positions 1 and 2 get the fixed ids home_tab_1 and home_tab_2, so other code can
        // find those two tabs by id.
        if (position == 1) {
            holder.itemView.setId(com.xmyj_4399.nursery_rhyme.R.id.home_tab_1);
        } else if (position == 2){
            holder.itemView.setId(com.xmyj_4399.nursery_rhyme.R.id.home_tab_2);
        }


        // The item root must be a ViewGroup. Only its direct children are enabled or disabled, and
        // that state drives the selector colors used for the text.
        ViewGroup viewGroup = (ViewGroup) holder.itemView;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            viewGroup.getChildAt(i).setEnabled(tab.selected);
        }
    }
}
