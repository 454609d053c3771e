/*
 * Holds one category screen's data across configuration changes. The constructor starts the first
 * category request, and later requests feed into the same merged stream that the fragment
 * observes. The selected tab index travels through a second LiveData.
 */
package hussein.apps.talabaty.Fragments.HomeShop.ShopSecondScreen;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import hussein.apps.talabaty.ModelApi.homeshop.HomeShopDetailsResponse;
import hussein.apps.talabaty.Utils.volley.Resource;

public class HomeShopDetailsFragViewModel extends ViewModel {
    MediatorLiveData<Resource<HomeShopDetailsResponse>> liveDataMerger = new MediatorLiveData<>();
    MutableLiveData<Integer> positionMutableLiveData = new MutableLiveData<>();

    private final HomeShopDetailsRepository homeShopDetailsRepository;

    HomeShopDetailsFragViewModel(HomeShopDetailsRepository homeShopDetailsRepository, String catId, int position) {
        this.homeShopDetailsRepository = homeShopDetailsRepository;
        getProductsList(catId);
    }

    void getProductsList(String categoryId) {
        MutableLiveData<Resource<HomeShopDetailsResponse>> catsLiveData = homeShopDetailsRepository.getChildCategories(categoryId);
        // Each call attaches another source and removes none of the earlier ones, so the merger
        // forwards every emission of every request made so far.
        liveDataMerger.addSource(catsLiveData, value -> {
            liveDataMerger.setValue(value);
        });
    }

    void getPositionMutableLiveData(int value) {
        positionMutableLiveData.postValue(value);
    }
}
