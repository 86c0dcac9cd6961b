/*
 * Groups unrelated static helpers with one navigation builder. errorRoute turns a Throwable into a
 * graph of four screens whose start route depends on the exception's class, and createValue maps
 * an optional time offset to a Play or Resume action. The text helpers work together:
 * computeBreakType scores six modes over the characters from a given index using isAsciiDigit,
 * isLatin1Extended, isWordChar and isLineBreakOrMarker, and relies on fillMinimums to round the
 * scores and flag the cheapest. The rest are standalone conversions: hex encoding, distances,
 * alpha scaling, JSON path text, toolbar title lookup and theme attribute reads.
 */
package app.navigation;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import eu.obvano.tv.utils.IncorrectDateTimeException;
import eu.obvano.tv.utils.NotConnectedException;

import app.fragments.ExitConfirmationFragment;
import app.fragments.IncorrectDateTimeFragment;
import app.fragments.NoInternetFragment;
import app.fragments.SessionErrorFragment;

import fd.s_2;

import java.util.Arrays;
import java.util.Map;

import k1.c0_2;
import k1.g0_2;
import k1.v;
import k1.w_2;

import app.core.cb_2;
import app.core.db_2;

import qa.ErrorMessages;

import t6.k1_2;
import t6.l1_2;
import t6.m1_2;

import app.model.PlaybackAction;

public class PlayStateFactory implements k1_2 {
	public static u7.f_2 sharedInstance;
	public static final PlayStateFactory INSTANCE = new PlayStateFactory();


	/**
	 * Wraps on int overflow; an empty array gives 0.
	 */
	public static int sumArray(int[] array) {
		int sum = 0;

		for (int x : array) {
			sum += x;
		}

		return sum;
	}

	/**
	 * Decodes two hex digits per byte in either letter case; e.g. "7f" becomes 7*16+15 = 127 and
	 * "ff" becomes 255, stored as byte -1.
	 */
	public static byte[] hexToBytes(String s) {
		String str = s;
		int len = str.length();

		// Without this check, len / 2 would silently drop a trailing digit.
		if (len % 2 != 0) {
			throw new IllegalArgumentException("Expected a string of even length");
		}

		byte[] binary = new byte[len / 2];

		for (int i = 0; i < len; i += 2) {
			int hi = Character.digit(str.charAt(i), 16);
			int lo = Character.digit(str.charAt(i + 1), 16);

			// Character.digit returns -1 for anything outside 0-9, a-f and A-F, so one such
			// character rejects the whole input.
			if ((hi == -1) || (lo == -1)) {
				throw new IllegalArgumentException("input is not hexadecimal");
			}

			binary[i / 2] = (byte) ((hi * 16) + lo);
		}

		return binary;
	}

	/**
	 * Output is always lowercase, two characters per byte; an empty array gives a zero-length
	 * string.
	 */
	public static String bytesToHex(byte[] bytes) {
		byte[] arr = bytes;

		final char[] hexArray = "0123456789abcdef".toCharArray();
		char[] hexChars = new char[arr.length * 2];

		for (int j = 0; j < arr.length; j++) {
			// Masking with 0xFF turns a negative byte such as -1 into 255, so it encodes as "ff"
			// instead of indexing hexArray with a negative value.
			int v = arr[j] & 0xFF;
			hexChars[j * 2] = hexArray[v / 16];
			hexChars[j * 2 + 1] = hexArray[v % 16];
		}

		return new String(hexChars);
	}

	/**
	 * Scales only the foreground's alpha channel: with foreground alpha 200 and alpha 0.5 the new
	 * alpha is Math.round(100.0f) = 100; that color is then passed with background to b0.b_2.b.
	 */
	public static int colorWithAlpha(int background, int foreground, float alpha) {
		return b0.b_2.b(b0.b_2.e(foreground, Math.round(Color.alpha(foreground) * alpha)), background);
	}

	/**
	 * Differences are taken in int arithmetic before widening, so they wrap if they exceed the int
	 * range; (0,0) to (3,4) gives 5.0.
	 */
	public static float distanceInt(int x1, int y1, int x2, int y2) {
		double dx = x1 - x2;
		double dy = y1 - y2;
		return (float) Math.sqrt(dy * dy + dx * dx);
	}

