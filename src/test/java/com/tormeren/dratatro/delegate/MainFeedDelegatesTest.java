/*
 * Checks, under Robolectric, which home-feed delegate a ListAdapter picks for each kind of row,
 * that category rows bound again with a shorter list drop their surplus child views, and that the
 * newest-songs row wires its play-all button on its first bind while playing. feedAdapter fills
 * the delegates field and registers the same delegates on a fresh adapter in the same order.
 * delegateFor relies on that, because it uses the adapter's view type as an index into the field.
 * JUnit makes a new test instance for each test, so the field starts empty each time feedAdapter
 * runs.
 */
package com.tormeren.dratatro.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dratatro.common.adapter.ListAdapter;
import com.dratatro.common.model.ListItem;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.tormeren.dratatro.delegate.home.AdDelegate;
import com.tormeren.dratatro.delegate.home.AdvDelegate;
import com.tormeren.dratatro.delegate.home.CartoonListDelegate;
import com.tormeren.dratatro.delegate.home.CategoryDelegate;
import com.tormeren.dratatro.delegate.home.ExclusiveTrainDelegate;
import com.tormeren.dratatro.delegate.home.ListTitleDelegate;
import com.tormeren.dratatro.delegate.home.SceneRecommendDelegate;
import com.tormeren.dratatro.delegate.home.VideoListDelegate;
import com.tormeren.dratatro.delegate.home.WonderfulDelegate;
import com.tormeren.dratatro.footer.AudioListResult;
import com.tormeren.dratatro.footer.CategoryEntity;
import com.tormeren.dratatro.footer.VideoEntity;
import com.tormeren.dratatro.footer.ViewStateEntity;
import com.tormeren.dratatro.model.home.data.HomeData;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.xmyj_4399.nursery_rhyme.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home video feed (宝宝看) registers these delegates in this order (HomeBabySeeFragment
 * initRecyclerView); each row of the feed goes to the one delegate that claims it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainFeedDelegatesTest {
  /**
   * Holds the same delegates the adapter holds, in registration order. delegateFor reads a
   * delegate's class from this list at the index the adapter returns as the view type, so the list
   * has to match the adapter entry for entry.
   */
  private final List<AdapterDelegate<List<ListItem>>> delegates = new ArrayList<>();

  private ListAdapter<ListItem> feedAdapter() {
    // Delegates go in the order the feed itself registers them, so a row that more than one
    // delegate could accept resolves the same way here as in the feed.
    delegates.addAll(Arrays.<AdapterDelegate<List<ListItem>>>asList(
        new PullRefreshFooterDelegate(), new ExclusiveTrainDelegate(), new CategoryDelegate(),
        new ListTitleDelegate(), new WonderfulDelegate(), new AdvDelegate(),
        new SceneRecommendDelegate(), new AdDelegate(), new SpecRecommendDelegate(),
        new CartoonListDelegate(), new PlayToLearnGridDelegate(1), new VideoListDelegate()));
    ListAdapter<ListItem> adapter = new ListAdapter<>();
    // Adding in list order gives each delegate the same position in the adapter as in the
    // delegates field.
    for (AdapterDelegate<List<ListItem>> delegate : delegates) {
      adapter.add(delegate);
    }
    return adapter;
  }

  /**
   * Builds a category row that carries only its type, so the type alone decides which category
   * delegate takes it.
   */
  private static CategoryEntity category(String type) {
    CategoryEntity entity = new CategoryEntity();
    entity.type = type;
    return entity;
  }

  /**
   * The showType picks the row kind. For "list_list" rows the type and url also decide between the
   * two topic delegates, as the last three assertions show.
   */
  private static VideoEntity video(String showType, String type, String url) {
    VideoEntity entity = new VideoEntity();
    entity.showType = showType;
    entity.type = type;
    entity.url = url;
    return entity;
  }

  /** The class of the delegate the adapter picks for the row. */
  private Class<?> delegateFor(ListAdapter<ListItem> adapter, ListItem item) {
    // The single row replaces the adapter's items, so position 0 is the row being asked about; the
    // same adapter is reused for every call in a test.
    adapter.setItems(Collections.singletonList(item));
    // The view type is read as an index into delegates. For example, the ViewStateEntity row must
    // yield type 0 to map to PullRefreshFooterDelegate, the first delegate registered.
    return delegates.get(adapter.getItemViewType(0)).getClass();
  }

  @Test
  public void eachFeedRowGoesToTheDelegateOfItsKind() {
    ListAdapter<ListItem> adapter = feedAdapter();

    assertEquals(PullRefreshFooterDelegate.class, delegateFor(adapter, new ViewStateEntity()));
    assertEquals(ExclusiveTrainDelegate.class, delegateFor(adapter, category("exclusive_train")));
    assertEquals(CategoryDelegate.class, delegateFor(adapter, category("button")));
    assertEquals(SceneRecommendDelegate.class, delegateFor(adapter, category("scene_recommend")));
    assertEquals(CartoonListDelegate.class, delegateFor(adapter, category("cartoon_list")));
    // A HomeData row, not a category or video entity, is the one the play-to-learn grid claims.
    assertEquals(PlayToLearnGridDelegate.class, delegateFor(adapter, new HomeData()));
    assertEquals(ListTitleDelegate.class, delegateFor(adapter, video("list_title", "video", "")));
    assertEquals(AdvDelegate.class, delegateFor(adapter, video("list_ad", "video", "")));
    assertEquals(AdDelegate.class, delegateFor(adapter, video("ad2", "video", "")));
    assertEquals(VideoListDelegate.class, delegateFor(adapter, video("video_list", "video", "")));
    // A "list_list" topic with a link, or of a jump type, is a 精彩专区 entry; a plain one is a
    // recommended topic.
    assertEquals(WonderfulDelegate.class, delegateFor(adapter, video("list_list", "v_spec", "http://h/x")));
    // The "jump" type is enough on its own, even with an empty url.
    assertEquals(WonderfulDelegate.class, delegateFor(adapter, video("list_list", "jump", "")));
    // This is the same type as the first case but has no url, so it falls to the recommended-topic
    // delegate.
    assertEquals(SpecRecommendDelegate.class, delegateFor(adapter, video("list_list", "v_spec", "")));
  }

  @Test
  public void aRowBoundAgainWithFewerEntriesKeepsNoneOfTheOldOnes() {
    ListAdapter<ListItem> adapter = feedAdapter();
    FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
    // Each of the three category delegates that place entries in llContainer is checked in turn,
    // all through one adapter.
    for (String type : new String[] {"button", "scene_recommend", "cartoon_list"}) {
      CategoryEntity row = category(type);
      // Three entries are given first, so the first bind fills the container from a longer list.
      row.list = new ArrayList<>(Arrays.asList(video("", "video", ""), video("", "video", ""), video("", "video", "")));
      adapter.setItems(Collections.singletonList(row));
      // createViewHolder followed by bindViewHolder runs the claiming delegate's create and bind
      // steps as RecyclerView would, without laying out a list.
      RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(0));
      adapter.bindViewHolder(holder, 0);

      // Removing one entry and binding the same holder again mimics a recycled row that now shows
      // a shorter list.
      row.list.remove(2);
      adapter.bindViewHolder(holder, 0);
      // The container must end with 2 children, not the 3 from the first bind. The row type is the
      // assertion message, so a failure names the delegate.
      assertEquals(type, 2, ((LinearLayout) holder.itemView.findViewById(R.id.llContainer)).getChildCount());
    }
  }

  /** 宝宝听's newest songs: a row first bound while they play can still pause them. */
  @Test
  public void playAllOfARowFirstBoundWhilePlayingTakesTaps() {
    NewestAudioDelegate delegate = new NewestAudioDelegate(null);
    // The flag is set before any bind, so the row's first bind already takes place in the playing
    // state.
    delegate.playing = true;
    // The adapter holds only this delegate, so the view type 0 passed to createViewHolder below
    // refers to it.
    ListAdapter<ListItem> adapter = new ListAdapter<>();
    adapter.add(delegate);
    AudioListResult row = new AudioListResult();
    row.type = "newest_list";
    // An empty song list is enough, because only the play-all button's listener is checked.
    row.audios = new ArrayList<>();
    adapter.setItems(Collections.singletonList(row));
    RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
    adapter.bindViewHolder(holder, 0);
    assertTrue(holder.itemView.findViewById(R.id.ivPlayAll).hasOnClickListeners());
  }
}
