/*
 * Shows search-suggestion rows for every WordRecord in the list. Each suggested word is rendered
 * with every literal occurrence of the current keyword highlighted, and a tap posts a
 * SearchItemClickEvent. The keyword lives in a public field that all rows share and that is read
 * on every bind. It must therefore be set before the rows are bound or rebound, or the highlight
 * reflects the old value.
 */
package com.tormeren.dratatro.delegate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate;
import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.bus.RxBus;
import com.tormeren.dratatro.dao.entity.WordRecord;
import com.tormeren.dratatro.footer.event.SearchItemClickEvent;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索联想提示列表单元
 */

public final class SearchAssistDelegate extends AbsListItemAdapterDelegate {


    /**
     * Set from outside the delegate. When it is null or empty, highlightKeyword returns empty
     * text, so rows show nothing.
     */
    public String keyword;

    @Override
    public void onBindViewHolder(Object o, RecyclerView.ViewHolder holder, List payloads) {
        final WordRecord item = (WordRecord) o;
        ItemViewHolder vh = (ItemViewHolder) holder;
        //标题
        TextView tvTitle = (TextView) vh.getView(R.id.tvTitle);
        Context context = vh.itemView.getContext();

        String word = item.word;
        // Copied into a local once per bind, so the whole row is highlighted against a single
        // keyword value.
        String keyword = this.keyword;

        CharSequence highlight = highlightKeyword(context, word, keyword);

        tvTitle.setText(highlight);
        //item被点击
        vh.itemView.setOnClickListener(v -> onItemClick(item, v));
    }



    private static void onItemClick(WordRecord item, View v) {
        RxBus.post(new SearchItemClickEvent(item));
    }

    /**
     * 搜索联想关键字高亮处理
     */
    private static CharSequence highlightKeyword(Context context, String word, String keyword) {
        final SpannableString highlight;
        // If either string is empty or null, the row gets empty text rather than the plain word.
        if (TextUtils.isEmpty(word) || TextUtils.isEmpty(keyword)) {
            highlight = new SpannableString("");
        } else {
            highlight = new SpannableString(word);
            // Pattern.quote makes the keyword literal, so characters such as "." or "+" match
            // themselves. Matching is case-sensitive.
            final Pattern p = Pattern.compile(Pattern.quote(keyword));
            final Matcher matcher = p.matcher(highlight);
            // Each non-overlapping match gets its own span. For example, word "abcab" with keyword
            // "ab" colours ranges [0,2) and [3,5).
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                // A fresh span is created per match. Setting the same span object again on this
                // Spannable would move it rather than add a second highlight.
                final TextAppearanceSpan colorSpan = new TextAppearanceSpan(context, R.style.SearchAssistLightColor);
                //只改变关键字的颜色
                highlight.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return highlight;
    }

    @Override
    public boolean isForViewType(Object o, List items, int position) {
        final ListItem item = (ListItem) o;
        // Any WordRecord is accepted, whatever its word holds.
        return item instanceof WordRecord;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        final Context context = viewGroup.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.app_search_assist_item, viewGroup, false);
        return new ItemViewHolder(view);
    }
}