	public static float distance(float x1, float y1, float x2, float y2) {
		double dx = x1 - x2;
		double dy = y1 - y2;
		return (float) Math.sqrt(dy * dy + dx * dx);
	}

	public static boolean isAsciiDigit(char c) {
		return c >= 48 && c <= 57;
	}

	/**
	 * Covers 128 to 255, the upper half of Latin-1; computeBreakType charges extra for these in
	 * every mode except 5.
	 */
	public static boolean isLatin1Extended(char c) {
		return c >= 128 && c <= 255;
	}

	/**
	 * Adds 0.5 with the sign of val and truncates toward zero, so halves move away from zero: 2.5
	 * gives 3, -2.5 gives -3, -2.4 gives -2.
	 */
	public static int roundHalfUp(float val) {
		return (int) ((val < 0.0f ? -0.5f : 0.5f) + val);
	}

	/**
	 * Never returns normally; the code is zero-padded to four hex digits, so 'A' reports 0x0041.
	 */
	public static void throwIllegalChar(char c) {
		String hex = "0000" + Integer.toHexString(c);
		hex = hex.substring(hex.length() - 4);
		throw new IllegalArgumentException("Illegal character: " + c + " (0x" + hex + ")");
	}

	/**
	 * Matches carriage return (13), '*' (42) and '>' (62).
	 */
	public static boolean isLineBreakOrMarker(char ch) {
		return ch == 13 || ch == 42 || ch == 62;
	}

	/**
	 * True for those three characters, space, digits and uppercase A-Z; lowercase letters are
	 * excluded.
	 */
	public static boolean isWordChar(char c) {
		return isLineBreakOrMarker(c) || c == 32 || c >= 48 && c <= 57 || c >= 65 && c <= 90;
	}

