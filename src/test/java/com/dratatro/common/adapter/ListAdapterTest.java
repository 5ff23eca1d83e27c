/*
 * Checks ListAdapter's delegate dispatch, its click positions and NrHeaderRecyclerView's footer
 * wrapper. newAdapter registers one delegate by each registration method and sets a mixed list of
 * Strings and an Integer. bindText creates and binds a holder the way RecyclerView does, then
 * reads the text. The tests cover type lookup and binding, a click after a row is inserted above,
 * and footers added after the items.
 */
package com.dratatro.common.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.dratatro.common.widget.HeaderAdapter;
import com.dratatro.common.widget.NrHeaderRecyclerView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each list item goes to the delegate that claims it, and footers go after the items. */
@RunWith(RobolectricTestRunner.class)
public class ListAdapterTest {
  /**
   * Application context, enough to create the TextViews and host the lists.
   */
  private final Context context = RuntimeEnvironment.getApplication();

  /** Claims Strings, under the isForItem/onBind names. */
  static final class TextDelegate extends AbsListItemAdapterDelegate {
    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
      return new ItemViewHolder(new TextView(parent.getContext()));
    }

    @Override protected boolean isForItem(Object item) {
      return item instanceof String;
    }

    @Override protected void onBind(Object item, RecyclerView.ViewHolder holder, List payloads, int position) {
      ((TextView) holder.itemView).setText("text " + item);
    }
  }

  /** Claims Integers, under the isForViewType/onBindViewHolder names. */
  static final class NumberDelegate extends AbsListItemAdapterDelegate {
    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
      return new ItemViewHolder(new TextView(parent.getContext()));
    }

    @Override public boolean isForViewType(Object item) {
      return item instanceof Integer;
    }

    @Override public void onBindViewHolder(Object item, RecyclerView.ViewHolder holder, List payloads, int position) {
      ((TextView) holder.itemView).setText("number " + item);
    }
  }

  private ListAdapter<Object> newAdapter() {
    ListAdapter<Object> adapter = new ListAdapter<>();
    // TextDelegate goes in through add and NumberDelegate through addDelegate, so both
    // registration methods are exercised.
    adapter.add(new TextDelegate());
    adapter.addDelegate(new NumberDelegate());
    // Positions 0 and 2 are Strings; position 1 is the Integer 7.
    adapter.setItems(Arrays.asList("a", 7, "b"));
    return adapter;
  }

  private String bindText(RecyclerView.Adapter adapter, int position) {
    // Asks the adapter for the item's view type first, so the holder comes from the delegate that
    // claims the item.
    RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(context), adapter.getItemViewType(position));
    adapter.bindViewHolder(holder, position);
    return ((TextView) holder.itemView).getText().toString();
  }

  @Test
  public void eachItemIsBoundByTheDelegateThatClaimsItAndClicksReportItsPosition() {
    ListAdapter<Object> adapter = newAdapter();
    List<Integer> clicked = new ArrayList<>();
    adapter.onItemClickListener = (items, position, holder) -> clicked.add(position);

    // Both Strings share a view type and the Integer gets another, showing that types follow
    // delegates rather than positions.
    assertEquals(adapter.getItemViewType(0), adapter.getItemViewType(2));
    assertNotEquals(adapter.getItemViewType(0), adapter.getItemViewType(1));
    assertEquals("text a", bindText(adapter, 0));
    assertEquals("number 7", bindText(adapter, 1));

    RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(context), adapter.getItemViewType(2));
    adapter.bindViewHolder(holder, 2);
    // The click reports the position the holder was bound at, 2.
    holder.itemView.performClick();
    assertEquals(Collections.singletonList(2), clicked);
  }

  @Test
  public void aTapAfterARowIsInsertedAboveReportsTheNewPosition() {
    ListAdapter<Object> adapter = newAdapter();
    List<Integer> clicked = new ArrayList<>();
    adapter.onItemClickListener = (items, position, holder) -> clicked.add(position);
    // A real, measured and laid-out RecyclerView is used so rows are attached and the list tracks
    // their positions as items move.
    RecyclerView list = new RecyclerView(context);
    list.setLayoutManager(new LinearLayoutManager(context));
    list.setAdapter(adapter);
    list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 400, 800);

    // as the song list puts the last played song in: a row goes in above a shown one
    View seven = list.getLayoutManager().findViewByPosition(1);
    // items is the adapter's live list; notifyItemInserted then tells the list that every row
    // below has moved down by one.
    adapter.items.add(0, "played");
    adapter.notifyItemInserted(0);
    seven.performClick();
    // The tap on the old position-1 row reports 2, so the listener must read the holder's current
    // position, not one kept from binding.
    assertEquals(Collections.singletonList(2), clicked);
  }

  @Test
  public void footersFollowTheItemsWhichKeepTheirPositions() {
    // NrHeaderRecyclerView wraps the adapter it is given; list.adapter is that HeaderAdapter
    // wrapper.
    NrHeaderRecyclerView list = new NrHeaderRecyclerView(context, null);
    list.setAdapter(newAdapter());
    View footer = new View(context);
    list.addFooterView(footer);
    HeaderAdapter wrapper = list.adapter;

    // Three items plus one footer.
    assertEquals(4, wrapper.getItemCount());
    // With no header, item positions pass through unchanged.
    assertEquals("number 7", bindText(wrapper, 1));
    // Position 3, after the items, yields a holder whose itemView is the footer view itself.
    assertSame(footer, wrapper.createViewHolder(new FrameLayout(context), wrapper.getItemViewType(3)).itemView);

    list.removeFooterView(footer);
    // Removing the footer leaves only the three items.
    assertEquals(3, wrapper.getItemCount());
  }
}
