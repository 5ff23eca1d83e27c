/*
 * Shows a fixed empty-state row for the downloaded MP3 list, with a tip text and a button whose
 * two labels are set in onBind. It claims every EmptyItem, and a tap on the button is passed to
 * the public onEmptyClick listener.
 */
package com.tormeren.dratatro.delegate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratatro.common.adapter.AbsListItemAdapterDelegate;
import com.dratatro.common.adapter.CachedViewHolder;
import com.tormeren.dratatro.footer.EmptyItem;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public class NoDownloadMp3DataDelegate extends AbsListItemAdapterDelegate {

    private Context context;
    /**
     * May stay null. onGoIndexClick reads it at tap time, so it can be assigned after binding, and
     * a null listener makes the tap do nothing.
     */
    public ClickListener onEmptyClick;

    public NoDownloadMp3DataDelegate(Context context) {
        this.context = context;
    }

    @Override
    public final void onBind(Object item, RecyclerView.ViewHolder holder, List payloads, int position) {
        CachedViewHolder cvh = (CachedViewHolder) holder;
        cvh.bindText(R.id.btnGoIndex, "去找内容");
        cvh.bindText(R.id.tvNodataTip, "你当前没有下载MP3");
        cvh.findView(R.id.btnGoIndex).setOnClickListener(v -> onGoIndexClick(v));
    }

    private void onGoIndexClick(View v) {
        if (onEmptyClick != null) {
            onEmptyClick.onClickBtn();
        }
    }

    @Override
    public final boolean isForItem(Object item) {
        return item instanceof EmptyItem;
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflates with the constructor's context, not the parent's, and does not attach the view,
        // because RecyclerView adds it itself.
        return new CachedViewHolder(LayoutInflater.from(context).inflate(R.layout.mine_history_nodata, parent, false));
    }

    public interface ClickListener {
        void onClickBtn();
    }
}
