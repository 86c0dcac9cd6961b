/*
 * Holds one shared ComponentHolder whose supplier wraps a DefaultFeatureFlags. initialize runs
 * check on those flags through INSTANCE and always returns true.
 */
package app.core;

public final class ComponentHolder implements ComponentSupplier {
    public final ComponentSupplier component;

    public static final ComponentHolder INSTANCE = new ComponentHolder();

    public ComponentHolder() {
        component = CachingSuppliers.memoize(new FixedSupplier(new DefaultFeatureFlags()));
    }

    public static boolean initialize() {
        INSTANCE.getComponent().check();
        return true;
    }

    @Override
    public final FeatureFlags getComponent() {
        // The wrapped supplier is typed only as ComponentSupplier, so its result is cast to
        // FeatureFlags here.
        return (FeatureFlags) component.getComponent();
    }
}
