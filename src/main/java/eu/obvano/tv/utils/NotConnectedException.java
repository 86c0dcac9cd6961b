/*
 * Stateless unchecked exception whose ContextStringProvider callback returns the localized
 * message_connect_to_internet text, resolved from whichever context the caller passes in.
 */
package eu.obvano.tv.utils;

import app.auth.ContextStringProvider;

import android.content.Context;

import mg.izytv.izytv.R;

import kotlin.jvm.internal.Intrinsics;

public final class NotConnectedException extends RuntimeException implements ContextStringProvider {
    @Override 
    public String getUserAgent(Context context) {
        String string = context.getString(R.string.message_connect_to_internet);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri…sage_connect_to_internet)");
        return string;
    }
}
