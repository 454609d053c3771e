/*
 * Creates HomeShopCategoryProductFragViewModel with constructor arguments that a view model
 * provider cannot supply itself: the repository, a category id, a position and the fragment's
 * arguments bundle, all captured when the factory is built.
 */
package hussein.apps.talabaty.Fragments.HomeShop.ShopThirdScreen;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class HomeShopCategoryProductViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private HomeShopCategoryProductRepository homeShopCategoryProductRepository;
    String categoryId;
    int pos;
    Bundle arguments;

    HomeShopCategoryProductViewModelFactory(HomeShopCategoryProductRepository _homeShopCategoryProductRepository, String _categoryId, int _pos, Bundle _arguments) {
        homeShopCategoryProductRepository = _homeShopCategoryProductRepository;
        categoryId = _categoryId;
        pos = _pos;
        arguments = _arguments;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is not consulted. The bundle must hold categoryList and position, because the
        // view model reads both as soon as it is constructed.
        return (T) new HomeShopCategoryProductFragViewModel(homeShopCategoryProductRepository, categoryId, pos, arguments);
    }
}
