/*
 * Builds the header row of a special topic: cover, description, song count with the number
 * highlighted, and play-all, share and favorite buttons. The favorite flag lives in the topic's
 * expanded field, and setFavoriteState keeps it and the button in step. The first bind either
 * forces the favorite state on or asks VideoRepository for it. A tap on favorite inserts or
 * removes the local entry, shows a toast and posts an ItemState carrying a VideoItem packed from
 * the topic. Share and play-all only post events on RxBus for other code to handle.
 */
package com.tormeren.dratatro.delegate;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratatro.common.AppContext;
import com.dratatro.common.adapter.AbsListItemAdapterDelegate;
import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.image.ImageLoader;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.bus.RxBus;
import com.dratatro.common.util.ResourceUtils;
import com.dratatro.common.util.ToastUtils;
import com.tormeren.dratatro.MyApplication;
import com.tormeren.dratatro.dao.Callbacks.CountCallback;
import com.tormeren.dratatro.dao.Callbacks.LongCallback;
import com.tormeren.dratatro.dao.Callbacks.LongStringCallback;
import com.tormeren.dratatro.dao.entity.VideoItem;
import com.tormeren.dratatro.repository.VideoRepository;
import com.tormeren.dratatro.footer.event.IdleEvent;
import com.tormeren.dratatro.footer.event.ItemState;
import com.tormeren.dratatro.footer.event.TitledShareEntry;
import com.tormeren.dratatro.model.home.data.SpecialTopicEntity;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public class SpecialDetailHeaderDelegate extends AbsListItemAdapterDelegate {
    private Context context;
    private LayoutInflater inflater;
    /**
     * One-shot: when true, the first bind shows the topic as favorite without a repository lookup,
     * then the flag is cleared.
     */
    private boolean favoriteOnBind;
    /**
     * Passed through unchanged into every ItemState this delegate posts.
     */
    private int sourceType;

    public SpecialDetailHeaderDelegate(Context context, int i, boolean z) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.sourceType = i;
        this.favoriteOnBind = z;
    }

    private void onFavoriteStateLoaded(SpecialTopicEntity specialTopicEntity, Button button, Long l, String str) {
        // The loaded id is compared as text: topic "42" and l = 42 give favorite; a null l becomes
        // "null" and gives not favorite.
        if (specialTopicEntity.id.equals(String.valueOf(l))) {
            setFavoriteState(true, button, specialTopicEntity);
            return;
        }
        setFavoriteState(false, button, specialTopicEntity);
    }

    /**
     * The removal callback always resets the button to not favorite; the count it receives is not
     * checked.
     */
    private void revertFavorite(Button button, SpecialTopicEntity specialTopicEntity, Integer num) {
        setFavoriteState(false, button, specialTopicEntity);
    }

    private void onFavoriteClick(SpecialTopicEntity entity, Button button, View view) {
        SpecialDetailHeaderDelegate delegate;
        // expanded is the current favorite flag, so a favorite topic takes the removal branch.
        if (entity.expanded) {
            VideoRepository.updateEntry(entity,
                    (CountCallback) count -> SpecialDetailHeaderDelegate.this.revertFavorite(button, entity, count));
            MyApplication.getAppContext();
            ToastUtils.showToast(ResourceUtils.getString(R.string.delete_special, new Object[]{entity.title}), 0);
            delegate = this;
            // The remote update is posted without waiting for the repository callback.
            delegate.updateFavoriteRemote(entity, false);
            return;
        }
        // The insert callback turns the button to favorite; the returned id is ignored.
        VideoRepository.insertEntry(entity,
                (LongCallback) id -> SpecialDetailHeaderDelegate.this.setFavoriteOn(button, entity, id));
        MyApplication.getAppContext();
        ToastUtils.showToast(ResourceUtils.getString(R.string.add_special, new Object[]{entity.title}), 0);
        delegate = this;
        delegate.updateFavoriteRemote(entity, true);
    }

    private void setFavoriteOn(Button button, SpecialTopicEntity entity, long j) {
        setFavoriteState(true, button, entity);
    }

    private void updateFavoriteRemote(SpecialTopicEntity entity, boolean favorite) {
        VideoItem videoInfo = new VideoItem();
        // The topic id must be a decimal integer string, or parseInt throws NumberFormatException.
        videoInfo.id = Integer.parseInt(entity.id);
        videoInfo.title = entity.title;
        // Topic fields are packed into VideoItem fields of other names (count into url, coverPic
        // into author and so on); SpecialFavoriteListDelegate.onItemClick unpacks them in exactly
        // the reverse order, so both must change together.
        videoInfo.url = entity.count;
        videoInfo.author = entity.coverPic;
        videoInfo.cover = entity.shareDesp;
        videoInfo.duration = entity.sharePic;
        videoInfo.category = entity.shareTitle;
        videoInfo.summary = entity.shareUrl;
        RxBus.post(new ItemState(videoInfo, favorite, this.sourceType));
    }

    private static void setFavoriteState(boolean favorite, Button button, SpecialTopicEntity specialTopicEntity) {
        if (favorite) {
            button.setText(R.string.cancel_favorite);
            ViewCompat.setBackground(button, ResourceUtils.getDrawable(R.drawable.btn_fav_detail_delete_bg));
        } else {
            ViewCompat.setBackground(button, ResourceUtils.getDrawable(R.drawable.btn_fav_detail_bg));
            button.setText(R.string.favorite_special);
        }
        // Updating the flag here makes the next tap on the button take the opposite branch in
        // onFavoriteClick.
        specialTopicEntity.expanded = favorite;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new ItemViewHolder(this.inflater.inflate(R.layout.app_fragment_special_detail_header_layout, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(Object obj, RecyclerView.ViewHolder viewHolder, List list, int position) {
        SpecialTopicEntity specialDetailEntity = (SpecialTopicEntity) obj;
        ItemViewHolder itemViewHolder2 = (ItemViewHolder) viewHolder;
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) itemViewHolder2.getView(R.id.category_detail_head_icon);
        Button button = (Button) itemViewHolder2.getView(R.id.category_detail_head_btnFav);
        // Only the first bind after construction uses the forced state; every later bind,
        // including rebinds of the same topic, goes to the repository.
        if (this.favoriteOnBind) {
            setFavoriteState(true, button, specialDetailEntity);
            this.favoriteOnBind = false;
        } else {
            // The button is updated from the callback, so until it runs the button shows whatever
            // state it last had.
            VideoRepository.loadEntry(specialDetailEntity.id,
                    (LongStringCallback) (l, str) -> SpecialDetailHeaderDelegate.this.onFavoriteStateLoaded(specialDetailEntity, button, l, str));
        }
        ImageLoader.load(simpleDraweeView, specialDetailEntity.coverPic);
        TextView textView = (TextView) itemViewHolder2.getView(R.id.category_detail_head_txtTitle);
        // A null description leaves the text view as it was, which on a recycled view is the
        // earlier topic's text.
        if (specialDetailEntity.shareDesp != null) {
            textView.setText(specialDetailEntity.shareDesp);
        }
        ((ImageView) itemViewHolder2.getView(R.id.category_detail_head_btnShare)).setOnClickListener(v -> SpecialDetailHeaderDelegate.this.onShareClick((View) v));
        TextView textView2 = (TextView) itemViewHolder2.getView(R.id.category_detail_head_txtCount);
        String string2 = ResourceUtils.getString(R.string.number_of_songs, new Object[]{specialDetailEntity.count});
        String[] strArr2 = new String[]{specialDetailEntity.count};
        int[] iArr = new int[1];
        // API 23 and above use the theme-aware getColor; older versions only have the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= 23) {
            iArr[0] = AppContext.getContext().getResources()
                    .getColor(R.color.color_number_of_songs, AppContext.getContext().getTheme());
        } else {
            iArr[0] = AppContext.getContext().getResources().getColor(R.color.color_number_of_songs);
        }
        // Highlight the song count inside the formatted text
        SpannableString spannableString = new SpannableString(string2);
        // The loop runs once and highlights the first place the count appears in the formatted
        // text: if the text is "12 songs" and count is "12", indexOf gives 0 and the span covers 0
        // to 2; 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
        for (int i = 0; i <= 0; i++) {
            String str = strArr2[0];
            int indexOf = string2.indexOf(str);
            // If the format does not contain the count text, no span is added and the text shows
            // uncolored.
            if (indexOf != -1) {
                spannableString.setSpan(
                        new ForegroundColorSpan(iArr[0]), indexOf, str.length() + indexOf, 33);
            }
        }
        textView2.setText(spannableString);
        ((Button) itemViewHolder2.getView(R.id.category_detail_head_btnPlayAll)).setOnClickListener(v -> SpecialDetailHeaderDelegate.this.onPlayAllClick((View) v));
        // The listener captures this bind's topic and button, so a recycled header toggles the
        // topic it currently shows.
        button.setOnClickListener(v -> SpecialDetailHeaderDelegate.this.onFavoriteClick(specialDetailEntity, button, v));
    }

    @Override
    public final boolean isForViewType(Object obj) {
        // obj must be a ListItem or null; null gives false.
        return (ListItem) obj instanceof SpecialTopicEntity;
    }

    private void onPlayAllClick(View view) {
        // Play-all sends a TitledShareEntry with no entity, the tag "1" and true; subscribers
        // decide what to play.
        RxBus.post(new TitledShareEntry(null, "1", true));
    }

    private void onShareClick(View view) {
        // Share only posts an IdleEvent; the share action itself is left to its subscriber.
        RxBus.post(new IdleEvent());
    }
}
