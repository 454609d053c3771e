/*
 * Builds the WalletApiInterface binding: get() pulls a RetrofitFactory from the injected provider
 * and hands it to the module's provideApiService, whose result is null-checked before it is
 * returned.
 */
package com.galdalor.payment.di;

import com.galdalor.payment.common.RetrofitFactory;
import com.galdalor.payment.data.remote.WalletApiInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideApiServiceFactory implements Factory<WalletApiInterface> {
  private final Provider<RetrofitFactory> retrofitProvider;

  public AppModule_ProvideApiServiceFactory(Provider<RetrofitFactory> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WalletApiInterface get() {
    // This class keeps no cached value, so each get() call asks the provider again and calls the
    // module method again.
    return provideApiService(retrofitProvider.get());
  }

  public static AppModule_ProvideApiServiceFactory create(
      Provider<RetrofitFactory> retrofitProvider) {
    return new AppModule_ProvideApiServiceFactory(retrofitProvider);
  }

  public static WalletApiInterface provideApiService(RetrofitFactory retrofit) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideApiService(retrofit));
  }
}
