/*
 * Holds two observable integers shared through the ViewModel: a selected tab id, which starts at
 * the home shop fragment, and a navigation action id, which starts at its global action. Both
 * setters use setValue, so they must run on the main thread.
 */
package hussein.apps.talabaty.Viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import hussein.apps.talabaty.R;

public class ActivitySharedViewModel extends ViewModel {
    private final MutableLiveData<Integer> selectedTabId = new MutableLiveData<>(R.id.homeShopFragment);
    private final MutableLiveData<Integer> selectedNavDes = new MutableLiveData<>(R.id.action_global_homeShopFragment);

    public void setSelectedTabId(Integer tabId) {
        selectedTabId.setValue(tabId);
    }

    public LiveData<Integer> getSelectedTabId() {
        return selectedTabId;
    }
    public void setselectedNavDes(Integer destinationId) {
        selectedNavDes.setValue(destinationId);
    }

    public LiveData<Integer> getselectedNavDes() {
        return selectedNavDes;
    }
}
