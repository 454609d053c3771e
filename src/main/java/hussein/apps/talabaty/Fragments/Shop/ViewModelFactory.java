/*
 * Builds the search screen's view model from a SearchRepository given when the factory is
 * constructed.
 */
package hussein.apps.talabaty.Fragments.Shop;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private SearchRepository searchRepository;

    ViewModelFactory(SearchRepository searchRepository) {
        this.searchRepository = searchRepository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Whatever modelClass asks for, a new SearchFragViewModel is returned, built on the one
        // stored repository.
        return (T) new SearchFragViewModel(searchRepository);
    }
}
