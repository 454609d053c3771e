/*
 * Creates WalletRemoteDataSourceImpl objects for Dagger from a WalletApiInterface kept behind a
 * provider. get() asks that provider on each call and passes the result to newInstance, which is
 * the only place here that calls the constructor.
 */
package com.galdalor.payment.data.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WalletRemoteDataSourceImpl_Factory implements Factory<WalletRemoteDataSourceImpl> {
  private final Provider<WalletApiInterface> walletApiInterfaceProvider;

  public WalletRemoteDataSourceImpl_Factory(
      Provider<WalletApiInterface> walletApiInterfaceProvider) {
    this.walletApiInterfaceProvider = walletApiInterfaceProvider;
  }

  @Override
  public WalletRemoteDataSourceImpl get() {
    // No caching happens in this class, so every get() returns a new data source.
    return newInstance(walletApiInterfaceProvider.get());
  }

  public static WalletRemoteDataSourceImpl_Factory create(
      Provider<WalletApiInterface> walletApiInterfaceProvider) {
    return new WalletRemoteDataSourceImpl_Factory(walletApiInterfaceProvider);
  }

  public static WalletRemoteDataSourceImpl newInstance(WalletApiInterface walletApiInterface) {
    return new WalletRemoteDataSourceImpl(walletApiInterface);
  }
}
