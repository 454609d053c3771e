/*
 * Hands out repositories for the shop, home-shop, orders and wallet screens through one shared
 * Injection object. Every provide method builds a new repository from the given Activity on each
 * call. Nothing is cached, so callers that need one shared repository must keep it themselves.
 */
package hussein.apps.talabaty.Fragments.Shop.di;

import android.app.Activity;

import hussein.apps.talabaty.Fragments.HomeShop.ShopFirstScreen.HomeShopRepository;
import hussein.apps.talabaty.Fragments.HomeShop.ShopSecondScreen.HomeShopDetailsRepository;
import hussein.apps.talabaty.Fragments.HomeShop.ShopThirdScreen.HomeShopCategoryProductRepository;
import hussein.apps.talabaty.Fragments.Orders.OrdersRepository;
import hussein.apps.talabaty.Fragments.Shop.SearchRepository;
import hussein.apps.talabaty.Fragments.Wallet.WalletRepository;

public class Injection {

    /**
     * Created on the first getInstance call and returned by every later call, since nothing else
     * assigns it.
     */
    private static Injection injection;

    public static Injection getInstance() {
        if (injection == null) {
            synchronized (Injection.class) {
                injection = new Injection();
            }
        }
        return injection;
    }

    /**
     * Each call builds a new SearchRepository, so two calls give two distinct objects.
     */
    public SearchRepository provideSearchRepository(Activity activity) {
        return new SearchRepository(activity);
    }

    public HomeShopDetailsRepository provideHomeShopDetailsRepository(Activity activity) {
        return new HomeShopDetailsRepository(activity);
    }

    public HomeShopRepository provideHomeShopRepository(Activity activity) {
        return new HomeShopRepository(activity);
    }

    public OrdersRepository provideOrdersRepository(Activity activity) {
        return new OrdersRepository(activity);
    }

    public WalletRepository provideWalletRepository(Activity activity) {
        return new WalletRepository(activity);
    }

    public HomeShopCategoryProductRepository provideHomeShopCategoryProductRepository(Activity activity) {
        return new HomeShopCategoryProductRepository(activity);
    }
}
