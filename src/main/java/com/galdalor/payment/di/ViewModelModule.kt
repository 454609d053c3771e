/*
 * Empty Hilt module in ViewModelComponent; it declares no bindings.
 */
package com.galdalor.payment.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent

@Module
@InstallIn(ViewModelComponent::class)
object ViewModelModule
