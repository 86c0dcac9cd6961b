package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import java.util.Objects;

import app.viewmodels.FacebookLoginViewModel;
import app.viewmodels.FacebookRefreshCodeCoroutine;
import by.kirich1409.viewbindingdelegate.ViewBindingProperty;
import core.LazyRef;
import coroutines.Cancellable;
import coroutines.CoroutineHelpers;
import delegates.Lazies;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import ktx.FragmentExtensionsKt;
import ktx.ListHelper;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;
import viewbinding.EmptyViewBindingCallback;

import mg.izytv.izytv.R;

/**
 * Shows the device-code sign-in screen, whose state comes from a view model that outlives the
 * view.
 */
public final class LoginFacebookFragment extends Fragment {
	public static final KProperty<Object>[] PROPERTIES;
	public final ViewBindingProperty viewBindingDelegate;
	public final LazyRef viewModel = Lazies.lazy(1, new LoginFacebookViewModelProvider(this, null, null));

	public LoginFacebookFragment() {
		super();
		viewBindingDelegate = FragmentExtensionsKt.viewBinding(this, new LoginFacebookFragmentBinder(), EmptyViewBindingCallback.INSTANCE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Intrinsics.checkNotNullParameter(inflater, "inflater");
		return inflater.inflate(R.layout.fragment_login_facebook, container, false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The polling job belongs to the view model, so it is cancelled here or it would keep
		// running after the view is gone.
		Cancellable pollingJob = getViewModel().pollingJob;
		if (pollingJob != null) {
			Cancellable.DefaultImpls.cancel(pollingJob, null, 1, null);
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// Polling is started when the fragment pauses.
		getViewModel().startPolling();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Intrinsics.checkNotNullParameter(view, "view");
		LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
		Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
		// Both collectors run in the view lifecycle scope, so they stop with the view and start
		// again when it is recreated.
		CoroutineHelpers.launch(FragmentExtensionsKt.lifecycleScope(viewLifecycleOwner), null, 0, new FacebookLoginBindCoroutine(this, null), 3, null);
		LifecycleOwner viewLifecycleOwner2 = getViewLifecycleOwner();
		Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner2, "viewLifecycleOwner");
		CoroutineHelpers.launch(FragmentExtensionsKt.lifecycleScope(viewLifecycleOwner2), null, 0, new FacebookLoginBindUi(this, null), 3, null);
		FacebookLoginViewModel viewModel = this.getViewModel();
		Objects.requireNonNull(viewModel);
		// The code refresh runs in the view model scope on its default dispatcher, so it is not
		// cancelled with the view.
		CoroutineHelpers.launch(ListHelper.viewModelScope(viewModel), viewModel.defaultDispatcher, 0, new FacebookRefreshCodeCoroutine(viewModel, null), 2, null);
	}

	public final FacebookLoginViewModel getViewModel() {
		return (FacebookLoginViewModel) viewModel.getValue();
	}

	static {
		KProperty[] properties = new KProperty[1];
		PropertyReference1Impl property = new PropertyReference1Impl(LoginFacebookFragment.class, "viewBinding", "getViewBinding()Leu/obvano/tv/databinding/FragmentLoginFacebookBinding;", 0);
		Objects.requireNonNull(Reflection.factory);
		properties[0] = property;
		PROPERTIES = properties;
	}
}
