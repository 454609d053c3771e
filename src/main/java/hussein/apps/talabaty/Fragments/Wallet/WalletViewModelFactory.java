/*
 * Builds WalletFragViewModel around the repository given to the constructor, because the default
 * factory cannot pass that constructor argument.
 */
package hussein.apps.talabaty.Fragments.Wallet;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class WalletViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private WalletRepository walletRepository;

    WalletViewModelFactory(WalletRepository walletRepository) {
        this.walletRepository = walletRepository;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is ignored, so this factory may only be asked for WalletFragViewModel; any
        // other class gets a WalletFragViewModel cast to T.
        return (T) new WalletFragViewModel(walletRepository);
    }
}
