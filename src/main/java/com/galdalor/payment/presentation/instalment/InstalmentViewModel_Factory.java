/*
 * Supplies InstalmentViewModel objects to Dagger. get pulls a WalletRepository from the stored
 * provider on each call and hands it to newInstance, which calls the constructor. create wraps a
 * provider in a new factory.
 */
package com.galdalor.payment.presentation.instalment;

import com.galdalor.payment.data.repo.WalletRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InstalmentViewModel_Factory implements Factory<InstalmentViewModel> {
  private final Provider<WalletRepository> walletRepositoryProvider;

  public InstalmentViewModel_Factory(Provider<WalletRepository> walletRepositoryProvider) {
    this.walletRepositoryProvider = walletRepositoryProvider;
  }

  @Override
  public InstalmentViewModel get() {
    // Each call yields a new view model; whether the repository is shared depends on how its
    // provider is bound.
    return newInstance(walletRepositoryProvider.get());
  }

  public static InstalmentViewModel_Factory create(
      Provider<WalletRepository> walletRepositoryProvider) {
    return new InstalmentViewModel_Factory(walletRepositoryProvider);
  }

  public static InstalmentViewModel newInstance(WalletRepository walletRepository) {
    return new InstalmentViewModel(walletRepository);
  }
}
