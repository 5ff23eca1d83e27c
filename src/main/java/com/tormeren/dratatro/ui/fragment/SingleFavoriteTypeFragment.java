/*
 * Shows the saved video records of one favorite type, the type id given in the "type" argument, as
 * a vertical list. Each resume reloads records through VideoRepository and rebuilds the list,
 * ending it with an EmptyEntity footer when there are records or a lone EmptyItem when there are
 * none. OptionState events remove the matching record from the adapter, and swap in the EmptyItem
 * once the last record is gone.
 */
package com.tormeren.dratatro.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratatro.common.adapter.ListAdapter;
import com.dratatro.common.model.ListItem;
import com.tormeren.dratatro.dao.Callbacks;
import com.tormeren.dratatro.dao.entity.VideoRecord;
import com.tormeren.dratatro.repository.VideoRepository;
import com.tormeren.dratatro.delegate.NoMoreDataDelegate;
import com.tormeren.dratatro.delegate.SingleFavoriteDelegate;
import com.tormeren.dratatro.delegate.SingleFavoriteEmptyDelegate;
import com.tormeren.dratatro.footer.EmptyEntity;
import com.tormeren.dratatro.footer.EmptyItem;
import com.tormeren.dratatro.footer.event.OptionState;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SingleFavoriteTypeFragment extends BaseRxFragment {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    private List<ListItem> favoriteList = new ArrayList<>();
    private ListAdapter<ListItem> adapter;
    private SingleFavoriteDelegate favoriteDelegate;

    /**
     * 创建一个Fragment
     */
    public static SingleFavoriteTypeFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        SingleFavoriteTypeFragment typeFragment = new SingleFavoriteTypeFragment();
        bundle.putString("type", id);
        typeFragment.setArguments(bundle);
        return typeFragment;
    }

    @Override
    protected void loadData() {
    }

    /**
     * 显示收藏
     */
    private void showFavorites(VideoRecord[] records) {
        // n records give n + 1 items: the records then an EmptyEntity footer. Zero records give a
        // single EmptyItem.
        favoriteList.clear();
        favoriteList.addAll(Arrays.asList(records));
        if (favoriteList.size() != 0) {
            favoriteList.add(new EmptyEntity());
        } else {
            favoriteList.add(new EmptyItem());
        }
        adapter.setItems(favoriteList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume shows records changed on other screens. It relies on
        // onCreateView having created the adapter before the first resume.
        VideoRepository.loadRecords(getArguments().getString("type"),
                (Callbacks.FavoriteArrayCallback) (records) -> {
                    showFavorites(records);
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.app_fragment_favorite_type_layout, container, false);
        setUnbinder(ButterKnife.bind(this, view));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        favoriteDelegate = new SingleFavoriteDelegate(getActivity(), getArguments().getString("type"));
        adapter = new ListAdapter<>();
        adapter.addDelegate(favoriteDelegate);
        adapter.addDelegate(new SingleFavoriteEmptyDelegate(getActivity()));
        adapter.addDelegate(new NoMoreDataDelegate(getActivity(), "2"));

        mRecyclerview.setLayoutManager(linearLayoutManager);
        mRecyclerview.setAdapter(adapter);
        observeLifecycle(favoriteDelegate);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscribeEvent(OptionState.class, (OptionState event) -> {
            onFavoriteRemoved(event);
        });
    }

    /**
     * Finds the VideoRecord whose id, as a string, equals event.name, and removes it from the
     * adapter. The loop always ends right after a removal, so the adapter's list is never iterated
     * again after it changes.
     */
    private void onFavoriteRemoved(OptionState event) throws Exception {
        if (event == null) {
            return;
        }

        List<ListItem> items = adapter.getItems();
        for (ListItem item : items) {
            if (!(item instanceof VideoRecord)) {
                continue;
            }
            VideoRecord myFavoriteList = (VideoRecord) item;
            //如果传来的state中的内容与这个收藏项的id相同，则移除
            if (!event.name.equals(String.valueOf(myFavoriteList.id))) {
                continue;
            }
            int index = items.indexOf(item);
            adapter.removeAt(index);
            //如果项目被移除至只剩一个，则补上emptyItem
            if (adapter.getItemCount() == 1) {
                //删除底部
                adapter.removeAt(0);
                //添加空的指示项
                adapter.addItem(new EmptyItem());
                adapter.notifyDataSetChanged();
                return;
            }
            break;
        }
    }
}
