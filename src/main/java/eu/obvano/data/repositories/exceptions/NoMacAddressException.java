/*
 * Signals, as an IOException, that no MAC address was found, and supplies its localized message
 * from a string resource through the ContextStringProvider method getUserAgent.
 */
package eu.obvano.data.repositories.exceptions;

import android.content.Context;

import app.auth.ContextStringProvider;

import java.io.IOException;

import mg.izytv.izytv.R;

public final class NoMacAddressException extends IOException implements ContextStringProvider {
    @Override // app.auth.ContextStringProvider
    public String getUserAgent(Context context) {
        String string = context.getString(R.string.message_no_mac_address_found);
        return string;
    }
}
