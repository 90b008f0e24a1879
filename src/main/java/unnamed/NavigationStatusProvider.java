/*
 * Base type for navigation status providers; NavigationStatusFactory picks the subclass.
 */
package unnamed;

abstract class NavigationStatusProvider {
    public abstract NavigationStatus getNavigationStatus();
}
