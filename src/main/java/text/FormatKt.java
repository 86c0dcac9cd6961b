/*
 * Small string helpers: format applies a pattern to the first i10 arguments, and charBuilder
 * starts a builder holding one character.
 */
package text;

import java.util.Arrays;


public final class FormatKt {
    public static String format(Object[] objArr, int i10, String str, String str2) {
        // Arrays.copyOf pads with nulls if i10 is larger than the array and truncates if it is
        // smaller. Formatting uses the default locale.
        String formatted = String.format(str, Arrays.copyOf(objArr, i10));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(formatted, str2);
        return formatted;
    }

    public static StringBuilder charBuilder(char c10) {
        StringBuilder sb = new StringBuilder();
        sb.append(c10);
        return sb;
    }
}
