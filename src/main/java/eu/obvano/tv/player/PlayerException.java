/*
 * An IOException that carries a message which may be null. It serves that message to callers,
 * falling back to a localised generic text when none is given, and bases equality and hashing on
 * the message alone.
 */
package eu.obvano.tv.player;

import app.auth.ContextStringProvider;

import android.content.Context;

import java.io.IOException;
import java.util.Objects;

import mg.izytv.izytv.R;

public final class PlayerException extends IOException implements ContextStringProvider {
    public final String message;

    public PlayerException(String message) {
        this.message = message;
    }

    @Override
    public String getUserAgent(Context context) {
        // A null message falls back to the app's localised "something went wrong" string.
        return message != null
                ? message
                : context.getString(R.string.message_something_went_wrong);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PlayerException)) return false;

        PlayerException that = (PlayerException) other;

        // Objects.equals makes two exceptions with null messages equal.
        return Objects.equals(this.message, that.message);
    }

    @Override
    public String getMessage() {
        // The message is kept in this class's own field, so getMessage returns that field.
        return message;
    }

    @Override
    public int hashCode() {
        return message != null ? message.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "PlayerException(message=" + message + ')';
    }
}
