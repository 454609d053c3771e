/*
 * Exposes pages of orders through one MediatorLiveData. Each getOrders call asks the repository
 * for a page and adds that LiveData as a source whose Resource values are passed on unchanged, so
 * one observer sees every page's updates.
 */
package hussein.apps.talabaty.Fragments.Orders;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import hussein.apps.talabaty.Fragments.OrdersResponse;
import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.Utils.volley.Resource;

public class OrdersFragViewModel extends ViewModel {
    private final OrdersRepository ordersRepository;

    MediatorLiveData<Resource<OrdersResponse>> liveDataMerger = new MediatorLiveData<>();

    OrdersFragViewModel(OrdersRepository ordersRepository) {
        this.ordersRepository = ordersRepository;
        // When the app-wide reload flag is raised, the first page is not loaded here and is left
        // to the caller.
        if (!GaldaLorApp.reloadOrders)
            getOrders("");
    }

    void getOrders(String nextPageToken) {
        MutableLiveData<Resource<OrdersResponse>> data = ordersRepository.getOrders(nextPageToken);
        // Every call adds a new source that stays attached, so earlier pages keep forwarding their
        // updates.
        liveDataMerger.addSource(data, liveDataMerger::setValue);
    }
}
