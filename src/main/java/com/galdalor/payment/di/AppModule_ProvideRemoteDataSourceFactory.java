/*
 * Exposes a WalletRemoteDataSourceImpl under the WalletRemoteDataSource interface: get() takes the
 * concrete instance from its provider and routes it through the module's provideRemoteDataSource,
 * rejecting a null result.
 */
package com.galdalor.payment.di;

import com.galdalor.payment.data.remote.WalletRemoteDataSource;
import com.galdalor.payment.data.remote.WalletRemoteDataSourceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideRemoteDataSourceFactory implements Factory<WalletRemoteDataSource> {
  private final Provider<WalletRemoteDataSourceImpl> remoteDataSourceProvider;

  public AppModule_ProvideRemoteDataSourceFactory(
      Provider<WalletRemoteDataSourceImpl> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public WalletRemoteDataSource get() {
    return provideRemoteDataSource(remoteDataSourceProvider.get());
  }

  /**
   * Both create and the constructor only store the provider, which is not read until get() runs.
   */
  public static AppModule_ProvideRemoteDataSourceFactory create(
      Provider<WalletRemoteDataSourceImpl> remoteDataSourceProvider) {
    return new AppModule_ProvideRemoteDataSourceFactory(remoteDataSourceProvider);
  }

  /**
   * The static form lets a caller that already holds an implementation skip the provider.
   */
  public static WalletRemoteDataSource provideRemoteDataSource(
      WalletRemoteDataSourceImpl remoteDataSource) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideRemoteDataSource(remoteDataSource));
  }
}
