/*
 * Shows a pull-to-refresh, two-column grid for the type passed to newInstance. The items come from
 * a presenter that is attached to this view in onAttach and is given its type and told to load in
 * onViewCreated. Refresh and load-more requests from the base class are forwarded to the
 * presenter, and each refresh also dispatches a BlankEvent. Tapping a SongEntity opens the MP3
 * player for it.
 */
package com.tormeren.dratatro.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dratatro.common.rx.LifecycleBinder;
import com.tormeren.dratatro.decoration.ListSpacingDecoration2;
import com.tormeren.dratatro.delegate.ListenSpecialDelegate;
import com.tormeren.dratatro.delegate.PlainDelegateI;
import com.tormeren.dratatro.event.BlankEvent;
import com.tormeren.dratatro.model.SongEntity;
import com.tormeren.dratatro.mvp.contract.BabyListenSpecialContract;
import com.tormeren.dratatro.mvp.presenter.impl.ListenSpecialListPresenterImpl;
import com.tormeren.dratatro.util.Navigator;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

/**
 * <p>听听专辑
 */
public final class ListenSpecialFragment extends BasePullRefreshFragment implements
        BabyListenSpecialContract.BabyListenSpecialView {

    private ListenSpecialListPresenterImpl listenSpecialPresenter = new ListenSpecialListPresenterImpl();

    public static ListenSpecialFragment newInstance(String type) {
        Bundle args = new Bundle();
        ListenSpecialFragment fragment = new ListenSpecialFragment();
        // The type travels in the arguments bundle so it is kept across fragment recreation;
        // onViewCreated reads it back under the same key.
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected final void addDelegates() {
        adapter.addDelegate(loadState);
        adapter.addDelegate(new PlainDelegateI());
        adapter.addDelegate(new ListenSpecialDelegate());
        adapter.itemClickListener = this::onItemClicked;
    }

    private void onItemClicked(List items, int pos, RecyclerView.ViewHolder holder) {
        // Clicks on items of any other kind are ignored.
        if (items.get(pos) instanceof SongEntity) {
            SongEntity songEntity = (SongEntity) items.get(pos);
            Navigator.openMp3PlayerWithEntity(getActivity(), songEntity);
        }

    }

    @Override
    protected final void loadMore() {
        if (listenSpecialPresenter != null) {
            listenSpecialPresenter.loadMore();
        }

    }


    @Override
    protected final void reloadData() {
        if (listenSpecialPresenter != null) {
            listenSpecialPresenter.loadData();
        }
        // The BlankEvent goes out on every reload through the shared dispatcher, whether or not
        // the presenter exists.
        LifecycleBinder.dispatchEvent(new BlankEvent());
    }


    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        listenSpecialPresenter.attachView(this);
    }


    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    protected final void onContentCreated(View headView, View contentView) {
        super.onContentCreated(headView, contentView);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public final int getSpanSize(int position) {
                // Only the last adapter position spans both columns; for example, with 5 items,
                // positions 0 to 3 form two rows of two and position 4 fills a row on its own.
                if (position == adapter.getItemCount() - 1) {
                    return 2;
                }
                return 1;
            }
        });
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new ListSpacingDecoration2(getContext()));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The type has to be set before loadData so the first request uses it; the presenter was
        // already attached in onAttach, which runs earlier.
        listenSpecialPresenter.type = getArguments().getString("type");
        listenSpecialPresenter.loadData();
    }


    @Override
    protected final int getLayoutId() {
        return R.layout.app_common_pullrefresh_list_layout;
    }
}
