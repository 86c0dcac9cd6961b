/*
 * Hosts a navigation fragment container and builds its view binding and view model lazily. It
 * starts the Kotlin-side bindings and routes fragment results from the navigated screens to
 * listeners on this activity. The binding comes from ViewBindingFactory, keyed by the single
 * property in viewBindingProperties, and the view model comes from ViewModelResolver through Koin.
 * onCreate must set the content view before anything reads the binding, because the factory looks
 * its views up under the content root.
 */
package eu.obvano.tv.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import by.kirich1409.viewbindingdelegate.internal.UtilsKt;


import app.binding.FragmentProgressBinding;

import kotlin.LazyKt;

import by.kirich1409.viewbindingdelegate.ActivityViewBindings;

import kotlin.Lazy;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import mg.izytv.izytv.R;

import app.main.coroutines.MultivendorProviderBindingsKt;
import app.main.coroutines.MultivendorProviderCloseListener;
import app.main.coroutines.MultivendorProviderNavListener;
import app.main.coroutines.MultivendorProviderReloadListener;

import app.viewmodels.MultivendorProviderViewModel;
import app.main.coroutines.BindUiNavCoroutine;
import app.main.coroutines.BindUiProviderCoroutine;

public final class MultivendorProviderActivity extends FragmentActivity {
    public static final KProperty<Object>[] viewBindingProperties;
    public final ViewBindingProperty viewBindingDelegate = ActivityViewBindings.viewBindingActivityWithCallbacks(this, UtilsKt.emptyVbCallback(),
            new ViewBindingFactory(android.R.id.content));
    /**
     * In synchronized mode the first getViewModel call resolves the view model, and concurrent
     * first calls still share one instance.
     */
    private final Lazy viewModel = LazyKt.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, new ViewModelResolver(this, null, null));

    public final MultivendorProviderViewModel getViewModel() {
        return (MultivendorProviderViewModel) this.viewModel.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_multivendor_provider);
        // The Kotlin collectors read the binding, so this comes after setContentView. Before that
        // call the factory would not find the container, progress bar or error text and would
        // throw.
        MultivendorProviderBindingsKt.launchBindings(this);
        // Listeners go on the NavHostFragment's child manager, where the navigated screens live.
        // The cast and getChildFragmentManager assume the container already holds a
        // NavHostFragment, else a ClassCastException or NullPointerException follows.
        FragmentManager fragmentManager = ((NavHostFragment) getSupportFragmentManager().findFragmentById(getBinding().fragmentContainer.getId())).getChildFragmentManager();
        // Each key pairs a result sent by one screen with a listener. Passing this as lifecycle
        // owner means results arrive only while the activity is at least started, and the
        // listeners are dropped when it is destroyed.
        fragmentManager.setFragmentResultListener("AccountFragment.onNavigateToLogin", this, new MultivendorProviderReloadListener(this, 0));
        fragmentManager.setFragmentResultListener("ExitConfirmationFragment.onExitConfirmed", this, new MultivendorProviderCloseListener(this, 0));
        fragmentManager.setFragmentResultListener("IncorrectDateTimeFragment.onSkip", this, new MultivendorProviderNavListener(this, 0));
        fragmentManager.setFragmentResultListener("IncorrectDateTimeFragment.onTryAgain", this, new MultivendorProviderReloadListener(this, 1));
        fragmentManager.setFragmentResultListener("NoInternetFragment.onSkip", this, new MultivendorProviderCloseListener(this, 1));
        fragmentManager.setFragmentResultListener("NoInternetFragment.onTryAgain", this, new MultivendorProviderNavListener(this, 1));
        fragmentManager.setFragmentResultListener("SessionErrorFragment.onSkip", this, new MultivendorProviderReloadListener(this, 2));
        fragmentManager.setFragmentResultListener("SessionErrorFragment.onTryAgain", this, new MultivendorProviderCloseListener(this, 2));
    }

    static {
        // Property reference that keys the view binding delegate.
        KProperty<Object>[] properties = new KProperty[1];
        // Index 0 of this array is the key that getBinding hands to the delegate.
        PropertyReference1Impl viewBindingReference = new PropertyReference1Impl(MultivendorProviderActivity.class, "viewBinding",
                "getViewBinding()Leu/obvano/tv/databinding/ActivityMultivendorProviderBinding;", 0);
        properties[0] = Reflection.property1(viewBindingReference);
        viewBindingProperties = properties;
    }

    // start slice: the binding its Kotlin collectors read
    public final FragmentProgressBinding getBinding() {
        // The delegate builds the binding by calling ViewBindingFactory with this activity.
        return (FragmentProgressBinding) this.viewBindingDelegate.getValue(this, viewBindingProperties[0]);
    }
}
