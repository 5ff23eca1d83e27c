/*
 * Shows audio specials in a two-column grid driven by a ListenSpecialListPresenterImpl created in
 * the constructor. The presenter is attached in onAttach, then given the "type" argument and
 * refreshed in onViewCreated(View, Bundle). Pull to refresh and load more forward to the
 * presenter. Tapping an AudioEntity opens that special.
 */
package com.tormeren.dratatro.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.dratatro.common.bus.RxBus;
import com.tormeren.dratatro.decoration.ListSpacingDecoration;
import com.tormeren.dratatro.delegate.AudioEntityDelegate;
import com.tormeren.dratatro.delegate.PullRefreshFooterDelegate;
import com.tormeren.dratatro.footer.AudioEntity;
import com.tormeren.dratatro.footer.event.ReadyEvent;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.mvp.contract.BabyListenSpecialContract;
import com.tormeren.dratatro.mvp.presenter.impl.ListenSpecialListPresenterImpl;
import com.xmyj_4399.nursery_rhyme.R;

public final class ListenSpecialListFragment extends BasePullRefreshFragment implements BabyListenSpecialContract.SpecialListView {
    /**
     * Built in the constructor, so it already exists when onAttach attaches this view.
     */
    private ListenSpecialListPresenterImpl presenter;

    public ListenSpecialListFragment() {
        this.presenter = new ListenSpecialListPresenterImpl();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.app_common_pullrefresh_list_layout;
    }

    /**
     * The type is stored under "type" and read back in onViewCreated. A fragment not made here has
     * no arguments, and that read fails on null.
     */
    public static ListenSpecialListFragment newInstance(String type) {
        Bundle args = new Bundle();
        ListenSpecialListFragment listenSpecialListFragment = new ListenSpecialListFragment();
        args.putString("type", type);
        listenSpecialListFragment.setArguments(args);
        return listenSpecialListFragment;
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    protected void initRecyclerView() {
        this.adapter.add2(this.footer);
        this.adapter.add2(new PullRefreshFooterDelegate());
        this.adapter.add2(new AudioEntityDelegate());
        adapter.onItemClickListener = (list, position, holder) -> {
            // Rows that are not AudioEntity, such as footer rows, ignore taps.
            if (list.get(position) instanceof AudioEntity) {
                AudioEntity audioEntity = (AudioEntity) list.get(position);
                Navigator.openAudioSpecial(getActivity(), audioEntity);
            }

        };
    }

    protected void loadMore() {
        if (this.presenter != null) {
            this.presenter.loadMore();
        }

    }

    protected void onPullRefresh() {
        if (this.presenter != null) {
            this.presenter.refresh();
        }
        // A ReadyEvent is posted on the bus on every pull refresh, after the refresh request.
        RxBus.post(new ReadyEvent());
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        this.presenter.attach(this);
    }

    public void onResume() {
        super.onResume();
    }

    protected void onViewCreated(View root, View contentView) {
        super.onViewCreated(root, contentView);
        GridLayoutManager layoutManager = new GridLayoutManager(this.getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The last adapter position spans both columns and all others take one. For
                // example, with an item count of 5, positions 0 to 3 fill two rows and position 4
                // gets a full row.
                return position == ListenSpecialListFragment.this.adapter.getItemCount() - 1 ? 2 : 1;
            }
        });
        this.mRecyclerView.setLayoutManager(layoutManager);
        this.mRecyclerView.addItemDecoration(new ListSpacingDecoration(this.getContext()));
    }

    /**
     * This overload runs after onCreateView has already called the two-view hook, so the layout
     * manager is in place before the first refresh.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.presenter.type = this.getArguments().getString("type");
        this.presenter.refresh();
    }
}
