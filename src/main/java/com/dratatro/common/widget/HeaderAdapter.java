/*
 * Wraps another RecyclerView adapter and shows header views, then its items, then footer views, as
 * one list. Positions and view types are translated in both directions. Header and footer rows get
 * a view type made from a base plus their index, and every other position is shifted by the header
 * count before it reaches the wrapped adapter. Header and footer holders only wrap a stored View
 * and never get data binding. Adding or removing a footer renumbers the footer keys and calls
 * notifyDataSetChanged.
 */
package com.dratatro.common.widget;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class HeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private final RecyclerView.Adapter wrappedAdapter;
	/**
	 * Header view types start at 1 - 2^24, so type = base + position. Keys in headerViews must
	 * follow this to be found by onCreateViewHolder.
	 */
	private int headerTypeBase = 1 - (1 << 24);
	/**
	 * Equals headerTypeBase, so footer and header types share one range and footer index n gets
	 * the same type as header index n.
	 */
	public int footerTypeBase = -16711679;
	private SparseArray<View> headerViews = new SparseArray<>();
	public SparseArray<View> footerViews = new SparseArray<>();

	public HeaderAdapter(RecyclerView.Adapter wrappedAdapter) {
		this.wrappedAdapter = wrappedAdapter;
	}

	private int getWrappedItemCount() {
		return wrappedAdapter == null ? 0 : wrappedAdapter.getItemCount();
	}

	@Override
	public final int getItemViewType(int position) {
		// Example with 2 headers and 5 wrapped items: position 1 gives headerTypeBase + 1;
		// position 4 becomes wrapped position 2; position 8 becomes footer index 8 - 2 - 5 = 1,
		// which gives type 1 - 16711679 = -16711678.
		int headerCount = headerViews.size();
		if (position < headerCount) {
			return headerTypeBase + position;
		}
		position -= headerCount;

		int wrappedItemCount = getWrappedItemCount();
		// With no wrapped adapter the wrapped count is 0, so every position after the headers is
		// treated as a footer.
		if ((position < wrappedItemCount) && (wrappedAdapter != null)) {
			return wrappedAdapter.getItemViewType(position);
		}
		position -= wrappedItemCount;
		// Footer type is footer index plus -16711679, the same base as the headers.
		return position - 16711679;
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Only types present as keys in headerViews or footerViews get a header/footer holder;
		// every other type goes to the wrapped adapter.
		if (headerViews.indexOfKey(viewType) >= 0) {
			return new HeaderFooter(headerViews.get(viewType));
		}
		if (footerViews.indexOfKey(viewType) >= 0) {
			return new HeaderFooter(footerViews.get(viewType));
		}
		// A wrapped adapter's view types must differ from every header and footer key, or its rows
		// get a header or footer holder and never reach this call.
		return wrappedAdapter.onCreateViewHolder(parent, viewType);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		onBindViewHolder(holder, position, null);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
		// Header and footer views are bound as they are and get no data binding.
		if (isHeader(position)) {
			return;
		}
		if (isFooterPosition(position)) {
			return;
		}

		// Shifts to the wrapped adapter's own position space.
		position -= headerViews.size();

		if (wrappedAdapter != null) {
			wrappedAdapter.onBindViewHolder(holder, position, payloads);
		}
	}

	@Override
	public final int getItemCount() {
		// Unlike getWrappedItemCount, this throws when the wrapped adapter is null.
		return headerViews.size() + wrappedAdapter.getItemCount() + footerViews.size();
	}

	final boolean isFooterPosition(int position) {
		return position >= headerViews.size() + getWrappedItemCount();
	}

	final boolean isHeader(int position) {
		return position < headerViews.size();
	}

	/**
	 * Adds a footer below the wrapped items; footer n gets view type footerTypeBase + n.
	 */
	public final void addFooterView(View view) {
		// Each key is footerTypeBase plus the current footer count. It matches the type that
		// getItemViewType computes for that index only while footerTypeBase keeps its initial
		// value, because getItemViewType adds the literal and not the field.
		footerViews.put(footerTypeBase + footerViews.size(), view);
		notifyDataSetChanged();
	}

	/**
	 * Removes the footer and renumbers the ones after it, so the types stay footerTypeBase + index.
	 * A view that is not a footer is ignored.
	 */
	public final void removeFooterView(View view) {
		int index = footerViews.indexOfValue(view);
		if (index < 0) {
			return;
		}
		// A new array is built because removing one key in place would leave a gap, and the later
		// footers would then no longer sit at footerTypeBase + index.
		SparseArray<View> rest = new SparseArray<>();
		for (int i = 0; i < footerViews.size(); i++) {
			if (i != index) {
				// SparseArray keeps its keys in ascending order, so walking by index visits the
				// footers in display order. Example: with footers 0, 1 and 2, removing index 1
				// leaves footer 0 at footerTypeBase + 0 and moves footer 2 to footerTypeBase + 1.
				rest.put(footerTypeBase + rest.size(), footerViews.valueAt(i));
			}
		}
		footerViews = rest;
		notifyDataSetChanged();
	}

	private final static class HeaderFooter extends RecyclerView.ViewHolder {
		HeaderFooter(View itemView) {
			super(itemView);
		}
	}
}
