package hussein.apps.talabaty.Utils.livedata;

import androidx.lifecycle.MutableLiveData;

import hussein.apps.talabaty.Utils.volley.Resource;

/**
 * This class to represent Loading/Data Load state for LiveData manage it.
 * @param <T> type of the loaded data
 */

public class StateLiveData<T> extends MutableLiveData<Resource<T>> {

    /**
     * Each post builds a new Resource, so observers never share a mutated instance; postValue may
     * drop intermediate values when posts arrive faster than the main thread delivers them.
     */
    public void postLoading() {
        postValue(new Resource<T>().loading());
    }

    public void postError(Throwable throwable) {
        postValue(new Resource<T>().error(throwable));
    }

    public void postSuccess(T data) {
        postValue(new Resource<T>().success(data));
    }

    public void postComplete() {
        postValue(new Resource<T>().complete());
    }

}
