/*
 * Drives a search screen whose one RecyclerView shows one of three lists: stored history plus
 * recommended albums, live results fetched while typing, or sectioned suggestions for a submitted
 * keyword. Every non-empty edit is sent to SearchRepository and its results are shown. Submitting
 * through the keyboard action or the toolbar image runs doSearch, which asks the presenter for
 * suggestions and merges the keyword into history; the presenter answers through showTags,
 * showSuggestions and onError. Every display change goes through switchDisplayMode, which refills
 * displayList in place. Item clicks arrive as SearchItemClickEvent and either search a word again
 * or open a player.
 */
package com.tormeren.dratatro.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.dratatro.common.adapter.ListAdapter;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.function.callback.Callback;
import com.dratatro.common.util.CollectionUtils;
import com.dratatro.common.util.DeviceUtils;
import com.dratatro.common.util.LogUtils;
import com.dratatro.common.util.NetworkUtils;
import com.dratatro.common.util.ToastUtils;
import com.dratatro.music.service.AudioPlayService;
import com.dratatro.music.service.AudioPlayService2;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.xm4399.lib_choosepic.util.DensityUtils;
import com.tormeren.dratatro.MyApplication;
import com.tormeren.dratatro.dao.entity.WordRecord;
import com.tormeren.dratatro.repository.SearchRepository;
import com.tormeren.dratatro.decoration.ItemTypeSpacingDecoration;
import com.tormeren.dratatro.delegate.AudioItemDelegate2;
import com.tormeren.dratatro.delegate.ContentImageDelegate;
import com.tormeren.dratatro.delegate.LeftTipItemDelegate;
import com.tormeren.dratatro.delegate.PlainItemDelegate;
import com.tormeren.dratatro.delegate.SearchAssistDelegate;
import com.tormeren.dratatro.delegate.SearchFeedDelegate;
import com.tormeren.dratatro.delegate.SearchHistoryDelegate;
import com.tormeren.dratatro.delegate.SearchHistoryDelegate2;
import com.tormeren.dratatro.delegate.SearchHotDelegate;
import com.tormeren.dratatro.delegate.SearchNoDataDelegate;
import com.tormeren.dratatro.delegate.SpecItemDelegate;
import com.tormeren.dratatro.footer.AudioEntity;
import com.tormeren.dratatro.footer.CommonMoreDataEntity;
import com.tormeren.dratatro.footer.EmptyItem;
import com.tormeren.dratatro.footer.HeaderItem;
import com.tormeren.dratatro.footer.MixedContentEntity;
import com.tormeren.dratatro.footer.VideoEntity;
import com.tormeren.dratatro.footer.WordEntity;
import com.tormeren.dratatro.footer.WordListEntity;
import com.tormeren.dratatro.footer.event.SearchItemClickEvent;
import com.tormeren.dratatro.model.media.AlbumItem;
import com.tormeren.dratatro.model.media.AlbumListItem;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.mvp.contract.search.SearchContract;
import com.tormeren.dratatro.mvp.presenter.impl.search.SearchPresenterImp;
import com.tormeren.dratatro.b.a.StatsReporter;
import com.tormeren.dratatro.ui.widget.ClearEditText;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the presenter's view contract. The presenter is created and attached in onCreate, so
 * it exists before onViewCreated calls loadHotWords, loadAlbums and loadVideoHistory.
 */