	/**
	 * Accumulates a cost per mode over the following characters and returns the index
	 * of the cheapest mode.
	 */
	public static int computeBreakType(CharSequence textToBreak, int lineNumber, int currentBreakStrategy) {
		// Starting at or past the end leaves the mode unchanged.
		if (lineNumber >= textToBreak.length()) {
			return currentBreakStrategy;
		}

		int i = 0;
		// From mode 0 the costs are 0, then 1 for modes 1-4 and 1.25 for mode 5; from another mode
		// they start one higher and the current mode drops to 0, so staying put starts cheapest. A
		// mode outside 0-5 throws ArrayIndexOutOfBoundsException.
		float[] costs = currentBreakStrategy == 0 ? new float[]{0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.25f} : new float[]{1.0f, 2.0f, 2.0f, 2.0f, 2.0f, 2.25f};
		if (currentBreakStrategy != 0) {
			costs[currentBreakStrategy] = 0.0f;
		}

		while (true) {
			int position = lineNumber + i;
			// Text exhausted before a decision: mode 0 wins if it shares the rounded minimum, then
			// a sole minimum at 5, 4, 2 or 3 in that order, otherwise 1.
			if (position == textToBreak.length()) {
				byte[] counters = new byte[6];
				int[] ceil = new int[6];
				int minLength = Integer.MAX_VALUE;

				minLength = fillMinimums(costs, ceil, minLength, counters);

				int elementCount = 0;

				for (int mode = 0; mode < 6; mode++) {
					elementCount += counters[mode];
				}

				if (ceil[0] == minLength) {
					return 0;
				}
				if (elementCount == 1 && counters[5] > 0) {
					return 5;
				}
				if (elementCount == 1 && counters[4] > 0) {
					return 4;
				}
				if (elementCount == 1 && counters[2] > 0) {
					return 2;
				}
				if (elementCount == 1 && counters[3] > 0) {
					return 3;
				}
				return 1;
			}

			char c = textToBreak.charAt(position);
			i++;

			// Digits add half a unit without rounding, so two digits in a row cost one unit; any
			// other character first rounds mode 0 up to a whole unit.
			if (isAsciiDigit(c)) {
				costs[0] += 0.5f;
			} else if (isLatin1Extended(c)) {
				costs[0] = (float) Math.ceil(costs[0]);
				costs[0] = costs[0] + 2.0f;
			} else {
				costs[0] = (float) Math.ceil(costs[0]);
				costs[0] = costs[0] + 1.0f;
			}
			// Modes 1 and 2 charge 2/3 of a unit for space, digits and uppercase (mode 1) or
			// lowercase (mode 2) letters, double that for other characters and four times that
			// above 127.
			if (c == 32 || (c >= 48 && c <= 57) || (c >= 65 && c <= 90)) {
				costs[1] = costs[1] + 0.6666667f;
			} else if (isLatin1Extended(c)) {
				costs[1] = costs[1] + 2.6666667f;
			} else {
				costs[1] = costs[1] + 1.3333334f;
			}
			if (c == 32 || (c >= 48 && c <= 57) || (c >= 97 && c <= 122)) {
				costs[2] = costs[2] + 0.6666667f;
			} else if (isLatin1Extended(c)) {
				costs[2] = costs[2] + 2.6666667f;
			} else {
				costs[2] = costs[2] + 1.3333334f;
			}
			// Mode 3 charges 2/3 for isWordChar characters, 10/3 for others and 13/3 above 127;
			// mode 4 charges 0.75 for ' ' to '^', 3.25 otherwise and 4.25 above 127.
			if (isWordChar(c)) {
				costs[3] = costs[3] + 0.6666667f;
			} else if (isLatin1Extended(c)) {
				costs[3] = costs[3] + 4.3333335f;
			} else {
				costs[3] = costs[3] + 3.3333333f;
			}
			if (c >= ' ' && c <= '^') {
				costs[4] = costs[4] + 0.75f;
			} else if (isLatin1Extended(c)) {
				costs[4] = costs[4] + 4.25f;
			} else {
				costs[4] = costs[4] + 3.25f;
			}
			// Mode 5 costs exactly one unit per character regardless of class.
			costs[5] = costs[5] + 1.0f;

			// Decisions start only after four characters. From mode 0 on "1234" the costs reach
			// {2, 3.67, 3.67, 3.67, 4, 5.25}, rounding to {2,4,4,4,4,6}, so mode 0 is strictly
			// cheapest and 0 is returned.
			if (i >= 4) {
				int[] ceil2 = new int[6];
				byte[] counters2 = new byte[6];
				fillMinimums(costs, ceil2, Integer.MAX_VALUE, counters2);

				int elementCount2 = 0;

				for (int mode = 0; mode < 6; mode++) {
					elementCount2 += counters2[mode];
				}

				// Mode 0 must be strictly below all five others to win here; mode 5 wins as soon
				// as it is strictly below mode 0.
				if (ceil2[0] < ceil2[5] && ceil2[0] < ceil2[1] && ceil2[0] < ceil2[2] && ceil2[0] < ceil2[3] && ceil2[0] < ceil2[4]) {
					return 0;
				} else if (ceil2[5] < ceil2[0]) {
					return 5;
				} else if (counters2[1] + counters2[2] + counters2[3] + counters2[4] != 0) {
					if (elementCount2 == 1 && counters2[4] > 0) {
						return 4;
					} else if (elementCount2 == 1 && counters2[2] > 0) {
						return 2;
					} else if (elementCount2 == 1 && counters2[3] > 0) {
						return 3;
					} else if (ceil2[1] + 1 < ceil2[0] && ceil2[1] + 1 < ceil2[5] && ceil2[1] + 1 < ceil2[4] && ceil2[1] + 1 < ceil2[2]) {
						if (ceil2[1] < ceil2[3]) {
							return 1;
						} else if (ceil2[1] != ceil2[3]) {
						} else {
							// Look-ahead starts one past the next unread character: the first '*',
							// '>' or carriage return picks mode 3, the first character outside
							// isWordChar picks mode 1, and reaching the end also gives 1.
							for (int j = lineNumber + i + 1; j < textToBreak.length(); j++) {
								char c2 = textToBreak.charAt(j);

								if (isLineBreakOrMarker(c2)) {
									return 3;
								}
								if (!isWordChar(c2)) {
									return 1;
								}
							}

							return 1;
						}
					} else {
					}
				} else {
					return 5;
				}
			}
		}
	}

