/*
 * Contract for switching a drawer on or off with one boolean.
 */
package hussein.apps.talabaty.Utils.drawer;

public interface DrawerLocker {
    void setDrawerEnabled(boolean enabled);
}
