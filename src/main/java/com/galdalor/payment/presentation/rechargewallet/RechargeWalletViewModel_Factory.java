/*
 * Builds RechargeWalletViewModel for Dagger. get asks the provider for a WalletRepository on every
 * call and passes it to newInstance, so each get returns a new view model. The static create and
 * newInstance let the component build the factory or the view model without calling constructors
 * itself.
 */
package com.galdalor.payment.presentation.rechargewallet;

import com.galdalor.payment.data.repo.WalletRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RechargeWalletViewModel_Factory implements Factory<RechargeWalletViewModel> {
  private final Provider<WalletRepository> walletRepositoryProvider;

  public RechargeWalletViewModel_Factory(Provider<WalletRepository> walletRepositoryProvider) {
    this.walletRepositoryProvider = walletRepositoryProvider;
  }

  @Override
  public RechargeWalletViewModel get() {
    return newInstance(walletRepositoryProvider.get());
  }

  public static RechargeWalletViewModel_Factory create(
      Provider<WalletRepository> walletRepositoryProvider) {
    return new RechargeWalletViewModel_Factory(walletRepositoryProvider);
  }

  public static RechargeWalletViewModel newInstance(WalletRepository walletRepository) {
    return new RechargeWalletViewModel(walletRepository);
  }
}
