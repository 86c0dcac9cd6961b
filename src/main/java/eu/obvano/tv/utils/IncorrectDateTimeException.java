/*
 * Stateless unchecked exception that, when asked through ContextStringProvider, returns the fixed
 * localized message_incorrect_date_time_suspected text resolved from the given context.
 */
package eu.obvano.tv.utils;

import app.auth.ContextStringProvider;

import android.content.Context;

import mg.izytv.izytv.R;

import kotlin.jvm.internal.Intrinsics;

public final class IncorrectDateTimeException extends RuntimeException implements ContextStringProvider {
    @Override 
    public String getUserAgent(Context context) {
        String string = context.getString(R.string.message_incorrect_date_time_suspected);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri…rect_date_time_suspected)");
        return string;
    }
}
