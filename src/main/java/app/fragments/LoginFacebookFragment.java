/*
 * Hosts a login screen whose view model comes lazily from LoginFacebookViewModelProvider and whose
 * views come from LoginFacebookFragmentBinder through the binding delegate. When the view is
 * created, two coroutines tied to the view's lifecycle run bindFacebookLogin and
 * FacebookLoginBindUi.bindUi. A third coroutine, in the view model's own scope, runs refreshCode
 * on the view model's default dispatcher.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import java.util.Objects;

import app.viewmodels.FacebookLoginViewModel;
import app.viewmodels.FacebookRefreshCodeCoroutineKt;
import by.kirich1409.viewbindingdelegate.ViewBindingProperty;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;
import by.kirich1409.viewbindingdelegate.FragmentViewBindings;

import mg.izytv.izytv.R;

public final class LoginFacebookFragment extends Fragment {
	public static final KProperty<Object>[] PROPERTIES;
	public final ViewBindingProperty viewBindingDelegate;
	/**
	 * SYNCHRONIZED makes the first getViewModel call, from any thread, create the view model once;
	 * later calls reuse it.
	 */
	private final kotlin.Lazy viewModel = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, new LoginFacebookViewModelProvider(this, null, null));

	public LoginFacebookFragment() {
		super();
		// The delegate builds the binding by running LoginFacebookFragmentBinder against this
		// fragment's view.
		viewBindingDelegate = FragmentViewBindings.viewBindingFragmentWithCallbacks(this, new LoginFacebookFragmentBinder(), by.kirich1409.viewbindingdelegate.internal.UtilsKt.emptyVbCallback());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Intrinsics.checkNotNullParameter(inflater, "inflater");
		return inflater.inflate(R.layout.fragment_login_facebook, container, false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A null job means there is nothing to cancel.
		Job pollingJob = getViewModel().getPollingJob();
		if (pollingJob != null) {
			pollingJob.cancel(null);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Polling is started when the fragment resumes; onDestroyView cancels it.
		getViewModel().startPolling();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Intrinsics.checkNotNullParameter(view, "view");
		LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
		Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
		// The view lifecycle scope is cancelled when the view is destroyed, so these two
		// coroutines stop with the view and are launched again for each new view.
		BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> FacebookLoginBindCoroutineKt.bindFacebookLogin(this, continuation));
		LifecycleOwner viewLifecycleOwner2 = getViewLifecycleOwner();
		Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner2, "viewLifecycleOwner");
		BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new FacebookLoginBindUi(this).bindUi(continuation));
		FacebookLoginViewModel viewModel = this.getViewModel();
		Objects.requireNonNull(viewModel);
		// This coroutine runs in the view model's scope rather than the view's, so it keeps
		// running across view destruction until that scope is cleared.
		BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), viewModel.getDefaultDispatcher(), CoroutineStart.DEFAULT, (scope, continuation) -> FacebookRefreshCodeCoroutineKt.refreshCode(viewModel, continuation));
	}

	public final FacebookLoginViewModel getViewModel() {
		// The first call creates the view model through the provider.
		return (FacebookLoginViewModel) viewModel.getValue();
	}

	static {
		KProperty[] properties = new KProperty[1];
		PropertyReference1Impl property = new PropertyReference1Impl(LoginFacebookFragment.class, "viewBinding", "getViewBinding()Leu/obvano/tv/databinding/FragmentLoginFacebookBinding;", 0);
		Reflection.property1(property);
		properties[0] = property;
		PROPERTIES = properties;
	}

	// login: the binding, as the Kotlin helpers read it.
	public final app.binding.FragmentLoginFacebookBinding getBinding() {
		// Valid only while the view exists, since the binder calls requireView.
		return (app.binding.FragmentLoginFacebookBinding) viewBindingDelegate.getValue(this, PROPERTIES[0]);
	}
}
