/*
 * Base for the shop screens. It can keep one inflated root view across view recreation, and it
 * offers static helpers for search-click logging. saveUserLog reads the app-wide FRAGMENT_NAME and
 * maps it through getLastFragmentFromShop to "category_list" or "product_list". It then hands a
 * JSON record to Logger.
 */
package hussein.apps.talabaty.Fragments.Shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.Model.Logger;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseFragment extends Fragment {
    /**
     * Lives as long as the fragment instance, so it outlasts onDestroyView and is handed back on
     * the next view creation.
     */
    private View rootView = null;
    protected Boolean hasInitializedRootView = false;

    /**
     * Inflates only on the first call. Later calls return the cached view whatever layoutResId or
     * container they pass, so the first layout stays in use.
     */
    protected View getPersistentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState, int layoutResId) {
        if (rootView == null) {
            rootView = inflater.inflate(layoutResId, container, false);
        }
        return rootView;
    }

    /**
     * Inflates fragment_shop fresh on every call and does not use the getPersistentView cache.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_shop, container, false);
        setHasOptionsMenu(true);
        return rootView;

    }

    public static void saveUserLog() {
        // FRAGMENT_NAME is shared app state that other screens set; it must not be null, because a
        // switch on a null String throws NullPointerException.
        String currentScreen = getLastFragmentFromShop(GaldaLorApp.getInstance().FRAGMENT_NAME);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("current_tab", "shop");
            jsonObject.put("current_view", currentScreen);
            jsonObject.put("timestamp", Utils.getCurrentTimeStamp());
            jsonObject.put("action", "click_on_search");
            Logger.getInstance().addUserLog(jsonObject);
        } catch (JSONException e) {
            // If building the JSON fails, the trace is printed and no user log entry is added.
            e.printStackTrace();
        }
    }

    /**
     * Only "ProductsFragment" yields "product_list"; every other value falls to the default.
     */
    public static String getLastFragmentFromShop(String FRAGMENT_NAME) {
        int i = -1;
        String category = "category_list";

        // Example: "ProductsFragment" sets i = 3 and returns "product_list". "SubCategoryFragment"
        // sets i = 1, and an unknown name such as "" leaves i = -1; both return "category_list".
        switch (FRAGMENT_NAME) {
            case "MainCategoryFragment":
                i = 0;
                break;
            case "SubCategoryFragment":
                i = 1;
                break;
            case "ProductsFragment":
                i = 3;
                break;
            case "SubSubCategoryFragment":
                i = 2;
        }
        switch (i) {
            case 0:
            case 1:
            case 2:
            default:
                category = "category_list";

                break;
            case 3:
                category = "product_list";
                break;
        }
        return category;
    }
}
