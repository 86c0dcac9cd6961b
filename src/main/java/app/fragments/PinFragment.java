/*
 * Specializes the PIN pad for a profile passed in the fragment arguments, and the profile's PIN is
 * the correct one. The arguments also select player mode and whether the screen may be dismissed.
 * In player mode a correct PIN behaves as in the base class; otherwise the profile is returned as
 * a fragment result under a separate key. Player mode also swaps which message is shown, and a
 * screen that cannot be dismissed takes over the back key.
 */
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
import androidx.navigation.fragment.NavHostFragment;
import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.LazyKt;
import eu.obvano.data.model.Profile;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentKt;
import mg.izytv.izytv.R;
import kotlin.jvm.internal.Intrinsics;
import app.navigation.DeviceUtils;

public final class PinFragment extends BasePinFragment {
	public final Lazy isDismissable;
	public final Lazy isInPlayer;
	public final Lazy profile;
	public final Screen screenType;

	public PinFragment() {
		super();
		// Each argument is read once, on first use. requireArguments throws if none were set, and
		// a missing boolean key reads as false.
		isDismissable = LazyKt.lazy(new Function0() {
			@Override
			public Object invoke() {
				return PinFragment.this.requireArguments().getBoolean("is_dismissable");
			}
		});
		isInPlayer = LazyKt.lazy(new Function0() {
			@Override
			public Object invoke() {
				return PinFragment.this.requireArguments().getBoolean("is_in_player");
			}
		});
		profile = LazyKt.lazy(new Function0() {
			@Override
			public Object invoke() {
				// Null when the arguments hold no profile.
				return (Profile) PinFragment.this.requireArguments().getParcelable("profile");
			}
		});
		screenType = Screen.PinScreen.INSTANCE;
	}

	@Override
	public Screen getScreenType() {
		return screenType;
	}

	@Override
	public String getCorrectPin() {
		// With no profile or no PIN the result is "", which a non-empty entry never equals, so
		// every full entry is rejected.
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
		if(isInPlayerMode()) {
			Bundle EMPTY = Bundle.EMPTY;
			Intrinsics.checkNotNullExpressionValue(EMPTY, "EMPTY");
			FragmentKt.setFragmentResult(this, "BasePinFragment.onPinCorrect", EMPTY);
			NavHostFragment.findNavController(this).popBackStack();
		} else {
			// Outside player mode the profile is sent under PinFragment.onPinCorrect, and the back
			// stack is not popped.
			Pair[] results = new Pair[1];
			Profile currentProfile = (Profile) profile.getValue();

			results[0] = new Pair<>("profile", currentProfile);
			FragmentKt.setFragmentResult(this, "PinFragment.onPinCorrect", BundleKt.bundleOf(results));
		}

	}

	public final boolean isInPlayerMode() {
		return (Boolean) isInPlayer.getValue();
	}

	@Override
	public void onResume() {
		super.onResume();
		View mView = getView();
		if(mView != null) {
			mView.requestFocus();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Intrinsics.checkNotNullParameter(view, "view");
		// super hides textViewMessage and shows textViewPlayerMessage; the code below then sets
		// both for the current mode.
		super.onViewCreated(view, savedInstanceState);
		FragmentPinBinding binding = this.getViewBinding4();
		View messageView = binding.textViewMessage;
		Intrinsics.checkNotNullExpressionValue(messageView, "textViewMessage");
		int messageVisibility;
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
			// INVISIBLE, unlike GONE, keeps the player message's space in the layout.
			playerMessageVisibility = View.INVISIBLE;
		}

		playerMessageView.setVisibility(playerMessageVisibility);
		if(!(Boolean)isDismissable.getValue()) {
			// The callback is registered against the view lifecycle owner and enabled from the
			// start. It is therefore removed with the view, and until then it consumes every back
			// press.
			OnBackPressedDispatcher dispatcher = this.requireActivity().getOnBackPressedDispatcher();
			Intrinsics.checkNotNullExpressionValue(dispatcher, "requireActivity().onBackPressedDispatcher");
			// A PIN screen that cannot be dismissed turns the back key into an exit request
			OnBackPressedDispatcherKt.addCallback(dispatcher, getViewLifecycleOwner(), true, new Function1() {
				@Override
				public Object invoke(Object callback) {
					Intrinsics.checkNotNullParameter((OnBackPressedCallback) callback, "$this$addCallback");
					// When DeviceUtils says to skip confirmation, the press is still consumed and
					// nothing happens.
					if(!DeviceUtils.shouldSkipExitConfirmation(PinFragment.this.requireContext())) {
						NavHostFragment.findNavController(PinFragment.this).navigate("exit_confirmation");
					}
					return Unit.INSTANCE;
				}
			});
		}

	}
}
