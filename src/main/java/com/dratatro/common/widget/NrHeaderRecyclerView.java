/*
 * BetterRecyclerView that installs a HeaderAdapter around the caller's adapter and relays the
 * inner adapter's change events to it through dataObserver, so the list hears about changes made
 * on the inner adapter. Footer rows are added and removed through that wrapper, and with a
 * GridLayoutManager header positions span the whole row.
 */
package com.dratatro.common.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class NrHeaderRecyclerView extends com.dratatro.common.widget.BetterRecyclerView {

  /**
   * The adapter handed to RecyclerView; null before the first setAdapter and after
   * setAdapter(null).
   */
  public HeaderAdapter adapter;
  /**
   * The caller's adapter, on which dataObserver is registered; while it is null nothing is
   * relayed.
   */
  private RecyclerView.Adapter wrappedAdapter;

  public NrHeaderRecyclerView(Context context, AttributeSet attr) {
    super(context, attr);
  }


  /**
   * Unregisters from the previously wrapped adapter and wraps the given one in a
   * {@link HeaderAdapter} unless it already is one.
   */
  @Override
  public void setAdapter(RecyclerView.Adapter adapter) {
    if (wrappedAdapter != null) {
      wrappedAdapter.unregisterAdapterDataObserver(dataObserver);
      wrappedAdapter = null;
    }

    // A null adapter detaches the list, with no wrapper around it.
    if (adapter == null) {
      this.adapter = null;
      super.setAdapter(null);
      return;
    }

    // wrap provided adapter
    wrappedAdapter = adapter;
    if (adapter instanceof HeaderAdapter) {
      // An adapter that already is a HeaderAdapter is used as is; it is then also wrappedAdapter
      // and the observer skips relaying, since notifying it would call this same observer again
      // without end.
      this.adapter = (HeaderAdapter) adapter;
    } else {
      this.adapter = new HeaderAdapter(adapter);
    }

    super.setAdapter(this.adapter);

    // register with wrapped adapter
    wrappedAdapter.registerAdapterDataObserver(dataObserver);

    final HeaderAdapter headerAdapter = this.adapter;
    // The span lookup is installed only if the layout manager is already a GridLayoutManager, so
    // setLayoutManager must come before setAdapter; header positions take glm.getSpanCount()
    // columns, others one.
    if (getLayoutManager() instanceof GridLayoutManager) {
      GridLayoutManager glm = (GridLayoutManager) getLayoutManager();
      glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

        @Override
        public int getSpanSize(int position) {
          // headerAdapter is captured at this call, so the lookup keeps answering for this adapter
          // even if setAdapter later swaps it.
          return (headerAdapter.isHeader(position)) ? glm.getSpanCount() : 1;
        }
      });
    }
  }

  /**
   * Adds a footer row below the list; call after {@link #setAdapter}.
   */
  public void addFooterView(View view) {
    adapter.addFooterView(view);
  }

  public void removeFooterView(View view) {
    adapter.removeFooterView(view);
  }

  // Forwards change events of the wrapped adapter to the header adapter
  private RecyclerView.AdapterDataObserver dataObserver =
      new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
          if (wrappedAdapter == null) return;

          // Each callback relays the event with unchanged positions, and only when the wrapper is
          // a separate object from the inner adapter.
          if (NrHeaderRecyclerView.this.adapter != wrappedAdapter) {
            NrHeaderRecyclerView.this.adapter.notifyDataSetChanged();
          }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
          if (wrappedAdapter == null) return;

          if (NrHeaderRecyclerView.this.adapter != wrappedAdapter) {
            NrHeaderRecyclerView.this.adapter.notifyItemRangeRemoved(positionStart, itemCount);
          }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
          if (wrappedAdapter == null) return;

          if (NrHeaderRecyclerView.this.adapter != wrappedAdapter) {
            NrHeaderRecyclerView.this.adapter.notifyItemRangeChanged(positionStart, itemCount);
          }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
          if (wrappedAdapter == null) return;

          if (NrHeaderRecyclerView.this.adapter != wrappedAdapter) {
            NrHeaderRecyclerView.this.adapter.notifyItemRangeChanged(positionStart, itemCount, payload);
          }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
          if (wrappedAdapter == null) return;

          if (NrHeaderRecyclerView.this.adapter != wrappedAdapter) {
            NrHeaderRecyclerView.this.adapter.notifyItemRangeInserted(positionStart, itemCount);
          }
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
          if (wrappedAdapter == null) return;

          if (NrHeaderRecyclerView.this.adapter != wrappedAdapter) {
            // notifyItemMoved takes single positions, so itemCount is not passed on.
            NrHeaderRecyclerView.this.adapter.notifyItemMoved(fromPosition, toPosition);
          }
        }
      };
}
