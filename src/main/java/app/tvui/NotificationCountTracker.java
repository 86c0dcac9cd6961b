/*
 * Serves as the owner object for work tied to the system notification count. c returns its
 * lifecycleRegistry, which the constructor sets to STARTED, and n returns the store created
 * alongside it. When the permission check passes, the constructor also registers loader 0 with
 * NotificationCountLoaderCallbacks. finalize sets the registry to DESTROYED and calls a on the
 * store, so teardown happens only when the garbage collector finalizes the object.
 */
package app.tvui;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.j0_2;
import androidx.lifecycle.k0_2;

import java.lang.reflect.Modifier;

import app.repository.NotificationCleaner;
import app.repository.SystemNotificationRepository;
import pd.r0_2;

public final class NotificationCountTracker implements androidx.lifecycle.q, k0_2 {

    public final ed.a_2<NotificationCleaner> repositoryProvider;
    public final ed.a_2<SystemNotificationRepository> settingsProvider;
    public final j0_2 viewModelStore;
    public final pd.g0_2 coroutineScope;
    public final androidx.lifecycle.r_2 lifecycleRegistry;

    public NotificationCountTracker(
            Context context,
            ed.a_2<NotificationCleaner> repositoryProvider,
            ed.a_2<SystemNotificationRepository> settingsProvider
    ) {
        u7.f_2.s(context, "context");
        this.repositoryProvider = repositoryProvider;
        this.settingsProvider = settingsProvider;
        pd.c0_2 mainDispatcher = r0_2.a;
        this.coroutineScope = ea.i_2.a(ud.k_2.a);
        androidx.lifecycle.r_2 registry = new androidx.lifecycle.r_2(this);
        androidx.lifecycle.k_2.c_2 startedState = androidx.lifecycle.k_2.c_2.STARTED;
        registry.e("setCurrentState");
        registry.h(startedState);
        this.lifecycleRegistry = registry;
        this.viewModelStore = new j0_2();
        // Starts the loader for the TV notification count when access is granted.
        if (z.b_2.a(context, "android.permission.ACCESS_NOTIFICATIONS") == 0) {
            h1.a_2 loaderManager = h1.a_2.b(this);
            NotificationCountLoaderCallbacks callbacks = new NotificationCountLoaderCallbacks(context, this);
            h1.b_2 loaderManagerImpl = (h1.b_2) loaderManager;
            // b.d is true only while the loader is being created below, so a call made from inside
            // that creation throws here.
            if (loaderManagerImpl.b.d) {
                throw new IllegalStateException("Called while creating a loader");
            }
            // Registration must run on the main thread, so constructing the tracker on another
            // thread throws once the permission check passes.
            if (Looper.getMainLooper() != Looper.myLooper()) {
                throw new IllegalStateException("initLoader must be called on the main thread");
            }
            // Loader id 0 is looked up first; an existing entry keeps its loader and only has
            // these callbacks attached.
            h1.b_2.a_2 existingInfo = loaderManagerImpl.b.c.k(0, null);
            if (existingInfo == null) {
                h1.b_2.a_2 newInfo;
                try {
                    // The flag is set before c runs and is cleared in finally, so an exception
                    // from creation or from the class check never leaves the manager marked as
                    // creating.
                    loaderManagerImpl.b.d = true;
                    i1.c_2 loader = callbacks.c(0, null);
                    // Loaders of a non-static inner member class, which carry a reference to an
                    // enclosing instance, are rejected with IllegalArgumentException.
                    if (loader.getClass().isMemberClass() && !Modifier.isStatic(loader.getClass().getModifiers())) {
                        throw new IllegalArgumentException("Object returned from onCreateLoader must not be a non-static inner member class: "
                                + loader);
                    }
                    newInfo = new h1.b_2.a_2<>(0, null, loader, null);
                    loaderManagerImpl.b.c.n(0, newInfo);
                } finally {
                    loaderManagerImpl.b.d = false;
                }
                newInfo.m(loaderManagerImpl.a, callbacks);
            } else {
                existingInfo.m(loaderManagerImpl.a, callbacks);
            }
        }
    }

    @Override
    public androidx.lifecycle.k_2 c() {
        return this.lifecycleRegistry;
    }

    @Override
    public final void finalize() {
        androidx.lifecycle.r_2 registry = this.lifecycleRegistry;
        androidx.lifecycle.k_2.c_2 destroyedState = androidx.lifecycle.k_2.c_2.DESTROYED;
        registry.e("setCurrentState");
        registry.h(destroyedState);
        this.viewModelStore.a();
    }

    @Override
    public j0_2 n() {
        return this.viewModelStore;
    }
}
