/*
 * Holds the wallet response for observers. Construction fetches it from the repository at once,
 * and liveDataMerger forwards each value of the repository's LiveData.
 */
package hussein.apps.talabaty.Fragments.Wallet;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import hussein.apps.talabaty.Model.wallet.WalletResponse;
import hussein.apps.talabaty.Utils.volley.Resource;

public class WalletFragViewModel extends ViewModel {
    MediatorLiveData<Resource<WalletResponse>> liveDataMerger = new MediatorLiveData<>();
    private final WalletRepository walletRepository;

    WalletFragViewModel(WalletRepository walletRepository) {
        this.walletRepository = walletRepository;
        // The fetch starts as soon as the ViewModel is created.
        getWallet();
    }

    void getWallet() {
        MutableLiveData<Resource<WalletResponse>> walletData = walletRepository.getWallet();

        // Each value the repository posts is copied into liveDataMerger, whose observers receive
        // it.
        liveDataMerger.addSource(walletData, walletRes -> liveDataMerger.setValue(walletRes));
    }

}
