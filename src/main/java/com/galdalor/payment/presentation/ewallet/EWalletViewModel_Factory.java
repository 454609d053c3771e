/*
 * Creates EWalletViewModel: get() takes a WalletRepository from the injected provider and passes
 * it to newInstance, which calls the view model's constructor directly.
 */
package com.galdalor.payment.presentation.ewallet;

import com.galdalor.payment.data.repo.WalletRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class EWalletViewModel_Factory implements Factory<EWalletViewModel> {
  private final Provider<WalletRepository> walletRepositoryProvider;

  public EWalletViewModel_Factory(Provider<WalletRepository> walletRepositoryProvider) {
    this.walletRepositoryProvider = walletRepositoryProvider;
  }

  @Override
  public EWalletViewModel get() {
    // Each get() builds a fresh view model with whatever repository the provider returns at that
    // moment.
    return newInstance(walletRepositoryProvider.get());
  }

  public static EWalletViewModel_Factory create(
      Provider<WalletRepository> walletRepositoryProvider) {
    return new EWalletViewModel_Factory(walletRepositoryProvider);
  }

  // Static, so a caller that already holds a repository can construct the view model without a
  // provider.
  public static EWalletViewModel newInstance(WalletRepository walletRepository) {
    return new EWalletViewModel(walletRepository);
  }
}
