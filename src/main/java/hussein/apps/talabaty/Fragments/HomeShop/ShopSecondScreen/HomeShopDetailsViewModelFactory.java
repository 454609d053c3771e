/*
 * Builds HomeShopDetailsFragViewModel with a repository, category id and position captured when
 * the factory is constructed, so a view model provider can create a view model whose constructor
 * needs arguments.
 */
package hussein.apps.talabaty.Fragments.HomeShop.ShopSecondScreen;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class HomeShopDetailsViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private HomeShopDetailsRepository homeShopDetailsRepository;
    String categoryId;
    int pos;

    HomeShopDetailsViewModelFactory(HomeShopDetailsRepository _homeShopDetailsRepository, String _categoryId, int _pos) {
        homeShopDetailsRepository = _homeShopDetailsRepository;
        categoryId = _categoryId;
        pos = _pos;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is not consulted; every view model this factory creates gets the same three
        // captured values.
        return (T) new HomeShopDetailsFragViewModel(homeShopDetailsRepository, categoryId, pos);
    }
}
