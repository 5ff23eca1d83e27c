/*
 * Search screen with two modes, chosen by the EXTRA_SEARCH_TYPE intent value (1 when missing).
 * Mode 1 loads recommended words and looks up suggestions through LegacyItemRepository; mode 2
 * loads hot words and uses ItemRepository. Typing goes through SearchTextWatcher to
 * updateSuggestions: non-empty text fetches suggestions, empty text shows saved history with a
 * clear footer. performSearch checks the network, hides the list and keyboard, passes the word to
 * SearchFragment and records it through the presenter. showResults fills the StellarMapLayout with
 * word bubbles; tapping a bubble searches that word. showSuggestions decides whether late
 * suggestion results are shown.
 */
package com.tormeren.dratatro.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.dratatro.common.model.ListItem;
import com.dratatro.common.util.DeviceUtils;
import com.dratatro.common.util.NetworkUtils;
import com.dratatro.common.util.ResourceUtils;
import com.dratatro.common.util.ToastUtils;
import com.dratatro.common.bus.ViewUtils;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.tormeren.dratatro.MyApplication;
import com.tormeren.dratatro.adapter.SearchHistoryAdapter;
import com.tormeren.dratatro.adapter.StellarMapAdapter;
import com.tormeren.dratatro.dao.entity.Item;
import com.tormeren.dratatro.dao.entity.WordRecord;
import com.tormeren.dratatro.repository.ItemRepository;
import com.tormeren.dratatro.repository.LegacyItemRepository;
import com.tormeren.dratatro.footer.WordEntity;
import com.tormeren.dratatro.model.media.CircleTextEntity;
import com.tormeren.dratatro.mvp.contract.search.SearchContract;
import com.tormeren.dratatro.ui.fragment.SearchFragment;
import com.tormeren.dratatro.ui.widget.ClearEditText;
import com.tormeren.dratatro.ui.widget.StellarMapLayout;
import com.tormeren.dratatro.ui.widget.dialog.DialogFactory;
import com.tormeren.dratatro.ui.widget.dialog.SearchSlideDialog;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 儿歌搜索界面
 */

public class SearchActivity extends MvpActivity implements SearchContract.SearchView {
    /**
     * Callers put 1 or 2 here; any other value behaves like 1 in some checks and like neither mode
     * in others.
     */
    public static String EXTRA_SEARCH_TYPE = "ext_search_type";
    /**
     * No line in this class assigns it, yet onCreate calls attachView on it right after
     * inject(this).
     */
    SearchContract.SearchPresenter presenter;

    @BindView(R.id.edSerchKeyword)
    ClearEditText edSerchKeyword;
    @BindView(R.id.flSearchResult)
    FrameLayout flSearchResult;
    SearchFragment resultFragment;

    @BindView(R.id.stellarLayout)
    StellarMapLayout stellarLayout;

    @BindView(R.id.lvHistoryAss)
    ListView lvHistoryAss;

