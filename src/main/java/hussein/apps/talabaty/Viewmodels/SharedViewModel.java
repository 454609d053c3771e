/*
 * Holds two observable flags that both start false. reload() sets one flag to true and
 * getSelected() exposes it, while setHeader and getHeader write and read the other flag. Nothing
 * here sets the reload flag back to false.
 */
package hussein.apps.talabaty.Viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SharedViewModel extends ViewModel {
    private final MutableLiveData<Boolean> reloaded = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> setHeader = new MutableLiveData<>(false);
    public void reload() {
        reloaded.setValue(true);
    }

    /**
     * Exposes the flag that reload() sets.
     */
    public LiveData<Boolean> getSelected() {
        return reloaded;
    }

    public void setHeader(boolean setHeader) {
        this.setHeader.setValue(setHeader);
    }

    public LiveData<Boolean> getHeader() {
        return setHeader;
    }
}
