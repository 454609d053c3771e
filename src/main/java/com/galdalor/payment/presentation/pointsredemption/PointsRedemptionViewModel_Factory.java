/*
 * Dagger factory that builds a PointsRedemptionViewModel from a WalletRepository provider. The
 * constructor and create only store the provider. Each get call fetches a repository from it and
 * passes it to newInstance, which constructs a new view model every time.
 */
package com.galdalor.payment.presentation.pointsredemption;

import com.galdalor.payment.data.repo.WalletRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PointsRedemptionViewModel_Factory implements Factory<PointsRedemptionViewModel> {
  private final Provider<WalletRepository> walletRepositoryProvider;

  public PointsRedemptionViewModel_Factory(Provider<WalletRepository> walletRepositoryProvider) {
    this.walletRepositoryProvider = walletRepositoryProvider;
  }

  @Override
  public PointsRedemptionViewModel get() {
    // Fetches the repository when get is called, not when the factory is built, so each view model
    // gets whatever the provider supplies at that moment.
    return newInstance(walletRepositoryProvider.get());
  }

  public static PointsRedemptionViewModel_Factory create(
      Provider<WalletRepository> walletRepositoryProvider) {
    return new PointsRedemptionViewModel_Factory(walletRepositoryProvider);
  }

  public static PointsRedemptionViewModel newInstance(WalletRepository walletRepository) {
    return new PointsRedemptionViewModel(walletRepository);
  }
}
