/*
 * Declares the app's dependency-injection component tree: a singleton root, an activity-retained
 * child and, below it, activity, view-model, fragment, view and service components. Each builder
 * module names one child as a subcomponent and binds that child's Builder to the matching
 * framework builder interface, which is how a parent hands out builders for its children. Each
 * component lists the modules that supply its bindings and the injector interfaces of the classes
 * it can inject, so a class is injected only by the component whose list contains its injector
 * interface.
 */
package hussein.apps.talabaty;

import com.galdalor.payment.di.AppModule;
import com.galdalor.payment.di.RepositoryModule;
import com.galdalor.payment.di.ViewModelModule;
import com.galdalor.payment.presentation.ewallet.EWalletFragment_GeneratedInjector;
import com.galdalor.payment.presentation.ewallet.EWalletViewModel_HiltModules;
import com.galdalor.payment.presentation.ewalletpay.EWalletPayFragment_GeneratedInjector;
import com.galdalor.payment.presentation.instalment.InstalmentFragment_GeneratedInjector;
import com.galdalor.payment.presentation.instalment.InstalmentViewModel_HiltModules;
import com.galdalor.payment.presentation.instalmentpay.InstalmentPayFragment_GeneratedInjector;
import com.galdalor.payment.presentation.otp.OtpFragment_GeneratedInjector;
import com.galdalor.payment.presentation.pointsredemption.PointsRedemptionFragment_GeneratedInjector;
import com.galdalor.payment.presentation.pointsredemption.PointsRedemptionViewModel_HiltModules;
import com.galdalor.payment.presentation.rechargewallet.RechargeWalletFragment_GeneratedInjector;
import com.galdalor.payment.presentation.rechargewallet.RechargeWalletViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import hussein.apps.talabaty.Fragments.Wallet.WalletFragment_GeneratedInjector;

import javax.inject.Singleton;

public final class GaldaLorApp_HiltComponents {
  /**
   * Private constructor, because the class only groups nested types.
   */
  private GaldaLorApp_HiltComponents() {
  }

  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  abstract interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @Module(
      subcomponents = FragmentC.class
  )
  abstract interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  @Module(
      subcomponents = ViewC.class
  )
  abstract interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  @Module(
      subcomponents = ViewModelC.class
  )
  abstract interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  @Module(
      subcomponents = ActivityC.class
  )
  abstract interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  @Module(
      subcomponents = ActivityRetainedC.class
  )
  abstract interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  @Module(
      subcomponents = ServiceC.class
  )
  abstract interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Root component with singleton scope. It holds AppModule and the application context, injects
   * GaldaLorApp, and through its two builder modules creates activity-retained and service
   * components.
   */
  @Component(
      modules = {
          AppModule.class,
          ApplicationContextModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements GaldaLorApp_GeneratedInjector,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Fragment component that injects seven fragments from the payment package and WalletFragment.
   * Bindings from ViewModelModule exist only here and in its view-with-fragment child, not in
   * activity or root components.
   */
  @Subcomponent(
      modules = {
          ViewWithFragmentCBuilderModule.class,
          ViewModelModule.class
      }
  )
  public abstract static class FragmentC implements EWalletFragment_GeneratedInjector,
      EWalletPayFragment_GeneratedInjector, InstalmentFragment_GeneratedInjector,
      InstalmentPayFragment_GeneratedInjector, OtpFragment_GeneratedInjector,
      PointsRedemptionFragment_GeneratedInjector, RechargeWalletFragment_GeneratedInjector,
      FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent, WalletFragment_GeneratedInjector {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * View-model component; the BindsModules of four view models, together with RepositoryModule,
   * supply view-model instances, so repository bindings are scoped here and not at the root.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          EWalletViewModel_HiltModules.BindsModule.class,
          InstalmentViewModel_HiltModules.BindsModule.class,
          PointsRedemptionViewModel_HiltModules.BindsModule.class,
          RechargeWalletViewModel_HiltModules.BindsModule.class,
          RepositoryModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Activity component whose only injected activity is HomeActivity; it parents the fragment and
   * view components through their builder modules.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements HomeActivity_GeneratedInjector,
      ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Retained across configuration changes. It holds the KeyModules of the same four view models
   * whose BindsModules sit in ViewModelC, and the view-model factory needs both halves of each
   * pair to build that view model.
   */
  @Subcomponent(
      modules = {
          EWalletViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          InstalmentViewModel_HiltModules.KeyModule.class,
          PointsRedemptionViewModel_HiltModules.KeyModule.class,
          RechargeWalletViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * The view, view-with-fragment and service components install no modules and list no injector
   * interfaces, so they only expose the framework's own bindings.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }
}
