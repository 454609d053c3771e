/*
 * An empty class; its only content is a warning suppression annotation.
 */
package hussein.apps.talabaty;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
class GaldaLorApp_ComponentTreeDeps {
}
