/*
 * Keeps the search screen's state across configuration changes. It forwards search and cancel
 * calls to the repository it was built with, and holds the list's scroll state between
 * saveRecyclerViewState and restoreRecyclerViewState.
 */
package hussein.apps.talabaty.Fragments.Shop;

import android.os.Parcelable;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;

import hussein.apps.talabaty.Utils.volley.Resource;

public class SearchFragViewModel extends ViewModel {

    private SearchRepository searchRepository;
    private Parcelable mRecyclerViewState;

    SearchFragViewModel(SearchRepository searchRepository) {
        this.searchRepository = searchRepository;
    }

    /**
     * Each call returns a new LiveData from the repository, so callers must observe the returned
     * instance and not an earlier one.
     */
    MutableLiveData<Resource<ProductsByCategoryResponse>> getProductsList(String searchText) {
        return searchRepository.getListOfProducts(searchText);
    }

    void cancelRequestByTag() {
        searchRepository.cancelVolleyRequest();
    }

    public void saveRecyclerViewState(RecyclerView.LayoutManager layoutManager) {
        mRecyclerViewState = layoutManager.onSaveInstanceState();
    }

    public void restoreRecyclerViewState(RecyclerView.LayoutManager layoutManager) {
        layoutManager.onRestoreInstanceState(mRecyclerViewState);
    }
}
