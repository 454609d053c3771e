/*
 * Builds OrdersFragViewModel around one given OrdersRepository, which a no-argument factory could
 * not pass in.
 */
package hussein.apps.talabaty.Fragments.Orders;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class OrdersViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private OrdersRepository ordersRepository;


    OrdersViewModelFactory(OrdersRepository ordersRepository) {
        this.ordersRepository = ordersRepository;

    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {

        // Whatever class is requested, the same repository is handed to a new OrdersFragViewModel.
        return (T) new OrdersFragViewModel(ordersRepository);
    }
}
