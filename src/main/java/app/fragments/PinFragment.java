package app.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.OnBackPressedDispatcherKt;

import app.auth.Screen;
import app.binding.FragmentPinBinding;
import app.navigation.DeviceUtils;
import app.navigation.NavController;
import core.LazyRef;
import core.Pair2;
import kotlin.Unit;
import delegates.Lazies;
import eu.obvano.data.model.Profile;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import helpers.ViewFinder;
import ktx.FragmentResults;
import ktx.ListHelper;
import mg.izytv.izytv.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * PIN screen for a profile. It is configured by the arguments "is_dismissable", "is_in_player" and
 * "profile", all read on first use.
 */
public final class PinFragment extends BasePinFragment {
	public final LazyRef isDismissable;
	public final LazyRef isInPlayer;
	public final LazyRef profile;
	public final Screen screenType;

	public PinFragment() {
		super();
		isDismissable = Lazies.lazy(new Function0() {
			@Override
			public Object invoke() {
				return PinFragment.this.requireArguments().getBoolean("is_dismissable");
			}
		});
		isInPlayer = Lazies.lazy(new Function0() {
			@Override
			public Object invoke() {
				return PinFragment.this.requireArguments().getBoolean("is_in_player");
			}
		});
		profile = Lazies.lazy(new Function0() {
			@Override
			public Object invoke() {
				return (Profile) PinFragment.this.requireArguments().getParcelable("profile");
			}
		});
		screenType = Screen.PinScreen.instance;
	}

	@Override
	public Screen getScreenType() {
		return screenType;
	}

	@Override
	public String getCorrectPin() {
		Profile currentProfile = (Profile) profile.getValue();
		String pin;
		if(currentProfile != null) {
			pin = currentProfile.getPin();
			if(pin != null) {
				return pin;
			}
		}

		return "";
	}

	@Override
	public void onPinCorrect() {
		// In player mode the screen closes with the base result; otherwise it stays and only
		// publishes the profile under "PinFragment.onPinCorrect".
		if(isInPlayerMode()) {
			Bundle EMPTY = Bundle.EMPTY;
			Intrinsics.checkNotNullExpressionValue(EMPTY, "EMPTY");
			FragmentResults.setFragmentResult(this, "BasePinFragment.onPinCorrect", EMPTY);
			ViewFinder.findNavController(this).popBackStack();
		} else {
			Pair2[] results = new Pair2[1];
			Profile currentProfile = (Profile) profile.getValue();

			results[0] = new Pair2<>("profile", currentProfile);
			FragmentResults.setFragmentResult(this, "PinFragment.onPinCorrect", ListHelper.bundleOf(results));
		}

	}

	public final boolean isInPlayerMode() {
		return (Boolean) isInPlayer.getValue();
	}

	@Override
	public void onResume() {
		super.onResume();
		View mView = this.mView;
		if(mView != null) {
			mView.requestFocus();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Intrinsics.checkNotNullParameter(view, "view");
		super.onViewCreated(view, savedInstanceState);
		FragmentPinBinding binding = this.getViewBinding4();
		View messageView = binding.textViewMessage;
		Intrinsics.checkNotNullExpressionValue(messageView, "textViewMessage");
		int messageVisibility;
		// In player mode only the player message is shown. Outside it that message is INVISIBLE
		// rather than GONE, so it keeps its space.
		if(isInPlayerMode()) {
			messageVisibility = View.GONE;
		} else {
			messageVisibility = View.VISIBLE;
		}

		messageView.setVisibility(messageVisibility);
		TextView playerMessageView = binding.textViewPlayerMessage;
		playerMessageView.setText(R.string.message_enter_pin_to_watch_channel);
		int playerMessageVisibility;
		if(isInPlayerMode()) {
			playerMessageVisibility = View.VISIBLE;
		} else {
			playerMessageVisibility = View.INVISIBLE;
		}

		playerMessageView.setVisibility(playerMessageVisibility);
		if(!(Boolean)isDismissable.getValue()) {
			OnBackPressedDispatcher dispatcher = this.requireActivity().getOnBackPressedDispatcher();
			Intrinsics.checkNotNullExpressionValue(dispatcher, "requireActivity().onBackPressedDispatcher");
			// A PIN screen that cannot be dismissed turns the back key into an exit request
			OnBackPressedDispatcherKt.addCallback(dispatcher, getViewLifecycleOwner(), false, new Function1() {
				@Override
				public Object invoke(Object callback) {
					Intrinsics.checkNotNullParameter((OnBackPressedCallback) callback, "$this$addCallback");
					if(!DeviceUtils.shouldSkipExitConfirmation(PinFragment.this.requireContext())) {
						NavController.navigate(ViewFinder.findNavController(PinFragment.this), "exit_confirmation", null, null, 6, null);
					}
					return Unit.INSTANCE;
				}
			}, 2);
		}

	}
}
