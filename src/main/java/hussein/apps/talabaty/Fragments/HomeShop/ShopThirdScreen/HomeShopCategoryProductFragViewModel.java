/*
 * Holds the live data that the category product screen observes: child categories, products, and
 * the arguments that drive the top tabs. The constructor reads the category list and the selected
 * position from the fragment arguments and publishes those arguments at once. It then either loads
 * products for an explicit category_id, or first loads the child categories of the selected
 * category. Each child category response that carries data then starts a product load for the
 * child at GaldaLorApp.childPosition. Repository calls return new live data, which the two
 * mediators merge into fields the view can observe for its whole lifetime.
 */
package hussein.apps.talabaty.Fragments.HomeShop.ShopThirdScreen;

import android.os.Bundle;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import hussein.apps.talabaty.Adapter.ChildType;
import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.ModelApi.homeshop.ChildProductData;
import hussein.apps.talabaty.ModelApi.homeshop.HomeShopDetailsResponse;
import hussein.apps.talabaty.Realm.Category;
import hussein.apps.talabaty.Utils.volley.Resource;

import java.util.List;

public class HomeShopCategoryProductFragViewModel extends ViewModel {

    private final HomeShopCategoryProductRepository homeShopCategoryProductRepository;
    MediatorLiveData<Resource<HomeShopDetailsResponse>> liveDataCategoryMerger = new MediatorLiveData<>();
    MediatorLiveData<Resource<ChildProductData>> liveDataProductMerger = new MediatorLiveData<>();
    MutableLiveData<Resource<Bundle>> liveDataTopCats = new MutableLiveData();


    HomeShopCategoryProductFragViewModel(HomeShopCategoryProductRepository _homeShopCategoryProductRepository, String categoryId, int pos, Bundle arguments) {
        homeShopCategoryProductRepository = _homeShopCategoryProductRepository;
        List<Category> categoryList = (List<Category>) arguments.getSerializable("categoryList");
        int position = arguments.getInt("position");
        getTopCategories(arguments);
        String child_type = categoryList.get(position).getChild_type();
        // A category_id above zero takes priority over the list selection: products load for that
        // id, with the selected category's child type and no query parameters. Otherwise a
        // category whose child type is products or offerProducts loads nothing here.
        if (arguments.getLong("category_id", 0) > 0) {
            getCategoryProduct(String.valueOf(arguments.getLong("category_id", 0)), categoryList.get(position).getChild_type(), "");
        } else if (!child_type.equals(ChildType.products.name()) && !child_type.equals(ChildType.offerProducts.name())) {
            getChildCategories(String.valueOf(categoryList.get(position).getId()));
        }
    }

    void getChildCategories(String id) {
        MutableLiveData<Resource<HomeShopDetailsResponse>> categoryLiveData = homeShopCategoryProductRepository.getChildCategories(id);

        // Every resource, including loading and error states, is forwarded to observers. A product
        // load starts only when the resource carries data.
        liveDataCategoryMerger.addSource(categoryLiveData, response -> {
            liveDataCategoryMerger.setValue(response);
            if (response.getData() != null) {
                // The child index comes from the shared GaldaLorApp.childPosition rather than from
                // a parameter. It must therefore be set, and be inside the returned categories
                // list, before this response arrives.
                getCategoryProduct(String.valueOf(response.getData().getData().getCategories().get(GaldaLorApp.childPosition).getId()),
                        response.getData().getData().getCategories().get(GaldaLorApp.childPosition).getChild_type(), "");
            }
        });
    }

    void getCategoryProduct(String id, String child_type, String queryParams) {
        MutableLiveData<Resource<ChildProductData>> productLiveData = homeShopCategoryProductRepository.getProducts(id, child_type, queryParams);

        // Each call attaches another source to the same mediator. Earlier requests that are still
        // pending therefore keep forwarding into it as well.
        liveDataProductMerger.addSource(productLiveData, response -> {
            liveDataProductMerger.setValue(response);
        });
    }

    /**
     * Wraps the arguments bundle in a success resource without making any request, so observers of
     * the top tabs get it immediately.
     */
    void getTopCategories(Bundle _arguments) {
        Resource<Bundle> bundleResource = new Resource<>();
        liveDataTopCats.setValue(bundleResource.success(_arguments));
    }

}
