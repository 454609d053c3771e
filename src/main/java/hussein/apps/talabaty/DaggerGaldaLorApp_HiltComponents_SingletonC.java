/*
 * Builds the app's object graph as a tree of nested components. SingletonCImpl holds the app-wide
 * providers, with ActivityRetainedCImpl and ActivityCImpl below it. FragmentCImpl, ViewCImpl and
 * ViewWithFragmentCImpl sit under an activity, ViewModelCImpl sits under the retained level and
 * ServiceCImpl under the singleton. Each child is made by a small builder that takes its Android
 * object, rejects null, and passes every ancestor along, so the child reaches shared objects
 * through those ancestor fields. Objects are made lazily by SwitchingProvider classes that switch
 * on an integer id, and DoubleCheck wraps the ones that must exist once per component.
 */
package hussein.apps.talabaty;

import android.app.Activity;
import android.app.Service;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.galdalor.payment.common.RetrofitFactory;
import com.galdalor.payment.common.RetrofitFactory_Factory;
import com.galdalor.payment.common.RetrofitFactory_MembersInjector;
import com.galdalor.payment.data.local.PreferencesUtils;
import com.galdalor.payment.data.remote.WalletApiInterface;
import com.galdalor.payment.data.remote.WalletRemoteDataSource;
import com.galdalor.payment.data.remote.WalletRemoteDataSourceImpl;
import com.galdalor.payment.data.repo.WalletRepository;
import com.galdalor.payment.data.repo.WalletRepositoryImpl;
import com.galdalor.payment.di.AppModule_ProvideApiServiceFactory;
import com.galdalor.payment.di.AppModule_ProvideCustomSharedPreferencesFactory;
import com.galdalor.payment.di.AppModule_ProvideGsonFactory;
import com.galdalor.payment.di.AppModule_ProvideIoDispatcherFactory;
import com.galdalor.payment.di.AppModule_ProvideRemoteDataSourceFactory;
import com.galdalor.payment.di.AppModule_ProvideSharedPreferencesFactory;
import com.galdalor.payment.di.RepositoryModule_ProvideWalletRepositoryFactory;
import com.galdalor.payment.presentation.ewallet.EWalletFragment;
import com.galdalor.payment.presentation.ewallet.EWalletViewModel;
import com.galdalor.payment.presentation.ewallet.EWalletViewModel_HiltModules_KeyModule_ProvideFactory;
import com.galdalor.payment.presentation.ewalletpay.EWalletPayFragment;
import com.galdalor.payment.presentation.instalment.InstalmentFragment;
import com.galdalor.payment.presentation.instalment.InstalmentViewModel;
import com.galdalor.payment.presentation.instalment.InstalmentViewModel_HiltModules_KeyModule_ProvideFactory;
import com.galdalor.payment.presentation.instalmentpay.InstalmentPayFragment;
import com.galdalor.payment.presentation.otp.OtpFragment;
import com.galdalor.payment.presentation.pointsredemption.PointsRedemptionFragment;
import com.galdalor.payment.presentation.pointsredemption.PointsRedemptionViewModel;
import com.galdalor.payment.presentation.pointsredemption.PointsRedemptionViewModel_HiltModules_KeyModule_ProvideFactory;
import com.galdalor.payment.presentation.rechargewallet.RechargeWalletFragment;
import com.galdalor.payment.presentation.rechargewallet.RechargeWalletFragment_MembersInjector;
import com.galdalor.payment.presentation.rechargewallet.RechargeWalletViewModel;
import com.galdalor.payment.presentation.rechargewallet.RechargeWalletViewModel_HiltModules_KeyModule_ProvideFactory;
import com.google.gson.Gson;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import hussein.apps.talabaty.Fragments.Wallet.WalletFragment;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerGaldaLorApp_HiltComponents_SingletonC {
  private DaggerGaldaLorApp_HiltComponents_SingletonC() {
  }

  // Entry point to the graph: applicationContextModule must be set before build.
  public static Builder builder() {
    return new Builder();
  }

  // Collects the module before the root component is made; build succeeds only once the module is
  // set.
  public static final class Builder {
    /**
     * The only input the graph takes. Its application and context feed the view model factory and
     * SharedPreferences.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // A null module is rejected here, when it is set, rather than later at build.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public GaldaLorApp_HiltComponents.SingletonC build() {
      // Fails if applicationContextModule was never called, so every SingletonCImpl has a module.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  // Needs no Android object; each build gives a new ActivityRetainedCImpl with its own lifecycle
  // provider.
  private static final class ActivityRetainedCBuilder implements GaldaLorApp_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public GaldaLorApp_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  // Carries both ancestors so the activity component can pass them on to its own children.
  private static final class ActivityCBuilder implements GaldaLorApp_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public GaldaLorApp_HiltComponents.ActivityC build() {
      // build fails unless activity was called first; the same check guards the other builders
      // below.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  // Holds three ancestors; FragmentCImpl needs the activity component so it can reuse the
  // activity's view model factory.
  private static final class FragmentCBuilder implements GaldaLorApp_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // Rejects a null fragment when it is set; the view and service setters do the same.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public GaldaLorApp_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // Builds the component for a view inside a fragment. It is reached only through
  // FragmentCImpl.viewWithFragmentComponentBuilder.
  private static final class ViewWithFragmentCBuilder implements GaldaLorApp_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public GaldaLorApp_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  // Builds the component for a view attached directly to an activity, reached through
  // ActivityCImpl.viewComponentBuilder.
  private static final class ViewCBuilder implements GaldaLorApp_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public GaldaLorApp_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  // Parented at the retained level, not the activity level, so view models see only singleton and
  // retained objects.
  private static final class ViewModelCBuilder implements GaldaLorApp_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public GaldaLorApp_HiltComponents.ViewModelC build() {
      // build fails without a SavedStateHandle, so every ViewModelCImpl is made from one.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle);
    }
  }

  // Services hang directly off the singleton component, with no activity levels between.
  private static final class ServiceCBuilder implements GaldaLorApp_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public GaldaLorApp_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  // Holds only references to its ancestors and adds no objects of its own.
  private static final class ViewWithFragmentCImpl extends GaldaLorApp_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }
  }

  // One per fragment. It sets fields on the fragments listed below and hands out the view model
  // factory and the view-with-fragment builder.
  private static final class FragmentCImpl extends GaldaLorApp_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    /**
     * The empty inject methods mean these fragments get no fields from this component;
     * RechargeWalletFragment is the only one that does.
     */
    @Override
    public void injectEWalletFragment(EWalletFragment eWalletFragment) {
    }

    @Override
    public void injectEWalletPayFragment(EWalletPayFragment eWalletPayFragment) {
    }

    @Override
    public void injectInstalmentFragment(InstalmentFragment instalmentFragment) {
    }

    @Override
    public void injectInstalmentPayFragment(InstalmentPayFragment instalmentPayFragment) {
    }

    @Override
    public void injectOtpFragment(OtpFragment otpFragment) {
    }

    @Override
    public void injectPointsRedemptionFragment(PointsRedemptionFragment pointsRedemptionFragment) {
    }

    @Override
    public void injectRechargeWalletFragment(RechargeWalletFragment rechargeWalletFragment) {
      // Hands off to a private helper that sets the fragment's field and returns the same
      // fragment.
      injectRechargeWalletFragment2(rechargeWalletFragment);
    }

    @Override
    public void injectWalletFragment(WalletFragment walletFragment) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Fragments reuse the activity's factory factory, so a view model requested from a fragment
      // comes from the same key set and the same kind of ViewModelCBuilder as one requested from
      // the activity.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Passes this fragment component along with its ancestors, so the new view component can
      // reach all of them.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    private RechargeWalletFragment injectRechargeWalletFragment2(RechargeWalletFragment instance) {
      // PreferencesUtils comes from the singleton DoubleCheck provider, so this fragment and
      // RetrofitFactory share one instance.
      RechargeWalletFragment_MembersInjector.injectPreferencesUtils(instance, singletonCImpl.provideCustomSharedPreferencesProvider.get());
      return instance;
    }
  }

  // Component for a plain view under an activity; like ViewWithFragmentCImpl, it only keeps its
  // ancestors.
  private static final class ViewCImpl extends GaldaLorApp_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }
  }

  // One per activity. It hands out the view model factory and the builders for fragment and view
  // components.
  private static final class ActivityCImpl extends GaldaLorApp_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public void injectHomeActivity(HomeActivity homeActivity) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Builds a new factory on each call from three parts: the Application held by the module,
      // the current key set and a fresh ViewModelCBuilder. Nothing is cached between calls.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Set<String> getViewModelKeys() {
      // Sized for four keys, one from each view model's KeyModule factory.
      return SetBuilder.<String>newSetBuilder(4).add(EWalletViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(InstalmentViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(PointsRedemptionViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(RechargeWalletViewModel_HiltModules_KeyModule_ProvideFactory.provide()).build();
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Returns a fresh builder on each call, parented at the retained level.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }
  }

  // One per ViewModelCBuilder.build. It holds one provider for each of the four view models and
  // makes their repositories.
  private static final class ViewModelCImpl extends GaldaLorApp_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    private Provider<EWalletViewModel> eWalletViewModelProvider;

    private Provider<InstalmentViewModel> instalmentViewModelProvider;

    private Provider<PointsRedemptionViewModel> pointsRedemptionViewModelProvider;

    private Provider<RechargeWalletViewModel> rechargeWalletViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      // Providers are set in the constructor, so getHiltViewModelMap never sees a null entry.
      initialize(savedStateHandleParam);

    }

    /**
     * Builds a new repository on every call, so each view model gets its own WalletRepositoryImpl,
     * while all of them share the singleton remote data source and IO dispatcher. For example,
     * EWalletViewModel and InstalmentViewModel get two repositories but one
     * WalletRemoteDataSource.
     */
    private WalletRepositoryImpl walletRepositoryImpl() {
      return new WalletRepositoryImpl(singletonCImpl.provideRemoteDataSourceProvider.get(), singletonCImpl.provideIoDispatcherProvider.get());
    }

    private WalletRepository walletRepository() {
      // RepositoryModule turns the concrete repository into the WalletRepository that the view
      // models take.
      return RepositoryModule_ProvideWalletRepositoryFactory.provideWalletRepository(walletRepositoryImpl());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam) {
      this.eWalletViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.instalmentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.pointsRedemptionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.rechargeWalletViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Keys are the view models' fully qualified class names. The raw Provider cast lets a
      // provider of one view model type sit in a map of Provider<ViewModel>.
      return MapBuilder.<String, Provider<ViewModel>>newMapBuilder(4).put("com.galdalor.payment.presentation.ewallet.EWalletViewModel", ((Provider) eWalletViewModelProvider)).put("com.galdalor.payment.presentation.instalment.InstalmentViewModel", ((Provider) instalmentViewModelProvider)).put("com.galdalor.payment.presentation.pointsredemption.PointsRedemptionViewModel", ((Provider) pointsRedemptionViewModelProvider)).put("com.galdalor.payment.presentation.rechargewallet.RechargeWalletViewModel", ((Provider) rechargeWalletViewModelProvider)).build();
    }

    /**
     * Resolves a view model by id at get time, so nothing is built until a view model is
     * requested.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Chooses which view model get builds; it is set only by initialize.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each case builds a view model around a fresh repository from the enclosing
        // ViewModelCImpl.
        switch (id) {
          case 0: // com.galdalor.payment.presentation.ewallet.EWalletViewModel 
          return (T) new EWalletViewModel(viewModelCImpl.walletRepository());

          case 1: // com.galdalor.payment.presentation.instalment.InstalmentViewModel 
          return (T) new InstalmentViewModel(viewModelCImpl.walletRepository());

          case 2: // com.galdalor.payment.presentation.pointsredemption.PointsRedemptionViewModel 
          return (T) new PointsRedemptionViewModel(viewModelCImpl.walletRepository());

          case 3: // com.galdalor.payment.presentation.rechargewallet.RechargeWalletViewModel 
          return (T) new RechargeWalletViewModel(viewModelCImpl.walletRepository());

          // Reached only if an id outside 0 to 3 was given, which initialize never does.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Sits between the singleton and activity levels; the activity and view model builders hang from
  // it.
  private static final class ActivityRetainedCImpl extends GaldaLorApp_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;

      // initialize runs in the constructor, so the lifecycle provider exists before any builder or
      // getter is used.
      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // DoubleCheck keeps the first value, so every call of getActivityRetainedLifecycle on this
      // component returns the same lifecycle object.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Uses the same id switch as the view model provider, resolving lazily inside this retained
     * component.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // The only binding at this level; any other id is a wiring error.
          return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Keeps only the singleton component; no service gets fields here.
  private static final class ServiceCImpl extends GaldaLorApp_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;
    }
  }

  // Root of the graph: one per Builder.build. It holds the app-wide providers that every lower
  // component reaches through its singletonCImpl field.
  private static final class SingletonCImpl extends GaldaLorApp_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    private final SingletonCImpl singletonCImpl = this;

    /**
     * Each of these providers is wrapped in DoubleCheck in initialize, so each object is made at
     * most once per SingletonCImpl.
     */
    private Provider<Gson> provideGsonProvider;

    private Provider<SharedPreferences> provideSharedPreferencesProvider;

    private Provider<PreferencesUtils> provideCustomSharedPreferencesProvider;

    private Provider<WalletApiInterface> provideApiServiceProvider;

    private Provider<WalletRemoteDataSource> provideRemoteDataSourceProvider;

    private Provider<CoroutineDispatcher> provideIoDispatcherProvider;

    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      // The module is stored before initialize because SwitchingProvider case 3 and ActivityCImpl
      // read it through this field.
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);

    }

    /**
     * Makes a new RetrofitFactory and sets its preferences after construction. It is called only
     * from case 1, which DoubleCheck caches, so in practice one is built per graph.
     */
    private RetrofitFactory retrofitFactory() {
      return injectRetrofitFactory(RetrofitFactory_Factory.newInstance());
    }

    private WalletRemoteDataSourceImpl walletRemoteDataSourceImpl() {
      // Takes the cached API service, the second link of the chain traced in initialize.
      return new WalletRemoteDataSourceImpl(provideApiServiceProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      this.provideGsonProvider = DoubleCheck.provider(new SwitchingProvider<Gson>(singletonCImpl, 4));
      this.provideSharedPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<SharedPreferences>(singletonCImpl, 3));
      this.provideCustomSharedPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<PreferencesUtils>(singletonCImpl, 2));
      this.provideApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<WalletApiInterface>(singletonCImpl, 1));
      this.provideRemoteDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<WalletRemoteDataSource>(singletonCImpl, 0));
      this.provideIoDispatcherProvider = DoubleCheck.provider(new SwitchingProvider<CoroutineDispatcher>(singletonCImpl, 5));
    }

    @Override
    public void injectGaldaLorApp(GaldaLorApp galdaLorApp) {
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call starts a new retained component under this singleton.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    private RetrofitFactory injectRetrofitFactory(RetrofitFactory instance) {
      // Fields are injected after the constructor, so the preferences are set before the factory
      // is handed to AppModule in case 1.
      RetrofitFactory_MembersInjector.injectSharedPrefHelper(instance, provideCustomSharedPreferencesProvider.get());
      return instance;
    }

    /**
     * Resolves app-wide objects by id and reads other providers through singletonCImpl, so it
     * works only after initialize has set every field.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      /**
       * Selects the binding in get: 0 remote data source, 1 API service, 2 PreferencesUtils, 3
       * SharedPreferences, 4 Gson, 5 IO dispatcher.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.galdalor.payment.data.remote.WalletRemoteDataSource 
          // Wraps the data source implementation built around the cached API service.
          return (T) AppModule_ProvideRemoteDataSourceFactory.provideRemoteDataSource(singletonCImpl.walletRemoteDataSourceImpl());

          case 1: // com.galdalor.payment.data.remote.WalletApiInterface 
          // The RetrofitFactory here already has its PreferencesUtils from injectRetrofitFactory.
          return (T) AppModule_ProvideApiServiceFactory.provideApiService(singletonCImpl.retrofitFactory());

          case 2: // com.galdalor.payment.data.local.PreferencesUtils 
          // Built from the cached SharedPreferences and Gson, so all users of PreferencesUtils see
          // the same two objects.
          return (T) AppModule_ProvideCustomSharedPreferencesFactory.provideCustomSharedPreferences(singletonCImpl.provideSharedPreferencesProvider.get(), singletonCImpl.provideGsonProvider.get());

          case 3: // android.content.SharedPreferences 
          // Uses the context from the module passed to Builder.
          return (T) AppModule_ProvideSharedPreferencesFactory.provideSharedPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 4: // com.google.gson.Gson 
          // Built once and shared with PreferencesUtils through case 2.
          return (T) AppModule_ProvideGsonFactory.provideGson();

          case 5: // kotlinx.coroutines.CoroutineDispatcher 
          // Called only through the DoubleCheck in initialize, so every repository gets the same
          // dispatcher.
          return (T) AppModule_ProvideIoDispatcherFactory.provideIoDispatcher();

          // Ids 0 to 5 are the only ones initialize assigns.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
