/*
 * Drives a four-digit PIN pad. Digits come from the number buttons or from hardware number keys
 * and build up in enteredPin, and each digit lights one indicator dot. After every digit the entry
 * is compared with the subclass's getCorrectPin. A match calls onPinCorrect, and a full wrong
 * entry shakes the dots and clears them. Every view access goes through getViewBinding4, so it
 * must happen while the view exists.
 */
package app.fragments;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.Objects;

import app.auth.Screen;
import app.binding.FragmentPinBinding;
import by.kirich1409.viewbindingdelegate.ViewBindingProperty;
import kotlin.collections.CollectionsKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import androidx.navigation.fragment.NavHostFragment;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import androidx.fragment.app.FragmentKt;
import mg.izytv.izytv.R;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;
import by.kirich1409.viewbindingdelegate.internal.UtilsKt;

public abstract class BasePinFragment extends BaseFragment {

	/**
	 * The one property reference that getViewBinding4 passes to the delegate as its property key.
	 */
	public static final KProperty<Object>[] viewBindingProperties;

	static {
		KProperty[] properties = new KProperty[1];
		PropertyReference1Impl property = new PropertyReference1Impl(BasePinFragment.class, "viewBinding", "getViewBinding()Leu/obvano/tv/databinding/FragmentPinBinding;", 0);
		Reflection.property1(property);
		properties[0] = property;
		viewBindingProperties = properties;
	}

	public final ViewBindingProperty viewBindingDelegate = FragmentViewBindings.viewBindingFragmentWithCallbacks(this, new BasePinFragmentBinder(), UtilsKt.emptyVbCallback());

	/**
	 * Built on the first wrong PIN, this swings the indicator row with shrinking amplitude over
	 * 500 ms and ends at 0, so the row settles back in place.
	 */
	public final Lazy shakeAnimator = LazyKt.lazy(new Function0() {

		public final ObjectAnimator invoke() {
			return ObjectAnimator.ofFloat(BasePinFragment.this.getViewBinding4().indicatorsContainer, "translationX", 0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f).setDuration(500L);
		}
	});

	public String enteredPin = "";

	/**
	 * The digit is the button's label text, so each number button must show exactly its own digit.
	 */
	public final View.OnClickListener keyClickListener = view -> { if (view instanceof Button) onDigitEntered(((Button) view).getText().toString()); };

	public final Screen screen = Screen.PinScreen.INSTANCE;

	@Override
	public Screen getScreenType() {
		return screen;
	}

	public abstract String getCorrectPin();

	/**
	 * The match is tested after each digit, even after a fifth digit that was dropped, so a
	 * shorter correct PIN succeeds early. Example: with the correct PIN "1234", input 1,2,3,5
	 * reaches length 4 without a match, so the row shakes and the entry is wiped.
	 */
	public final void onDigitEntered(String digit) {
		if (enteredPin.length() < 4) {
			enteredPin = Intrinsics.stringPlus(enteredPin, digit);
			updateIndicator(enteredPin.length() - 1, true);
		}
		if (Intrinsics.areEqual(enteredPin, getCorrectPin())) {
			onPinCorrect();
		} else if (enteredPin.length() == 4) {
			// A full but wrong PIN: shake the indicators and clear the input after a short delay
			if (!((ObjectAnimator) shakeAnimator.getValue()).isRunning()) ((ObjectAnimator) shakeAnimator.getValue()).start();
			View mView = getView();
			if (mView != null) {
				mView.postDelayed(new Runnable() {
					@Override
					public final void run() {
						// The 200 ms delay lets the fourth dot show first; deleteDigit then
						// empties the PIN and switches the dots off from last to first.
						while (BasePinFragment.this.enteredPin.length() > 0) {
							BasePinFragment.this.deleteDigit();
						}
					}
				}, 200L);
			}
		}
	}

	/**
	 * The binder calls requireView, so this throws when the fragment has no view.
	 */
	public final FragmentPinBinding getViewBinding4() {
		return (FragmentPinBinding) viewBindingDelegate.getValue(this, viewBindingProperties[0]);
	}

	/**
	 * The result carries an empty Bundle, so listeners on this key learn only that the PIN
	 * matched.
	 */
	public void onPinCorrect() {
		Bundle EMPTY = Bundle.EMPTY;
		Intrinsics.checkNotNullExpressionValue(EMPTY, "EMPTY");
		FragmentKt.setFragmentResult(this, "BasePinFragment.onPinCorrect", EMPTY);
		NavHostFragment.findNavController(this).popBackStack();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Intrinsics.checkNotNullParameter(inflater, "inflater");
		return inflater.inflate(R.layout.fragment_pin, container, false);
	}

	/**
	 * Does nothing on an empty PIN; the last dot is cleared while its index is still length minus
	 * one.
	 */
	public final void deleteDigit() {
		if (enteredPin.length() > 0) {
			updateIndicator(enteredPin.length() - 1, false);
			String pin = enteredPin;
			String substring = pin.substring(0, pin.length() - 1);
			Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
			enteredPin = substring;
		}
	}

	/**
	 * position is a zero-based child index of indicatorsContainer, 0 to 3 for a four-digit PIN.
	 */
	public final void updateIndicator(int position, boolean active) {
		FragmentPinBinding viewBinding4 = getViewBinding4();
		View indicator = viewBinding4.indicatorsContainer.getChildAt(position);
		indicator.setBackgroundResource(active ? R.drawable.pin_indicator_circle_filled : R.drawable.pin_indicator_circle);
	}

	@Override
	public void onResume() {
		super.onResume();
		View mView = getView();
		if (mView != null) {
			mView.requestFocus();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Intrinsics.checkNotNullParameter(view, "view");
		view.setBackgroundResource(R.color.background);
		for (Button keyButton : CollectionsKt.listOf(new Button[]{getViewBinding4().button0, getViewBinding4().button1, getViewBinding4().button2,
				getViewBinding4().button3, getViewBinding4().button4, getViewBinding4().button5, getViewBinding4().button6, getViewBinding4().button7, getViewBinding4().button8, getViewBinding4().button9}))
			keyButton.setOnClickListener(keyClickListener);
		getViewBinding4().buttonClear.setOnClickListener(v -> deleteDigit());

		View textViewMessage = getViewBinding4().textViewMessage;
		Intrinsics.checkNotNullExpressionValue(textViewMessage, "viewBinding.textViewMessage");
		// 8 is View.GONE and 0 below is View.VISIBLE.
		textViewMessage.setVisibility(8);

		View textViewPlayerMessage = getViewBinding4().textViewPlayerMessage;
		Intrinsics.checkNotNullExpressionValue(textViewPlayerMessage, "viewBinding.textViewPlayerMessage");
		textViewPlayerMessage.setVisibility(0);

		// Number-pad digit codes start at 144 and top-row digit codes at 7. Only key-down events
		// (action 0) that yield 0 to 9 are consumed. Example: 151 gives 7 and 10 gives 3, while 20
		// gives 13 and 5 gives -2, and both of those are returned unconsumed.
		getViewBinding4().keyInterceptLayout.setOnKeyInterceptListener((v, keyCode, event) -> { int digit = keyCode >= 144 ? keyCode - 144 : keyCode - 7; if (event.getAction() != 0 || digit < 0 || digit > 9) return false; onDigitEntered(String.valueOf(digit)); return true; });
	}
}
