/*
 * Shows the downloaded audio records of one type in a grid. Tracks can be played offline or
 * deleted, and an empty-state card appears when there are none. Loads start in onCreate, on each
 * pull and on each AudioDownloadEvent; they go through CategoryLoader and end in showAudios, which
 * fills audioItems and gives it to the adapter. Deletion runs through itemClickCallback, which the
 * audio delegate fires: first the record is removed, then the file, then the row on the UI thread.
 * A tap outside edit mode rotates the list so playback starts at the tapped track, then hands it
 * to the shared player service.
 */
package com.tormeren.dratatro.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratatro.common.adapter.ListAdapter;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.util.CollectionUtils;
import com.dratatro.common.function.callback.Callback;
import com.dratatro.common.bus.RxBus;
import com.dratatro.common.bus.ResponseMapper;
import com.dratatro.common.util.FileUtils;
import com.dratatro.common.util.ToastUtils;
import com.dratatro.common.widget.refresh.PullRefreshLayout.OnPullListener;
import com.dratatro.music.service.AudioPlayService2;
import com.xm4399.lib_choosepic.util.DensityUtils;
import com.tormeren.dratatro.b.a.StatsReporter;
import com.tormeren.dratatro.dao.entity.DownloadMusic;
import com.tormeren.dratatro.decoration.GridSpacingDecoration;
import com.tormeren.dratatro.delegate.CacheDownloadedAudioDelegate;
import com.tormeren.dratatro.delegate.MyBaseEmptyDelegate;
import com.tormeren.dratatro.footer.EmptyItem;
import com.tormeren.dratatro.footer.event.AudioDownloadEvent;
import com.tormeren.dratatro.footer.event.IndexHolder;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.repository.CategoryLoader;
import com.tormeren.dratatro.ui.widget.pullrefresh.NrPullRefreshLayout;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DownloadedAudioFragment extends BaseRxFragment {
  private static final String ARG_TYPE = "type";
  @BindView(R.id.rv_list)
  RecyclerView mRecyclerView;
  /**
   * Created with the fragment, not the view, so onCreate can attach its click listener and a load
   * that finishes early can set items before onCreateView runs.
   */
  private ListAdapter<ListItem> adapter = new ListAdapter<>();
  @BindView(R.id.refresh_layout)
  NrPullRefreshLayout mRefreshLayout;
  /**
   * Record type passed to CategoryLoader, read from the arguments in onCreate, so an instance
   * needs an arguments bundle holding this key, as newInstance builds.
   */
  private int type;

  public DownloadedAudioFragment() {
    // Set in the constructor so the delegate built in onCreateView gets a ready callback; each
    // call runs the delete flow in onItemClicked.
    this.itemClickCallback = item -> onItemClicked((ListItem) item);
  }

  public static DownloadedAudioFragment newInstance(int type) {
    DownloadedAudioFragment fragment = new DownloadedAudioFragment();
    Bundle bundle = new Bundle();
    bundle.putInt(ARG_TYPE, type);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.type = getArguments().getInt(ARG_TYPE);

    subscribeEvent(AudioDownloadEvent.class, this::onRefreshEvent);

    // Loading starts here, before any view is bound, which is why showAudios and refreshList check
    // the views for null.
    tryLazyLoad();

    adapter.onItemClickListener = (list, position, holder) -> onItemClick(list, position, holder);
  }

  @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.app_common_pullrefresh_list_layout, container, false);
    setUnbinder(ButterKnife.bind(this, view));
    playerService = AudioPlayService2.AudioPlayServiceHolder.getInstance();

    mRecyclerView.setAdapter(adapter);
    delegate = new CacheDownloadedAudioDelegate(getActivity());
    delegate.callback = itemClickCallback;
    adapter.add2(delegate);
    adapter.add2(emptyDelegate);
    // Three columns by default; refreshList swaps this for one column while only the placeholder
    // is shown.
    mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
    mRecyclerView.addItemDecoration(new GridSpacingDecoration());
    mRefreshLayout.setOnPullListener(new OnPullListener() {
      @Override public void onPull() {
        tryLazyLoad();
      }
    });
    return view;
  }

  private CacheDownloadedAudioDelegate delegate;
  @SuppressLint("CheckResult") private Callback<ListItem> itemClickCallback;


  private void onItemClicked(final ListItem item) {

    final DownloadMusic doc = (DownloadMusic) item;
    // The record id goes to the loader as a string, and the file is deleted only after that
    // deletion emits a result.
    CategoryLoader.deleteRecordObservable(doc.id+"").compose(ResponseMapper::applySchedulers)
        .compose(bindLifecycle())
        .subscribe(it -> onAudioReady(doc, it));
  }

  private void onAudioReady(DownloadMusic item, Object it) throws Exception {
    // The md5 field is what FileUtils gets as the file to delete, the same value exists2 checks
    // before playback.
    FileUtils.deleteFile(item.md5);
    // runOnUiThread moves the list change onto the main thread, whatever thread the result was
    // delivered on.
    getActivity().runOnUiThread(() -> removeAudio(item));
  }

  private void removeAudio(DownloadMusic item) {
    // The removal is announced as an AudioDownloadEvent with code 3 before the local list is
    // changed.
    RxBus.post(new AudioDownloadEvent(3, item));

    audioItems.remove(item);
    // When the last track goes, the EmptyItem placeholder is added so the empty card shows:
    // deleting the only track leaves size 0, then 1 with the placeholder.
    if (audioItems.size() <= 0) {
      audioItems.add(new EmptyItem());
    }
    refreshList();
  }

  public final void setEditMode(boolean editMode) {
    // The delegate exists only after onCreateView, so before that the call does nothing;
    // notifyDataSetChanged redraws every cell in the new mode.
    if (delegate != null && adapter != null) {
      delegate.editMode = editMode;
      adapter.notifyDataSetChanged();
    }
  }

  public final boolean isEditMode() {
    // False until the view has been created.
    return delegate != null && delegate.editMode;
  }

  /**
   * Empty-state card; its button posts IndexHolder(1) and finishes the host activity.
   */
  private MyBaseEmptyDelegate emptyDelegate = new MyBaseEmptyDelegate() {

    @Override public String getTitle() {
      return "暂无内容，快去缓存吧！";
    }

    @Override public String getDescription() {
      return "缓存到本地随时随地离线观看";
    }

    @Override public String getButtonText() {
      return "去找内容";
    }

    @Override public void onActionClick() {
      RxBus.post(new IndexHolder(1));
      // finish
      getActivity().finish();
    }
  };
  private AudioPlayService2 playerService;

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Top padding of 22 dp converted to pixels for the screen density.
    mRecyclerView.setPadding(0, DensityUtils.dp2px(getContext(),22.0F),0,0);

  }

  private CategoryLoader presenter = new CategoryLoader(this);

  public final void tryLazyLoad() {
    // showAudios is the result callback, so every load, whatever triggered it, ends there.
    presenter.loadCategoryRecords(this::showAudios, type);
  }

  /**
   * The rows the adapter shows, either DownloadMusic records or a single EmptyItem; onItemClick
   * reads it by adapter position.
   */
  private List<ListItem> audioItems = new ArrayList<>();

  private void showAudios(DownloadMusic[] items) {
    int length = items.length;
    // The list is rebuilt on each load so no stale rows survive a refresh; zero records gives
    // exactly one EmptyItem.
    audioItems.clear();
    if (length == 0) {
      audioItems.add(new EmptyItem());
    } else {
      List<DownloadMusic> androidIcseivedItems = Arrays.asList(items);
      audioItems.addAll(androidIcseivedItems);
    }
    refreshList();
    // The layout may not be bound yet when a load finishes early.
    if (mRefreshLayout != null) {
      mRefreshLayout.finishRefresh();
    }
  }

  private void refreshList() {
    if (mRecyclerView != null) {
      // Only the placeholder means one column so the empty card spans the width; anything else
      // gets three.
      if (audioItems.size() == 1 && audioItems.get(0) instanceof EmptyItem) {
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
      } else {
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
      }
    }
    adapter.setItems(audioItems);
    adapter.notifyDataSetChanged();
  }

  private void onRefreshEvent(AudioDownloadEvent it) throws Exception {
    tryLazyLoad();
  }

  private void onItemClick(List list, int position, RecyclerView.ViewHolder holder) {
    // Taps do nothing in edit mode.
    if (isEditMode()) {
      return;
    }
    final ListItem item = audioItems.get(position);

    if (item instanceof DownloadMusic) {
      DownloadMusic music = (DownloadMusic) item;
      // 先判断下文件是否存在，如不存在，弹窗提示
      if (!FileUtils.exists2(music.md5)) {
        ToastUtils.showToast("本地音乐已被删除了，请重新下载！", 1);
        // A missing file goes through the same delete flow as the delegate callback, so the stale
        // record and row are removed too.
        itemClickCallback.accept(item);
        return;
      }
      AudioPlayService2 service = playerService;
      List<ListItem> items = adapter.getItems();
      int size = items.size();
      // The playlist is rotated to start at the tapped track: with 5 items and position 2,
      // subList(2,5) gives 2,3,4 and subList(0,2) appends 0,1, so the order is 2,3,4,0,1.
      List<ListItem> deque =
          new ArrayList<>(items.subList(position, size));
      deque.addAll(items.subList(0, position));
      List playableList = new ArrayList<>();
      // Only DownloadMusic entries become playable Music objects; other item kinds such as the
      // placeholder are skipped.
      CollectionUtils.forEach(deque, i -> collectPlayable(playableList, i));
      service.setPlaylist(playableList);
      Navigator.openOfflineMp3Player(getActivity());
      StatsReporter.reportPlay("audio", music.title, music.id+"");
    }
  }

  private static void collectPlayable(List playableList, ListItem item) {
    if (item instanceof DownloadMusic) {
      playableList.add((((DownloadMusic) item).toMusic()));
    }
  }
}