	/**
	 * Rounds every cost up into {@code ceil}, marks in {@code counters} the entries equal to
	 * the smallest value and returns that value.
	 */
	public static int fillMinimums(float[] costs, int[] ceil, int minLength, byte[] counters) {
		// Cleared first because a passed-in minLength below every rounded cost would otherwise
		// leave stale flags; both arrays need at least six entries.
		Arrays.fill(counters, (byte) 0);

		for (int i = 0; i < 6; i++) {
			ceil[i] = (int) Math.ceil(costs[i]);

			// A strictly smaller value resets the flags and an equal one adds a flag, so ties are
			// all marked: ceil {2,3,2,4,4,5} flags modes 0 and 2 and returns 2.
			if (minLength > ceil[i]) {
				minLength = ceil[i];
				Arrays.fill(counters, (byte) 0);
			}

			if (minLength == ceil[i]) {
				counters[i] = 1;
			}
		}

		return minLength;
	}

	/**
	 * Builds a path starting with '$': states 1 and 2 add an index in brackets,
	 * states 3 to 5 add a dot and the name, if any.
	 */
	public static String buildJsonPath(int jsonPathSize, int[] jsonPathState, String[] jsonPathNames, int[] jsonPathIdxs) {
		StringBuilder sb = mb.a_2.b('$');

		for (int i = 0; i < jsonPathSize; i++) {
			switch (jsonPathState[i]) {
			case 3:
			case 4:
			case 5:
				// States 3-5 fall through into the break of case 0, so a null name leaves a bare
				// '.'; states {1,3}, idxs {2,0}, names {null,"a"} give "$[2].a".
				sb.append('.');

				if (jsonPathNames[i] != null) {
					sb.append(jsonPathNames[i]);
				}
			case 0:
			default:
				break;
			case 1:
			case 2:
				sb.append('[');
				sb.append(jsonPathIdxs[i]);
				sb.append(']');
				break;
			}
		}

		return sb.toString();
	}

	/**
	 * Finds a {@link TextView} that is a direct child of the input {@link Toolbar} whose text
	 * matches the input {@link CharSequence}.
	 *
	 * @return the matching TextView inside the Toolbar if found; null otherwise.
	 *
	 */
	public static TextView findToolbarTitle(Toolbar toolbar, CharSequence title) {
		// if toolbar contains any TextViews with the supplied title, return that text view
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			View childView = toolbar.getChildAt(i);

			if (childView instanceof TextView) {
				TextView tv = (TextView) childView;

				// TextUtils.equals compares characters, so a String title matches equal text held
				// in another CharSequence type; the first match in child order wins.
				if (TextUtils.equals(tv.getText(), title)) {
					return tv;
				}
			}

		}

