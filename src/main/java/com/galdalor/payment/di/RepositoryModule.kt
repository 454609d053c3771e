/*
 * Binds WalletRepository to WalletRepositoryImpl in ViewModelComponent, so ViewModels injecting
 * the interface get the implementation.
 */
package com.galdalor.payment.di

import com.galdalor.payment.data.repo.WalletRepository
import com.galdalor.payment.data.repo.WalletRepositoryImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent

@Module
@InstallIn(ViewModelComponent::class)
object RepositoryModule {

    /**
     * Unscoped, so each injection point receives its own instance.
     */
    @Provides
    fun provideWalletRepository(walletRepository: WalletRepositoryImpl): WalletRepository = walletRepository
}