    @BindView(R.id.toolbar_back_image)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_right_image)
    ImageView toolbarRightImage;
    private SearchHistoryAdapter historyAdapter;
    private StellarMapAdapter stellarAdapter;
    /**
     * One footer shared by the history and suggestion lists; its clear row is shown only for
     * history.
     */
    private View historyFooter;
    /**
     * Copy of the history last shown, passed to updateHistory when a search runs.
     */
    private List<WordEntity> historyCache = new ArrayList<>();
    /**
     * Backing list of historyAdapter; it may hold WordEntity, WordRecord or Item objects.
     */
    private List<ListItem> suggestions = new ArrayList<>();
    private int searchType;
    /**
     * A box tap or a text change sets it true, and performSearch sets it false. Text set from a
     * bubble or suggestion tap runs the watcher, which sets it true and starts a lookup.
     * performSearch then sets it false, so those results stay hidden.
     */
    boolean showSuggestions = false;
    /**
     * In mode 2 the adapter and layout are set up only on the first hot-word load.
     */
    boolean firstStellarLoad = true;
    private List<CircleTextEntity> stellarItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        getAppComponent().inject(this);
        // attachView comes before any presenter call below.
        presenter.attachView(this);
        searchType = getIntent().getIntExtra(EXTRA_SEARCH_TYPE, 1);
        resultFragment = SearchFragment.newInstance(searchType);
        // Inflated without a parent; it is added to the list the first time the history adapter is
        // created.
        historyFooter = LayoutInflater.from(this).inflate(R.layout.search_historylist_foot, null);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.flSearchResult, resultFragment);
        ft.show(resultFragment).commit();
        stellarAdapter = new StellarMapAdapter(this);

        edSerchKeyword.setOnClickListener(this::onSearchBoxClick);
        // Bubbles are expected to be CircleTextEntity; onTrackChanged casts them.
        stellarAdapter.listener = obj -> onTrackChanged((ListItem) obj);
        edSerchKeyword.addTextChangedListener(new SearchTextWatcher(this));
        historyFooter.findViewById(R.id.linHistoryFoot).setOnClickListener(this::onClearHistoryClick);
        lvHistoryAss.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> onSuggestionItemClick(parent, view, position, id));
        edSerchKeyword.setOnEditorActionListener((TextView view, int actionId, KeyEvent event) -> onEditorAction(view, actionId, event));
        ViewUtils.setOnClick(this::onBackClick, toolbarBack);
        ViewUtils.setOnClick(this::onLoadingClick, toolbarRightImage);
        stellarLayout.setStellarListener(this::onStellarRefresh);
        // Each mode has a one-time load guarded by a MyApplication flag. The flag is set right
        // after the call, so the load runs again only if the flag becomes false again.
        if (searchType == 1) {
            presenter.loadRecommend();
            if (!MyApplication.isDebugMode) {
                LegacyItemRepository.loadFirstValue(this::removeKeyword);
                MyApplication.isDebugMode = true;
            }
        } else {
            presenter.loadNextHotWords();
            if (!MyApplication.isNetworkReceiverEnabled) {
                ItemRepository.loadFirstValue(this::saveKeyword);
                MyApplication.isNetworkReceiverEnabled = true;
            }
        }
    }

    private void removeKeyword(String keyword) {
        presenter.removeKeyword(keyword);
    }

    private void saveKeyword(String keyword) {
        presenter.saveKeyword(keyword);
    }

    @Override
    public void onError(Throwable error) {
        // A null error is ignored; otherwise its message is shown as a short toast.
        if (error != null) ToastUtils.showToast(error.getMessage(), Toast.LENGTH_SHORT);
    }

    private void onSearchBoxClick(View view) {
        showSuggestions = true;
        updateSuggestions();
    }

    private void onTrackChanged(ListItem obj) {
        CircleTextEntity data = (CircleTextEntity) obj;
        edSerchKeyword.setText(data.word);
        AnalyticsFacade.trackSsTjc(this);
        // setText has already run the watcher, so performSearch here also hides the suggestions
        // that setText started.
        performSearch();
    }

    private void onClearHistoryClick(View v) {
        // Passes an empty word and no cache, then hides the list right away without waiting for a
        // result.
        presenter.updateHistory(searchType, "", null);
        lvHistoryAss.setVisibility(View.GONE);
    }

    private void onSuggestionItemClick(AdapterView<?> parent, View view, int position, long id) {
        String keyWord = "";
        // The footer row sits at position suggestions.size(). With 3 suggestions, a tap at
        // position 3 fails this check and does nothing.
        if (suggestions != null && position < suggestions.size()) {
            ListItem item = suggestions.get(position);
            // An entry of any other type leaves the word empty, and performSearch then shows the
            // empty-input toast.
            if (item instanceof WordEntity) keyWord = ((WordEntity) item).word;
            else if (item instanceof WordRecord)
                keyWord = ((WordRecord) item).word;
            else if (item instanceof Item) keyWord = ((Item) item).word;
            edSerchKeyword.setText(keyWord);
            performSearch();
        }
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Enter and any of these five IME actions start a search.
        if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_NEXT) {
            performSearch();
        }
        // Always returns true, so every editor action counts as handled, even one that starts no
        // search.
        return true;
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onLoadingClick(View v) {
        AnalyticsFacade.trackSouSuoAnniu(this);
        performSearch();
    }

    private void onStellarRefresh() {
        // Only mode 2 fetches a new batch of hot words; in mode 1 a refresh does nothing.
        if (searchType == 2) {
            presenter.loadNextHotWords();
        }
    }

    final void updateSuggestions() {
        String word = edSerchKeyword.getText().toString();
        if (!TextUtils.isEmpty(word)) {
            // The lookup is asynchronous; mode 1 results go to showKeywordResults, the rest to
            // showSuggestionResults.
            if (searchType == 1)
                LegacyItemRepository.search(word, this::showKeywordResults);
            else ItemRepository.search(word,this::showSuggestionResults);
        } else {
            // With empty text the list shows saved history, and historyCache keeps the same words
            // for the next updateHistory call.
            List<WordEntity> history = presenter.getHistory(searchType);
            suggestions.clear();
            suggestions.addAll(history);
            historyCache.clear();
            historyCache.addAll(history);
            // The adapter and footer are attached only once; later calls only refill suggestions.
            if (historyAdapter == null) {
                historyAdapter = new SearchHistoryAdapter(this, suggestions);
                lvHistoryAss.setAdapter(historyAdapter);
                lvHistoryAss.addFooterView(historyFooter);
            }
            historyFooter.findViewById(R.id.linHistoryFoot).setVisibility(View.VISIBLE);
            // Acts as a toggle. A hidden list is shown only when history exists; a visible list is
            // hidden. With history present, the first box tap shows it and the second hides it.
            if (lvHistoryAss.getVisibility() == View.GONE) {
                if (suggestions.size() > 0) {
                    lvHistoryAss.setVisibility(View.VISIBLE);
                    historyAdapter.notifyDataSetChanged();
                }
            } else {
                lvHistoryAss.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Mode 1 callback; it does the same work as showSuggestionResults.
     */
    private void showKeywordResults(List results) {
        suggestions.clear();
        suggestions.addAll(results);
        refreshSuggestionList();
    }

    private void showSuggestionResults(List results) {
        suggestions.clear();
        suggestions.addAll(results);
        refreshSuggestionList();
    }

    private void refreshSuggestionList() {
        // If a search ran before the results came back, the list stays hidden.
        if (!showSuggestions) {
            lvHistoryAss.setVisibility(View.GONE);
            return;
        }

        if (historyAdapter == null) {
            historyAdapter = new SearchHistoryAdapter(this, suggestions);
            lvHistoryAss.setAdapter(historyAdapter);
            lvHistoryAss.addFooterView(historyFooter);
        }
        // Suggestions never show the clear-history footer.
        historyFooter.findViewById(R.id.linHistoryFoot).setVisibility(View.GONE);
        if (suggestions.size() > 0) {
            lvHistoryAss.setVisibility(View.VISIBLE);
            historyAdapter.notifyDataSetChanged();
        } else {
            lvHistoryAss.setVisibility(View.GONE);
        }
    }

    private void performSearch() {
        // Without a network, only a dialog is shown; the list, keyboard and flag are left as they
        // are.
        if (!NetworkUtils.isNetworkConnected()) {
            DialogFactory.showNetworkDialog(getSupportFragmentManager(), ResourceUtils.getString(R.string.network_unconnected), ResourceUtils.getString(R.string.i_see));
            return;
        }
        // Cleared before the empty check, so even an empty submit hides the list and the keyboard.
        showSuggestions = false;
        lvHistoryAss.setVisibility(View.GONE);
        String word = edSerchKeyword.getText().toString();
        DeviceUtils.hideKeyboard(this, edSerchKeyword);
        if (TextUtils.isEmpty(word)) {
            ToastUtils.showToast("请输入要搜索的内容", Toast.LENGTH_SHORT);
            return;
        }
        if (resultFragment != null) resultFragment.search(word);
        flSearchResult.setVisibility(View.VISIBLE);
        // History is updated after the search starts, using historyCache from the last history
        // display.
        presenter.updateHistory(searchType, word, historyCache);
    }

    @Override
    public final void onDataLoaded(boolean success, List<? extends ListItem> data) {
        // Ignore
    }

    @Override
    public final void showResults(List<CircleTextEntity> items) {
        if (items != null) {
            stellarLayout.setVisibility(View.VISIBLE);
            if (searchType == 2) {
                // In mode 2 the first load sets the adapter. Later loads refill stellarItems, the
                // list the adapter already holds, and do not reset the layout.
                stellarAdapter.columnCount = 10;
                stellarAdapter.viewType = 2;
                stellarLayout.setRegularity(3);
                stellarItems.clear();
                stellarItems.addAll(items);
                if (firstStellarLoad) {
                    stellarAdapter.items = this.stellarItems;
                    stellarLayout.setAdapter(stellarAdapter);
                    stellarLayout.show();
                    firstStellarLoad = false;
                }
            } else {
                // In mode 1 each call sets the adapter again and redraws.
                stellarLayout.setRegularity(2);
                stellarAdapter.items = items;
                stellarLayout.setAdapter(stellarAdapter);
                stellarLayout.show();
            }
            // The slide dialog is shown once in mode 1; after that the flag blocks it.
            if (searchType == 1 && !MyApplication.isCrashRestarting) {
                SearchSlideDialog.newInstance().show(getSupportFragmentManager(), "");
                MyApplication.isCrashRestarting = true;
            }
        }
    }

    @Override
    public final void onRefresh() {
        // Ignore
    }

    @Override
    public final void onNoMoreData() {
        // Ignore
    }
}