		return null;
	}

	/**
	 * Maps a zero-based index to its one-based value; falls back to 1.
	 */
	public static int indexToFace(int faceIndex) {
		int[] values = {1, 2, 3, 4, 5, 6};

		for (int i = 0; i < 6; i++) {
			int value = values[i];
			int index = value - 1;

			if (value == 0) {
				throw null;
			}
			// Returns faceIndex + 1 for 0 to 5, e.g. 3 gives 4; any other index, such as -1 or 6,
			// falls through to 1.
			if (index == faceIndex) {
				return value;
			}
		}

		return 1;
	}

	/**
	 * Returns the data word of the TypedValue from r7.b_2.a, or defaultValue when that lookup
	 * yields null.
	 */
	public static int resolveAttrData(Context context, int attribute, int defaultValue) {
		TypedValue value = r7.b_2.a(context, attribute);

		if (value != null) {
			return value.data;
		}

		return defaultValue;
	}

	public static int resolveViewAttr(View view, int attribute) {
		Context context = view.getContext();
		// getCanonicalName is null for anonymous and local view classes, and that null is what
		// gets passed on.
		return r7.b_2.c(context, attribute, view.getClass().getCanonicalName());
	}

	/**
	 * Resume only for a strictly positive offset; null, 0, negative values and NaN (NaN > 0 is
	 * false) give Play.
	 */
	public static final PlaybackAction createValue(Float timeOffset, String mediaId) {
		if (timeOffset != null && timeOffset.floatValue() > 0.0f) {
			return new PlaybackAction.Resume(timeOffset, mediaId);
		}

		return new PlaybackAction.Play(mediaId);
	}

	/**
	 * Play or Resume is chosen by timeOffset exactly as in createValue.
	 */
	public static PlaybackAction createValueDefault(Float timeOffset, String str, int mask) {
		// The media id is always left out here.
		return PlayStateFactory.createValue(timeOffset, null);
	}

	@Override
	public Object c() {
		l1_2 supplier = m1_2.b;
		// The value from cb_2.b.a.c() must be a db_2, or the cast throws ClassCastException.
		return ((db_2) cb_2.b.a.c()).c();
	}

	/**
	 * The start route is always one of the three error destinations below, never
	 * exit_confirmation.
	 */
	public static final v errorRoute(k1.j_2 navController, Throwable error) {
		u7.f_2.s(error, "error");
		// The kind of error picks the start destination
		String startRoute = error instanceof IncorrectDateTimeException ? "incorrect_date_time"
				: error instanceof NotConnectedException ? "no_internet" : "session_error";
		g0_2 navigatorProvider = navController.v_2;
		w_2 graphBuilder = new w_2(navigatorProvider, startRoute, null);

		// Only destination with uiStyle 0; the three error screens set 1.
		m1.d_2 exitConfirmation = new m1.d_2(graphBuilder.g.c(m1.c_2.class), "exit_confirmation", s_2.a(ExitConfirmationFragment.class));
		Map<String, k1.e_2> exitConfirmationArgs = exitConfirmation.d;
		k1.f_2 exitUiStyleArg = new k1.f_2();
		exitUiStyleArg.a(0);
		exitUiStyleArg.b(c0_2.c);
		exitConfirmationArgs.put("uiStyle", exitUiStyleArg.a.a());
		graphBuilder.i.add(exitConfirmation.b());

		m1.d_2 incorrectDateTime = new m1.d_2(graphBuilder.g.c(m1.c_2.class), "incorrect_date_time", s_2.a(IncorrectDateTimeFragment.class));
		Map<String, k1.e_2> incorrectDateTimeArgs = incorrectDateTime.d;
		k1.f_2 incorrectDateTimeUiStyleArg = new k1.f_2();
		incorrectDateTimeUiStyleArg.a(1);
		incorrectDateTimeUiStyleArg.b(c0_2.c);
		incorrectDateTimeArgs.put("uiStyle", incorrectDateTimeUiStyleArg.a.a());
		graphBuilder.i.add(incorrectDateTime.b());

		m1.d_2 noInternet = new m1.d_2(graphBuilder.g.c(m1.c_2.class), "no_internet", s_2.a(NoInternetFragment.class));
		Map<String, k1.e_2> noInternetArgs = noInternet.d;
		k1.f_2 noInternetUiStyleArg = new k1.f_2();
		noInternetUiStyleArg.a(1);
		noInternetUiStyleArg.b(c0_2.c);
		noInternetArgs.put("uiStyle", noInternetUiStyleArg.a.a());
		graphBuilder.i.add(noInternet.b());

		m1.d_2 sessionError = new m1.d_2(graphBuilder.g.c(m1.c_2.class), "session_error", s_2.a(SessionErrorFragment.class));
		Map<String, k1.e_2> sessionErrorArgs = sessionError.d;
		k1.f_2 errorDescriptionArg = new k1.f_2();
		// The description is computed once from the error and navController.a while the graph is
		// built, for every error, even when another screen is the start.
		errorDescriptionArg.a(ErrorMessages.describe(error, navController.a, false, 2));
		errorDescriptionArg.a.b = true;
		errorDescriptionArg.b(c0_2.l);
		sessionErrorArgs.put("error_description", errorDescriptionArg.a.a());
		Map<String, k1.e_2> sessionErrorArgs2 = sessionError.d;
		k1.f_2 sessionErrorUiStyleArg = new k1.f_2();
		sessionErrorUiStyleArg.a(1);
		sessionErrorUiStyleArg.b(c0_2.c);
		sessionErrorArgs2.put("uiStyle", sessionErrorUiStyleArg.a.a());
		graphBuilder.i.add(sessionError.b());

		// Produced only after all four destinations are added.
		return graphBuilder.b();
	}
}
