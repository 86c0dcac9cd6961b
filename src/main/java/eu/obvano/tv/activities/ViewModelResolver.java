package eu.obvano.tv.activities;

import androidx.lifecycle.k0_2;

import injection.ViewModelInjection;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import qualifiers.DependencyQualifier;

import app.viewmodels.MultivendorProviderViewModel;

/**
 * Deferred lookup of the view model for the given owner, run when the lazy value is first read.
 */
public final class ViewModelResolver extends Lambda implements Function0 {
    public final k0_2 owner;

    @Override
    public Object invoke() {
        // The view model is scoped to the owner, so repeated calls for the same owner return the
        // same instance.
        return ViewModelInjection.getViewModel(owner, null, Reflection.getOrCreateKotlinClass(MultivendorProviderViewModel.class), null);
    }

    public ViewModelResolver(k0_2 owner, DependencyQualifier qualifier, Function0 parameters) {
        super(0);
        this.owner = owner;
    }
}
