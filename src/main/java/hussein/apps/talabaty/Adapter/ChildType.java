/*
 * Lists five child kinds: offer products, products, and first, second and third levels.
 */
package hussein.apps.talabaty.Adapter;

public enum ChildType {
    offerProducts,
    products,
    firstLevel,
    secondLevel,
    thirdLevel
}