public class SearchNewFragment extends BaseHomeFragment implements SearchContract.SearchView {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.ed_serch_keyword)
    ClearEditText edSerchKeyword;
    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.toolbar_right_image)
    ImageView toolbarRightImage;

    private SearchPresenterImp presenter;
    /**
     * Header plus album entries appended by showTags; shown under history in display mode 0.
     */
    private List<ListItem> recommendList = new ArrayList<>();
    /**
     * Live results from SearchRepository while typing; shown in display mode 1.
     */
    private List<ListItem> searchResultList = new ArrayList<>();
    /**
     * Sectioned suggestions built by showSuggestions; shown in mode 2. An EmptyItem at index 0
     * marks the no-result recommendation case that onSearchItemClick reports.
     */
    private List<ListItem> suggestionList = new ArrayList<>();
    private List<WordEntity> historyList = new ArrayList<>();
    /**
     * The one list instance handed to the adapter, the span lookup and ItemTypeSpacingDecoration.
     * It is only cleared and refilled, never reassigned, so all three keep reading the same items.
     */
    private List<ListItem> displayList = new ArrayList<>();
    /**
     * Last response passed to showSuggestions; its videos and audios lists become the playlists
     * when a result item is clicked.
     */
    private MixedContentEntity searchResult;
    private ListAdapter<ListItem> adapter = new ListAdapter<>();
    private Callback<Object> callback;
    /**
     * Kept as a field so afterTextChanged can hand it the current keyword.
     */
    SearchAssistDelegate keywordDelegate;
    SearchRepository searchModel = new SearchRepository(this);

    public SearchNewFragment() {
        // Built here so it can be passed to SearchHistoryDelegate2 in onViewCreated; the argument
        // it receives is ignored.
        callback = (Object o) -> {
            clearSearchHistory(o);
        };
    }

    /**
     * Clears history and redraws mode 0. With historyList empty, mode 0 shows only recommendList,
     * with no history header.
     */
    private void clearSearchHistory(Object o) {
        SearchPresenterImp.mergeHistory("", null);
        historyList.clear();
        switchDisplayMode(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SearchPresenterImp();
        presenter.attach(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.search_fragment;
    }

    @Override
    protected void onViewCreated(View view, View rootView) {
        super.onViewCreated(view, rootView);

        // Horizontal padding of 20dp on each side, converted to pixels for the current screen
        // density.
        recyclerview.setPadding(DensityUtils.dp2px(getContext(), 20F), 0, DensityUtils.dp2px(getContext(), 20F), 0);

        recyclerview.setAdapter(adapter);

        // Register all delegate
        keywordDelegate = new SearchAssistDelegate();
        adapter.addDelegate(new SearchHotDelegate());
        adapter.addDelegate(new SearchNoDataDelegate());
        adapter.addDelegate(new SearchFeedDelegate());
        adapter.addDelegate(new SearchHistoryDelegate());

        // The history delegate gets the clearing callback, so clearing history from its row runs
        // clearSearchHistory.
        adapter.addDelegate(new SearchHistoryDelegate2(callback));

        adapter.addDelegate(keywordDelegate);

        adapter.addDelegate(new PlainItemDelegate());
        adapter.addDelegate(new SpecItemDelegate());
        adapter.addDelegate(new LeftTipItemDelegate());
        adapter.addDelegate(new AudioItemDelegate2());
        adapter.addDelegate(new ContentImageDelegate());

        // Six spans per row, so items of span 3 sit two per row, span 2 three per row, and span 6
        // fill the row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 6);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads displayList directly, so it must match the adapter's items;
                // switchDisplayMode keeps them in step by setting the same list and notifying.
                ListItem item = displayList.get(position);
                if (item instanceof VideoEntity) {
                    return 3;
                } else if (item instanceof AudioEntity) {
                    AudioEntity audioEntity = (AudioEntity) item;
                    // An audio item of type "a_spec" takes 3 spans like a video; any other audio
                    // takes 2, and every non-media item takes the full 6.
                    if ("a_spec".equals(audioEntity.getType())) {
                        return 3;
                    }
                    return 2;
                }
                return 6;
            }
        });

        recyclerview.setLayoutManager(gridLayoutManager);
        recyclerview.addItemDecoration(new ItemTypeSpacingDecoration(displayList));


        edSerchKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit, so each keystroke with text starts a new repository search;
                // the callback shows the list in mode 1, or falls back to mode 0 if it is empty.
                String text = edSerchKeyword.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    keywordDelegate.keyword = text;
                    searchModel.search(text, list -> showSearchResults(list));
                    return;
                }
                // Emptying the box returns to history and recommendations.
                switchDisplayMode(0);
            }
        });
        edSerchKeyword.setOnEditorActionListener((v, actionId, event) -> {
            return onEditorAction(v, actionId, event);
        });
        // The toolbar image submits the search rather than leaving the screen, despite the
        // handler's name.
        toolbarRightImage.setOnClickListener((v) -> onBackClick(v));

        // Clicks on result, suggestion, history and album rows come in through this event instead
        // of per-row listeners.
        subscribeEvent(SearchItemClickEvent.class, (event) -> {
            onSearchItemClick(event);
        });

        presenter.loadHotWords();

        // Albums load only while MyApplication.isDebugMode is false; setting it to true makes
        // later view creations in the same process skip this load.
        if (!MyApplication.isDebugMode) {
            //加载推荐专辑列表
            presenter.loadAlbums();
            MyApplication.isDebugMode = true;
        }
        //加载词条内容
        List<WordEntity> items = presenter.loadVideoHistory();
        // Stored history is shown only when there is any, so an empty store leaves the screen
        // blank until tags arrive.
        if (!CollectionUtils.isEmpty(items)) {
            historyList.clear();
            historyList.addAll(items);
            switchDisplayMode(0);
        }
    }


    /**
     * Always returns true, so the key or action is consumed. An ENTER key event searches directly;
     * otherwise only the five listed IME actions search, and any other action is swallowed without
     * searching.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        //点击自带的搜索和按下"回车"都可以触发搜索按钮
        if (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
            switch (actionId) {
                case EditorInfo.IME_ACTION_SEARCH:
                case EditorInfo.IME_ACTION_SEND:
                case EditorInfo.IME_ACTION_DONE:
                case EditorInfo.IME_ACTION_NEXT:
                case EditorInfo.IME_ACTION_GO:
                    break;
                default:
                    return true;
            }
        }
        doSearch();
        return true;
    }

    private void onBackClick(View view) {
        // Records the submit for analytics before searching; the keyboard path does not record it.
        AnalyticsFacade.trackSearchSubmit(getContext());
        doSearch();
    }

    /**
     * Dispatches by item type. Word-like items (AlbumItem, WordEntity, WordRecord) run a new
     * search on their word, and media items open a player. Any other type does nothing after the
     * checks.
     */
    private void onSearchItemClick(SearchItemClickEvent event) throws Exception {
        ListItem displayed = event.displayable;
        if (displayed == null) {
            return;
        }

        // A leading EmptyItem means the suggestions came from the no-result branch of
        // showSuggestions, so this click is counted as a recommendation pick. It is reported even
        // when the network check below then stops the click.
        if (!CollectionUtils.isEmpty(suggestionList) && suggestionList.get(0) instanceof EmptyItem) {
            StatsReporter.report("", "", "", "search_not_result_recommend");
            //未搜索到推荐内容点击
            AnalyticsFacade.trackSearchnoRecommend(getContext());
        }

        if (!NetworkUtils.isNetworkConnected()) {
            ToastUtils.showToastRes(R.string.network_unconnected_check, Toast.LENGTH_SHORT);
            return;
        }

        if (displayed instanceof AlbumItem) {
            AlbumItem albumItem = (AlbumItem) displayed;
            searchByKeyword(albumItem.word);
        } else if (displayed instanceof WordEntity) {
            WordEntity wordItem = (WordEntity) displayed;
            searchByKeyword(wordItem.word);
        } else if (displayed instanceof WordRecord) {
            WordRecord words = (WordRecord) displayed;
            searchByKeyword(words.word);
        } else if (displayed instanceof VideoEntity) {
            VideoEntity item = (VideoEntity) displayed;
            // Items of type "video" open with the last response's video list as the playlist;
            // other video types open alone with a null list.
            if ("video".equals(item.getType())) {
                Navigator.openVideoPlayer(getActivity(), searchResult.videos, item);
            } else {
                Navigator.openVideoPlayer(getActivity(), null, item);
            }
        } else if (displayed instanceof AudioEntity) {
            AudioEntity item = (AudioEntity) displayed;
            // For "audio" the play service playlist is built from the last response's audios
            // together with the clicked item, and the player screen is then opened.
            if ("audio".equals(item.getType())) {
                StatsReporter.reportAudioPlay(item.getType(), item.title, item.audioId);
                AudioPlayService2.AudioPlayServiceHolder.getInstance().setPlaylist(Mp3PlayerListFragment.addSongTo(searchResult.audios, item));
                Navigator.openMp3Player(getActivity());
            }
            if ("a_spec".equals(item.getType())) {
                Navigator.openMp3PlayerEntity(getActivity(), item);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Attaches again on each resume, on top of the attach in onCreate.
        presenter.attach(this);
    }

    @Override
    public void showTags(List<AlbumItem> tags) {
        // Null or empty tags leave recommendList unchanged; otherwise a header and one
        // AlbumListItem holding all tags are appended, without clearing earlier entries.
        if (CollectionUtils.isEmpty(tags)) {
            return;
        }
        recommendList.add(new HeaderItem("宝贝们都在搜"));
        recommendList.add(new AlbumListItem(tags));
        switchDisplayMode(0);
    }

    @Override
    public void showSuggestions(MixedContentEntity response) {
        suggestionList.clear();
        searchResult = response;

        // No-result case: an EmptyItem marker, a header and the response's own list, with no
        // sections and no trailing more-data item.
        if ("no_result_rec".equals(response.showType)) {
            suggestionList.add(new EmptyItem());
            suggestionList.add(new HeaderItem("热门推荐"));
            suggestionList.addAll(response.list);
            switchDisplayMode(2);
            return;
        }

        // Each non-empty list gets a header and its items, in the fixed order spec videos, spec
        // audios, videos, audios. For example, four videos and nothing else give a header, four
        // videos and the more-data entry: six items.
        if (!CollectionUtils.isEmpty(response.specVideos)) {
            suggestionList.add(new HeaderItem("视频专题"));
            suggestionList.addAll(response.specVideos);
        }
        if (!CollectionUtils.isEmpty(response.specAudios)) {
            suggestionList.add(new HeaderItem("音频专题"));
            suggestionList.addAll(response.specAudios);
        }

        if (!CollectionUtils.isEmpty(response.videos)) {
            suggestionList.add(new HeaderItem("视频"));
            suggestionList.addAll(response.videos);
        }
        if (!CollectionUtils.isEmpty(response.audios)) {
            suggestionList.add(new HeaderItem("音频"));
            suggestionList.addAll(response.audios);
        }

        // Appended even when every section is empty, so this branch always shows at least the
        // more-data entry.
        suggestionList.add(new CommonMoreDataEntity());

        switchDisplayMode(2);
    }

    /**
     * Mode 1 shows live results, mode 2 suggestions, and any other value, in practice 0, shows the
     * history header and WordListEntity (only when history is non-empty) followed by
     * recommendList.
     */
    private void switchDisplayMode(int switchItem) {
        displayList.clear();
        switch (switchItem) {
            case 1:
                displayList.addAll(searchResultList);
                break;
            case 2:
                displayList.addAll(suggestionList);
                break;
            default:
                if (!CollectionUtils.isEmpty(historyList)) {
                    displayList.add(new HeaderItem("搜索历史", (byte) 0));
                    displayList.add(new WordListEntity(historyList));
                }
                displayList.addAll(recommendList);
                break;
        }
        // The whole list is re-bound and fully notified on every switch, so no item-level
        // animations run.
        adapter.setItems(displayList);
        adapter.notifyDataSetChanged();
    }

    private void searchByKeyword(String item) {
        // setText fires the TextWatcher, so a repository search for the word runs before doSearch
        // asks the presenter for suggestions.
        edSerchKeyword.setText(item);
        doSearch();
    }

    /**
     * 搜索准备
     */
    private void doSearch() {
        // The network check comes first, so with no connection the keyboard stays open and an
        // empty keyword gets the network toast rather than the empty-input toast.
        if (!NetworkUtils.isNetworkConnected()) {
            ToastUtils.showToastRes(R.string.network_unconnected_check, Toast.LENGTH_SHORT);
            return;
        }
        String keyword = edSerchKeyword.getText().toString();
        DeviceUtils.hideSoftInput(getContext(), edSerchKeyword);
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showToast("请输入要搜索的内容", Toast.LENGTH_SHORT);
            return;
        }

        //开始搜索
        presenter.loadSuggestions(keyword);
        StatsReporter.report("", keyword, "", "search_word");

        //保存历史
        historyList = SearchPresenterImp.mergeHistory(keyword, historyList);

    }

    /**
     * Takes a raw List from the repository callback. Null and empty are treated alike and fall
     * back to mode 0 rather than showing an empty result list.
     */
    private void showSearchResults(List list) {
        searchResultList.clear();
        if (!CollectionUtils.isEmpty(list)) {
            searchResultList.addAll(list);
        }
        if (CollectionUtils.isEmpty(searchResultList)) {
            switchDisplayMode(0);
            return;
        }

        switchDisplayMode(1);
    }


    @Override
    public void onError(Throwable e) {
        // Logs before the null check, then shows the message as a toast only for a non-null error.
        LogUtils.printStackTrace(e);
        if (e != null) {
            ToastUtils.showToast(e.getMessage(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onDataLoaded(boolean showMoreView, List<? extends ListItem> data) {

    }

    public void onRetry() {

    }

    @Override
    public void onEmpty() {

    }
}
