/*
 * Connects edits in SearchActivity's search box to its suggestion logic. After each change it
 * turns showSuggestions on, hides the result pane when the box is empty, puts the cursor at the
 * end and calls updateSuggestions. It reads package-private fields of SearchActivity, so it has to
 * stay in the same package.
 */
package com.tormeren.dratatro.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {
    final SearchActivity searchActivity;

    SearchTextWatcher(SearchActivity activity) {
        super();
        this.searchActivity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        searchActivity.showSuggestions = true;
        if (TextUtils.isEmpty(this.searchActivity.edSerchKeyword.getText().toString())) {
            // Only emptying the box hides the results; other edits leave the result pane as it is.
            searchActivity.flSearchResult.setVisibility(View.GONE);
        }
        // Programmatic setText from a bubble or suggestion tap also comes through here, so the
        // cursor ends after the inserted word.
        this.searchActivity.edSerchKeyword.setSelection(this.searchActivity.edSerchKeyword.getText().length());
        this.searchActivity.updateSuggestions();
    }

    @Override
    public final void beforeTextChanged(CharSequence aCharSequence, int aInt, int aInt2, int aInt3) {
        // Ignore
    }

    @Override
    public final void onTextChanged(CharSequence aCharSequence, int aInt, int aInt2, int aInt3) {
        // Ignore
    }
}
