/*
 * Builds the FragmentPinBinding for the PIN screen from a fragment's current view. It looks up
 * every required child by id in a fixed order. Only when all of them are found does it pass them,
 * together with the root, to the binding constructor. The first lookup that returns null ends the
 * search, and the id held at that moment names the missing view in the thrown exception.
 */
package app.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.binding.FragmentPinBinding;
import eu.obvano.tv.views.KeyInterceptFrameLayout;
import kotlin.jvm.functions.Function1;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.internal.Lambda;
import mg.izytv.izytv.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * A one-argument function object, with arity 1 passed to Lambda in the constructor, that the
 * binding delegate in BasePinFragment calls with the fragment.
 */
public final class BasePinFragmentBinder extends Lambda implements Function1 {
	@Override
	public Object invoke(Object argument) {
		Fragment fragment = (Fragment)argument;
		// Throws if the argument is null; the cast above throws if it is not a Fragment.
		Intrinsics.checkNotNullParameter(fragment, "fragment");
		// requireView throws when the fragment has no view, so binding works only between view
		// creation and destruction.
		View root = fragment.requireView();
		// Each lookup records its id first, so a missing view can be reported by name
		int id = R.id.button0;
		// findChildViewById returns null for an id absent from the view hierarchy, and each
		// following null check tests for that.
		Button button0 = (Button)ViewBindings.findChildViewById(root, R.id.button0);
		if(button0 != null) {
			id = R.id.button1;
			Button button1 = (Button)ViewBindings.findChildViewById(root, R.id.button1);
			if(button1 != null) {
				id = R.id.button2;
				Button button2 = (Button)ViewBindings.findChildViewById(root, R.id.button2);
				if(button2 != null) {
					id = R.id.button3;
					Button button3 = (Button)ViewBindings.findChildViewById(root, R.id.button3);
					if(button3 != null) {
						id = R.id.button4;
						Button button4 = (Button)ViewBindings.findChildViewById(root, R.id.button4);
						if(button4 != null) {
							id = R.id.button5;
							Button button5 = (Button)ViewBindings.findChildViewById(root, R.id.button5);
							if(button5 != null) {
								id = R.id.button6;
								Button button6 = (Button)ViewBindings.findChildViewById(root, R.id.button6);
								if(button6 != null) {
									id = R.id.button7;
									Button button7 = (Button)ViewBindings.findChildViewById(root, R.id.button7);
									if(button7 != null) {
										id = R.id.button8;
										Button button8 = (Button)ViewBindings.findChildViewById(root, R.id.button8);
										if(button8 != null) {
											id = R.id.button9;
											Button button9 = (Button)ViewBindings.findChildViewById(root, R.id.button9);
											if(button9 != null) {
												id = R.id.buttonClear;
												ImageButton buttonClear = (ImageButton)ViewBindings.findChildViewById(root, R.id.buttonClear);
												if(buttonClear != null) {
													id = R.id.indicatorView1;
													View indicatorView1 = ViewBindings.findChildViewById(root, R.id.indicatorView1);
													if(indicatorView1 != null) {
														id = R.id.indicatorView2;
														View indicatorView2 = ViewBindings.findChildViewById(root, R.id.indicatorView2);
														if(indicatorView2 != null) {
															id = R.id.indicatorView3;
															View indicatorView3 = ViewBindings.findChildViewById(root, R.id.indicatorView3);
															if(indicatorView3 != null) {
																id = R.id.indicatorView4;
																View indicatorView4 = ViewBindings.findChildViewById(root, R.id.indicatorView4);
																if(indicatorView4 != null) {
																	id = R.id.indicatorsContainer;
																	LinearLayout indicatorsContainer = (LinearLayout)ViewBindings.findChildViewById(root, R.id.indicatorsContainer);
																	if(indicatorsContainer != null) {
																		// The root itself must be a KeyInterceptFrameLayout
																		// or this cast throws. It goes to the constructor
																		// twice: as the root, and again between
																		// indicatorsContainer and keyboard.
																		KeyInterceptFrameLayout rootLayout = (KeyInterceptFrameLayout)root;
																		id = R.id.keyboard;
																		LinearLayout keyboard = (LinearLayout)ViewBindings.findChildViewById(root, R.id.keyboard);
																		if(keyboard != null) {
																			id = R.id.textViewMessage;
																			TextView textViewMessage = (TextView)ViewBindings.findChildViewById(root, R.id.textViewMessage);
																			if(textViewMessage != null) {
																				id = R.id.textViewPlayerMessage;
																				TextView textViewPlayerMessage = (TextView)ViewBindings.findChildViewById(root, R.id.textViewPlayerMessage);
																				if(textViewPlayerMessage != null) {
																					// Reached only when every lookup succeeded; the
																					// argument order must match the FragmentPinBinding
																					// constructor.
																					return new FragmentPinBinding(rootLayout, button0, button1, button2, button3, button4, button5, button6, button7, button8, button9, buttonClear, indicatorView1, indicatorView2, indicatorView3, indicatorView4, indicatorsContainer, rootLayout, keyboard, textViewMessage, textViewPlayerMessage);
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		// Example: if indicatorView3 is absent, id was last set to R.id.indicatorView3, so the
		// message ends with that resource's full name.
		throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
	}

	public BasePinFragmentBinder() {
		super(1);
	}
}
