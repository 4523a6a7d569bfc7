/*
 * Deletes one saved search from a SearchListAdapter's list when its delete control is clicked,
 * redraws the list, and saves the shorter list through ApiData. The store is chosen by the
 * adapter's title: product, page and post each have their own store, and any other title goes to
 * the custom store.
 */
package app.product.ui;

import android.view.View;

import com.galvanor.app252098.network.ApiData;

public final class RemoveItemClickListener implements View.OnClickListener {
    public final int position;
    public final SearchListAdapter adapter;

    public RemoveItemClickListener(SearchListAdapter searchListAdapter, int position) {
        this.adapter = searchListAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        SearchListAdapter searchListAdapter = this.adapter;
        // position is the index captured when the row was bound, and the item is removed by that
        // index; an index outside the list throws IndexOutOfBoundsException before anything is
        // saved.
        searchListAdapter.searchItemList.remove(this.position);
        // Every row is rebound, so each captures its new position.
        searchListAdapter.notifyDataSetChanged();
        // title must be non-null, because hashCode is called on it directly.
        String type = searchListAdapter.title;
        // Saves the shortened history under the list's content type; any other type falls through to the default store
        switch (type.hashCode()) {
            // A matching hash is not enough on its own: equals must also hold, and on a mismatch
            // break leads to the custom save below.
            case -309474065:
                if (type.equals("product")) {
                    if (ApiData.instance == null) {
                        ApiData.instance = new ApiData();
                    }
                    ApiData.saveProductSearches(searchListAdapter.context, searchListAdapter.searchItemList);
                    return;
                }
                break;
            case 3433103:
                if (type.equals("page")) {
                    if (ApiData.instance == null) {
                        ApiData.instance = new ApiData();
                    }
                    ApiData.savePageSearches(searchListAdapter.context, searchListAdapter.searchItemList);
                    return;
                }
                break;
            case 3446944:
                if (type.equals("post")) {
                    if (ApiData.instance == null) {
                        ApiData.instance = new ApiData();
                    }
                    ApiData.savePostSearches(searchListAdapter.context, searchListAdapter.searchItemList);
                    return;
                }
                break;
        }
        // As in each branch above, the ApiData instance is created on first use before
        // saveCustomSearches.
        if (ApiData.instance == null) {
            ApiData.instance = new ApiData();
        }
        ApiData.saveCustomSearches(searchListAdapter.context, searchListAdapter.searchItemList);
    }
}
