/*
 * Three package-private values whose ordinals run 0, 1, 2 in declared order.
 */
package hussein.apps.talabaty.Utils;

enum CategoryLevel{
    first,
    second,
    third
}
