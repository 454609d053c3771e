/*
 * Lets ViewModelProvider build HomeShopFragViewModel with a repository argument, which the default
 * no-argument factory cannot supply.
 */
package hussein.apps.talabaty.Fragments.HomeShop.ShopFirstScreen;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class HomeShopViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private HomeShopRepository homeShopRepository;

    HomeShopViewModelFactory(HomeShopRepository homeShopRepository) {
        this.homeShopRepository = homeShopRepository;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // modelClass is ignored: whatever class is requested gets this view model through an
        // unchecked cast.
        return (T) new HomeShopFragViewModel(homeShopRepository);
    }
}
