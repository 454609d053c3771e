/*
 * Exposes the shop home screen's explore result to observers. On construction it asks the
 * repository for a request's LiveData and relays every value that LiveData emits through one
 * MediatorLiveData.
 */
package hussein.apps.talabaty.Fragments.HomeShop.ShopFirstScreen;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import hussein.apps.talabaty.ModelApi.homeshop.HomeShopResponse;
import hussein.apps.talabaty.Utils.volley.Resource;

public class HomeShopFragViewModel extends ViewModel {

    private final HomeShopRepository homeShopRepository;
     MediatorLiveData<Resource<HomeShopResponse>> liveDataMerger = new MediatorLiveData<>();

    HomeShopFragViewModel(HomeShopRepository homeShopRepository) {
        this.homeShopRepository = homeShopRepository;
        getExplore();
    }

    void getExplore() {
        final MutableLiveData<Resource<HomeShopResponse>> source
                = homeShopRepository.getExplore();
        // Sources are observed only while liveDataMerger has active observers, so a late observer
        // still gets the latest value.
        liveDataMerger.addSource(source, apiResponse -> {
             liveDataMerger.setValue(apiResponse);
        });
    }
}
