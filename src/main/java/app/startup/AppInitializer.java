/*
 * Builds and caches startup components for the whole process. The single instance is created
 * lazily by double-checked locking. Each initializer class is instantiated by reflection, its
 * dependencies are initialized first by recursion, and the result of its create call is stored by
 * class so later requests return the same object. Every initialization runs under the shared
 * static lock, so concurrent callers wait for each other. The set passed through the recursion
 * holds the classes still being built, which lets a dependency cycle fail instead of recursing
 * forever.
 */
package app.startup;

import android.content.Context;
import android.os.Trace;

import androidx.startup.StartupException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppInitializer {
    /**
     * Volatile so that a thread taking the unlocked fast path in getInstance sees a fully
     * constructed instance.
     */
    public static volatile AppInitializer sInstance;
    public static final Object sLock;
    public final Context mContext;
    public final Set<Class<? extends Initializer<?>>> mDiscovered;
    public final Map<Class<?>, Object> mInitialized;

    static {
        sLock = new Object();
    }

    public AppInitializer(Context context) {
        // Keeps the application context rather than the caller's context, so the singleton does
        // not hold an activity alive.
        this.mContext = context.getApplicationContext();
        this.mDiscovered = new HashSet();
        this.mInitialized = new HashMap();
    }

    public static AppInitializer getInstance(Context context) {
        if (sInstance == null) {
            synchronized (sLock) {
                if (sInstance == null) {
                    sInstance = new AppInitializer(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * The set holds the classes whose creation is in progress on this call chain. With A depending
     * on B and B depending on A, initializing A adds A, recurses into B, adds B, recurses into A
     * and throws the cycle error.
     */
    public <T> T initializeComponent(Class<? extends Initializer<?>> cls, Set<Class<?>> set) {
        T t;
        synchronized (sLock) {
            boolean tracingEnabled = tracing.TraceState.isEnabled();
            try {
                if (tracingEnabled) {
                    Trace.beginSection(cls.getSimpleName());
                }
                if (set.contains(cls)) {
                    throw new IllegalStateException(String.format("Cannot initialize %s. Cycle detected.", cls.getName()));
                }
                if (this.mInitialized.containsKey(cls)) {
                    t = (T) this.mInitialized.get(cls);
                } else {
                    set.add(cls);
                    try {
                        // Needs a public no-argument constructor. Any failure here or below,
                        // including a cycle error from a nested call, is rethrown wrapped in
                        // StartupException.
                        Initializer initializer = (Initializer) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                        List<Class<? extends Initializer<?>>> listDependencies = initializer.dependencies();
                        if (!listDependencies.isEmpty()) {
                            for (Class<? extends Initializer<?>> dependency : listDependencies) {
                                if (!this.mInitialized.containsKey(dependency)) {
                                    initializeComponent(dependency, set);
                                }
                            }
                        }
                        T regionOrTimeInquiry = (T) initializer.create(this.mContext);
                        set.remove(cls);
                        // A result is cached only after create returns, so a component whose
                        // creation failed is attempted again on the next call.
                        this.mInitialized.put(cls, regionOrTimeInquiry);
                        t = regionOrTimeInquiry;
                    } catch (Throwable th) {
                        throw new StartupException(th);
                    }
                }
            } finally {
                Trace.endSection();
            }
        }
        return t;
    }
}
