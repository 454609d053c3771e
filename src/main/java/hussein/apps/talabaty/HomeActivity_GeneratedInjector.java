/*
 * Interface through which a component injects dependencies into HomeActivity.
 */
package hussein.apps.talabaty;

public interface HomeActivity_GeneratedInjector {
  void injectHomeActivity(HomeActivity homeActivity);
}
