package hussein.apps.talabaty;

/**
 * Lets the singleton component inject members into GaldaLorApp.
 */
public interface GaldaLorApp_GeneratedInjector {
  void injectGaldaLorApp(GaldaLorApp galdaLorApp);
}
