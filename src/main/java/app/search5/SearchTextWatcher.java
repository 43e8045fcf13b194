/*
 * Pushes the search box text into the fragment view model's query after every edit; the other two
 * TextWatcher callbacks do nothing.
 */
package app.search5;

import android.text.Editable;
import android.text.TextWatcher;

import com.torsano.ui.search.SearchFragment;

public final class SearchTextWatcher implements TextWatcher {

    public final SearchFragment fragment;

    public SearchTextWatcher(SearchFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        SearchFragment.Companion companion = SearchFragment.Companion;
        // String.valueOf turns a null Editable into the text "null" instead of throwing. Each
        // change replaces the query value, so only the latest text is kept.
        this.fragment.getViewModel().getQuery().setValue(String.valueOf(editable));
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // No implementation needed
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // No implementation needed
    }
}
