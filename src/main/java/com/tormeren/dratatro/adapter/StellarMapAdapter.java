/*
 * Feeds a StellarMapLayout with word bubbles grouped into pages of columnCount entries. The layout
 * asks for a group count, the child count of each group and a view per row and column, and the
 * pair is turned into an index into items. getNextGroup cycles back to the first group after the
 * last. Each view gets the entry's word in a random size and color, plus its circlePic image in
 * viewType 1, and a tap is passed to the listener if one is set.
 */
package com.tormeren.dratatro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratatro.common.image.ImageLoader;
import com.dratatro.common.model.ListItem;
import com.tormeren.dratatro.model.media.CircleTextEntity;
import com.tormeren.dratatro.ui.widget.StellarMapLayout;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Description：星座地图适配器<br>
 */
public final class StellarMapAdapter<T extends ListItem> implements StellarMapLayout
        .StellarAdapter {
    private Context context;
    public List<T> items;
    public int    viewType = 1;
    public int    columnCount = 6;
    public OnItemClickListener listener;

    public interface OnItemClickListener {
        /**
         * 回调点击事件
         *
         * @param t
         */
        void itemClik(ListItem t);
    }

    public StellarMapAdapter(Context context) {
        this.items = new ArrayList<>();
        this.context = context;
        columnCount = 6;
    }

    @Override
    public final int getGroupCount() {
        // Rounds up: 14 items with 6 per group give 2 full groups plus one more, so 3.
        int size = items.size() / columnCount;
        if (items.size() % columnCount != 0) {
            size += 1;
        }
        return size;
    }

    @Override
    public final int getChildCount(int row) {
        // Only the last group can be short: with 14 items it holds 14 % 6 = 2 children, and every
        // other group holds 6.
        if (items.size() % columnCount != 0 && row == getGroupCount() - 1) {
            return items.size() % columnCount;
        }
        return columnCount;
    }

    @Override
    public final View getView(int row, int column) {
        View view;
        final TextView textView;
        int index = (row * columnCount) + column;
        // Every entry must be a CircleTextEntity, whatever T is, or this cast throws.
        final CircleTextEntity item = (CircleTextEntity) items.get(index);
        if (viewType == 1) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.search_videohot_adapter, null);
            ImageLoader.display((SimpleDraweeView) inflate.findViewById(R.id.ivPic), item.circlePic);
            textView = (TextView) inflate.findViewById(R.id.vText);
            view = inflate;
        } else {
            textView = new TextView(context);
            view = textView;
        }
        //设置星座tag
        textView.setText(item.word);
        //设置字体大小
        Random random = new Random();
        // Sizes fall in 16 to 23, and each color channel in 30 to 219, which keeps colors away
        // from pure black and white.
        textView.setTextSize(random.nextInt(8) + 16);
        //设置字体为粗体
        textView.getPaint().setFakeBoldText(true);
        textView.setTextColor(Color.argb(255, random.nextInt(190) + 30, random.nextInt
                (190) + 30, random.nextInt(190) + 30));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                itemClick(item, clicked);
            }
        });
        return view;
    }

    private void itemClick(CircleTextEntity album, View view) {
        if (listener != null) {
            listener.itemClik(album);
        }
    }

    @Override
    public final int getNextGroup(int row) {
        // Wraps around: after the last group the next one is 0.
        if (row == getGroupCount() - 1) {
            row = -1;
        }
        return row + 1;
    }
}
