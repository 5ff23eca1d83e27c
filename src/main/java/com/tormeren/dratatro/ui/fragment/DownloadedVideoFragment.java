/*
 * Shows the downloaded videos of one type in a two-column grid, where they can be played or
 * deleted, with an empty-state card when there are none. tryLazyLoad observes FavoriteLoader by
 * type and maps each emission to a VideoListResult. One observer then updates the adapter, column
 * count and refresh spinner until the lifecycle reaches DESTROY. Loads start in onCreate, on pull,
 * and on any AudioCountEvent, the same event type this fragment posts after a deletion. Deleting
 * removes the record, then the file at savePath, then reloads the whole list instead of editing it
 * in place.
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
import com.dratatro.common.bus.Lifecycle;
import com.dratatro.common.bus.ResponseMapper;
import com.dratatro.common.bus.RxBus;
import com.dratatro.common.rx.observer.SimpleObserver;
import com.dratatro.common.util.FileUtils;
import com.dratatro.common.util.ToastUtils;
import com.dratatro.common.widget.refresh.PullRefreshLayout.OnPullListener;
import com.xm4399.lib_choosepic.util.DensityUtils;
import com.tormeren.dratatro.repository.FavoriteLoader;
import com.tormeren.dratatro.dao.entity.DownloadVideo;
import com.tormeren.dratatro.decoration.GridMarginDecoration;
import com.tormeren.dratatro.delegate.CacheDownloadedDelegate;
import com.tormeren.dratatro.delegate.MyBaseEmptyDelegate;
import com.tormeren.dratatro.footer.EmptyItem;
import com.tormeren.dratatro.footer.event.AudioCountEvent;
import com.tormeren.dratatro.footer.event.IndexHolder;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.ui.widget.pullrefresh.NrPullRefreshLayout;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DownloadedVideoFragment extends BaseRxFragment {
  private static final String ARG_TYPE = "type";
  @BindView(R.id.rv_list)
  RecyclerView mRecyclerView;
  @BindView(R.id.refresh_layout)
  NrPullRefreshLayout mRefreshLayout;
  /**
   * Created in onCreate because it needs a Context; used only when a tapped video's file is
   * missing.
   */
  private FavoriteLoader dataSource;
  private ListAdapter<ListItem> adapter;
  private int type;

  public DownloadedVideoFragment() {
    // Adapter and callback are built in the constructor so they exist before onCreate and
    // onCreateView use them.
    adapter = new ListAdapter<>();
    clickCallback = item -> onItemClicked((ListItem) item);
  }

  public static DownloadedVideoFragment newInstance(int type) {
    DownloadedVideoFragment fragment = new DownloadedVideoFragment();
    Bundle bundle = new Bundle();
    bundle.putInt(ARG_TYPE, type);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    dataSource = new FavoriteLoader(getContext());
    this.type = getArguments().getInt(ARG_TYPE);
    // Any AudioCountEvent triggers a full reload.
    subscribeEvent(AudioCountEvent.class, event -> onVideoDeleted(event));

    // Loading starts here, before onCreateView binds the views.
    tryLazyLoad();

    adapter.onItemClickListener = (list, position, holder) -> onItemClick(list, position, holder);
  }

  @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.app_common_pullrefresh_list_layout, container, false);
    setUnbinder(ButterKnife.bind(this, view));

    mRecyclerView.setAdapter(adapter);
    delegate = new CacheDownloadedDelegate(getActivity());
    delegate.callback = clickCallback;
    adapter.add2(delegate);
    adapter.add2(emptyDelegate);
    // Two columns by default; tryLazyLoad switches to one column when there are no videos.
    mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
    mRecyclerView.addItemDecoration(new GridMarginDecoration());
    mRefreshLayout.setOnPullListener(new OnPullListener() {
      @Override public void onPull() {
        tryLazyLoad();
      }
    });
    return view;
  }

  private CacheDownloadedDelegate delegate;

  @SuppressLint("CheckResult") private Callback<ListItem> clickCallback;

  private void onItemClicked(ListItem content) {
    final DownloadVideo doc = (DownloadVideo) content;
    // The video id goes to the loader as a string, and the file is deleted only once that call
    // emits.
    FavoriteLoader.searchObservable(doc.videoId+"").compose(ResponseMapper::applySchedulers)
        .compose(bindLifecycle())
        .subscribe(i -> onVideoReady(doc, i));
  }

  private void onVideoReady(DownloadVideo doc, Integer it) throws Exception {
    FileUtils.deleteFile(doc.savePath);
    // The reload is started from the main thread.
    getActivity().runOnUiThread(() -> removeVideo(doc));
  }

  private void removeVideo(DownloadVideo doc) {

    // The row is not removed locally: an AudioCountEvent with code 4 is posted and the whole list
    // is reloaded.
    RxBus.post(new AudioCountEvent(4, doc));
    tryLazyLoad();
  }

  public final void setEditMode(boolean editMode) {
    // The delegate exists only after onCreateView, so before that the call does nothing.
    if (delegate != null && adapter != null) {
      delegate.editMode = editMode;
      adapter.notifyDataSetChanged();
    }
  }

  public final boolean isEditMode() {
    return delegate != null && delegate.editMode;
  }

  /**
   * Empty-state card; its button posts IndexHolder(0) and finishes the host activity.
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
      RxBus.post(new IndexHolder(0));
      // finish
      getActivity().finish();
    }
  };

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mRecyclerView.setPadding(0, DensityUtils.dp2px(getContext(),22.0F),0,0);

  }

  public void tryLazyLoad() {
    // takeUntil ends the subscription when the lifecycle emits DESTROY: skipWhile drops every
    // earlier event and lets the first DESTROY through.
    FavoriteLoader.observeByType(type).map(DownloadedVideoFragment::buildResult)
        .compose(ResponseMapper::applyAsyncSchedulers)
        .takeUntil(lifecycleSubject.skipWhile(DownloadedVideoFragment::isActive))
        .subscribe(new SimpleObserver<VideoListResult>() {
          @Override public void onNext(VideoListResult it) {
            // count holds only real videos, so the single EmptyItem placeholder still gives 0 and
            // a one-column grid.
            if (it.count == 0) {
              mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
            } else {
              mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            }
            adapter.setItems(it.items);
            adapter.notifyDataSetChanged();
            // The refresh spinner is stopped on every outcome: data, error or completion.
            mRefreshLayout.finishRefresh();
          }

          @Override public void onError(Throwable e) {
            mRefreshLayout.finishRefresh();
          }

          @Override public void onComplete() {
            mRefreshLayout.finishRefresh();
          }
        });
  }

  /**
   * Zero records give items [EmptyItem] with count 0; three records give those three with count 3.
   */
  private static VideoListResult buildResult(DownloadVideo[] items) throws Exception {
    VideoListResult models = new VideoListResult();
    int length = items.length;

    if (length == 0) {
      models.items.add(new EmptyItem());
    } else {
      List<DownloadVideo> favoriteFiles = Arrays.asList(items);
      models.items.addAll(favoriteFiles);
    }
    models.count = length;
    return models;
  }

  /**
   * True for every event before DESTROY, which keeps skipWhile dropping them.
   */
  private static boolean isActive(Lifecycle.LifecycleEvent it) throws Exception {
    return it != Lifecycle.LifecycleEvent.DESTROY;
  }

  private void onVideoDeleted(AudioCountEvent it) throws Exception {
    tryLazyLoad();
  }

  private void onItemClick(List list, int position, RecyclerView.ViewHolder holder) {
     if (isEditMode()) {
        return;
      }
      // The item is read from the list the adapter passes in.
      final ListItem content = (ListItem) list.get(position);
    if (content instanceof DownloadVideo) {
        DownloadVideo video = (DownloadVideo) content;
        List playableList = new ArrayList<>();
        // Every item in the list is cast to DownloadVideo and converted with toItem, in list
        // order.
        CollectionUtils.forEach((List<ListItem>) list, i -> collectPlayable(playableList, i));
        // 先判断下文件是否存在，如不存在，弹窗提示就是删除
        if (!FileUtils.exists2(video.savePath)) {
          ToastUtils.showToast("该视频已被其他软件当垃圾删除了，请重新下载！",1);
          // For a missing file, loadBySearch is called with the video id and no callback and the
          // deletion event is posted, then the reload waits 1000 ms instead of running at once.
          dataSource.loadBySearch(String.valueOf(video.videoId),null);
          RxBus.post(
              new AudioCountEvent(4, video));
          mRecyclerView.postDelayed(this::tryLazyLoad,1000L);
          return;
        }
        // The player gets a copy of the whole list in its own order, plus the tapped video, rather
        // than a list rotated to start at it.
        Navigator.openStarredVideoPlayer(
            getActivity(), new ArrayList(playableList), video.toItem());
      }
  }

  private static void collectPlayable(List playableList, ListItem item) {
    playableList.add(((DownloadVideo) item).toItem());
  }

  /**
   * Carries one load's result from the mapping step to the observer: count is the number of
   * downloaded videos, items the rows to display.
   */
  static final class VideoListResult {
    int count;
    List<ListItem> items = new ArrayList<>();
  }
}
