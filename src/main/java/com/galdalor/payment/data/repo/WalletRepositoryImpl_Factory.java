/*
 * Builds WalletRepositoryImpl objects for Dagger from a WalletRemoteDataSource and a
 * CoroutineDispatcher, each held behind its own provider. get() fetches both and passes them to
 * newInstance, which calls the constructor; create only pairs the providers into a new factory.
 * The data source is typed by its interface, so the repository receives whatever implementation
 * the graph binds to it.
 */
package com.galdalor.payment.data.repo;

import com.galdalor.payment.data.remote.WalletRemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class WalletRepositoryImpl_Factory implements Factory<WalletRepositoryImpl> {
  private final Provider<WalletRemoteDataSource> walletRemoteDataSourceProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public WalletRepositoryImpl_Factory(
      Provider<WalletRemoteDataSource> walletRemoteDataSourceProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.walletRemoteDataSourceProvider = walletRemoteDataSourceProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public WalletRepositoryImpl get() {
    // A new repository is built on every call; whether the data source and dispatcher are shared
    // depends on their providers.
    return newInstance(walletRemoteDataSourceProvider.get(), ioDispatcherProvider.get());
  }

  public static WalletRepositoryImpl_Factory create(
      Provider<WalletRemoteDataSource> walletRemoteDataSourceProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new WalletRepositoryImpl_Factory(walletRemoteDataSourceProvider, ioDispatcherProvider);
  }

  public static WalletRepositoryImpl newInstance(WalletRemoteDataSource walletRemoteDataSource,
      CoroutineDispatcher ioDispatcher) {
    return new WalletRepositoryImpl(walletRemoteDataSource, ioDispatcher);
  }
}
