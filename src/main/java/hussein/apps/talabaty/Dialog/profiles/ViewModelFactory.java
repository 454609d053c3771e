/*
 * Builds a ProfileViewModel around the given ProfileRepository whatever class is requested, so it
 * should only be asked for ProfileViewModel.
 */
package hussein.apps.talabaty.Dialog.profiles;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private ProfileRepository profileRepository;

    ViewModelFactory(ProfileRepository profileRepository) {
        this.profileRepository = profileRepository;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // The cast is unchecked; the modelClass argument is not used.
        return (T) new ProfileViewModel(profileRepository);
    }
}
