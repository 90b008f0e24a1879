package com.galnonix.oip.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.fenrania.android.core.engagements.preview.base.DataViewModel;

import java.util.List;

/**
 * Represents an abstract ViewModel that has support for filtering its data
 * based on a search query.
 *
 * @param <Data> The type of the data items represented by this ViewModel.
 */
public abstract class FilterableListViewModel<Data> extends DataViewModel<List<Data>> {

    private final MutableLiveData<String> query = new MutableLiveData<>();
    private boolean loading;
    private boolean enabled = true;
    /**
     * Changing this affects only the next query value; results already loaded are not filtered
     * again.
     */
    private boolean wildcardSearch = true;

    public FilterableListViewModel() {
        // Starting from an empty query means the full list loads as soon as the data is observed,
        // matched by "%" when wildcard search is on.
        query.setValue("");
    }

    @Override
    protected LiveData<List<Data>> createLiveData() {
        // Each new query value drops the previous loadItems source and observes a fresh one, so
        // only the latest query's results reach observers.
        return Transformations.switchMap(query, FilterableListViewModel.this::filterByQuery);
    }

    /**
     * Wraps the query in SQL wildcards when wildcard search is enabled and loads the items.
     */
    private LiveData<List<Data>> filterByQuery(String query) {
        // A null or empty query becomes "%", which matches every row; "abc" becomes "%abc%", which
        // matches it anywhere in the text.
        if (wildcardSearch) {
            if (TextUtils.isEmpty(query)) {
                query = "%";
            } else {
                query = "%" + query + "%";
            }
        }

        return loadItems(query);
    }

    /**
     * Loads the data items based on the given search query.
     *
     * @param query The search query.
     * @return The loaded items.
     */
    protected abstract LiveData<List<Data>> loadItems(String query);

    /**
     * Sets the search text query.
     *
     * @param query The search text query.
     */
    public void setQuery(String query) {
        // LiveData.setValue must run on the main thread, and each call runs filterByQuery again.
        this.query.setValue(query);
    }

    /**
     * Retrieves the current search text query.
     *
     * @return The search text query.
     */
    public String getQuery() {
        return query.getValue();
    }

    /**
     * Returns the loading state of the ViewModel.
     *
     * @return The loading state.
     */
    public boolean getLoading() {
        return loading;
    }

    /**
     * Sets the loading state of the ViewModel.
     *
     * @param loading The loading state.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Returns the enabled state of the ViewModel.
     *
     * @return The enabled state.
     */
    public boolean getEnabled() {
        return enabled;
    }

    /**
     * Sets the enabled state of the ViewModel.
     *
     * @param enabled The enabled state.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Sets whether wildcard search should be performed in the filter query.
     *
     * @param wildcardSearch {@code true} to enable wildcard search, {@code false} otherwise.
     */
    public void setWildcardSearch(boolean wildcardSearch) {
        this.wildcardSearch = wildcardSearch;
    }
}
