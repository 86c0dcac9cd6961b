/*
 * Unchecked exception that names one required form field by its string resource id and turns it
 * into a localized "required" message through the ContextStringProvider callback. Equality and
 * hashing both rest only on that id, so two instances for the same field compare equal.
 */
package eu.obvano.tv.utils;

import app.auth.ContextStringProvider;

import android.content.Context;


import mg.izytv.izytv.R;

import kotlin.jvm.internal.Intrinsics;

public final class FormValidationException extends RuntimeException implements ContextStringProvider {
    public final int fieldNameResId;

    public FormValidationException(int fieldNameResId) {
        this.fieldNameResId = fieldNameResId;
    }

    @Override 
    public String getUserAgent(Context context) {
        // The field's display name is resolved first and passed as the format argument of
        // message_required, so the final text follows the given context's locale.
        String string = context.getString(R.string.message_required, context.getString(this.fieldNameResId));
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri…etString(fieldNameResId))");
        return string;
    }

    @Override
    public int hashCode() {
        // Returns the id itself, which keeps hashing consistent with equals, since equals compares
        // only this field.
        return this.fieldNameResId;
    }

    @Override
    public String toString() {
        StringBuilder StringBuilder = new StringBuilder("FormValidationException(fieldNameResId=");
        return StringBuilder.append(this.fieldNameResId).append(')').toString();
    }

    @Override 
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FormValidationException)) {
            return false;
        }
        FormValidationException other = (FormValidationException) o;
        return this.fieldNameResId == other.fieldNameResId;
    }
}
