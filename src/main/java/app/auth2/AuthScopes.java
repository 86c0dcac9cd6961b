/*
 * Holds the static API handle from AuthApiFactory, typed by GoogleAccount and NoAuthOptions;
 * initialisation also builds "profile" and "email" Scope objects.
 */
package app.auth2;

import com.google.android.gms.common.api.Scope;

import account.GoogleAccount;

public final class AuthScopes
{

    public static final com.google.android.gms.common.api.a_2.a_3<GoogleAccount, NoAuthOptions> API;

    static {
        API = new AuthApiFactory();
        new Scope("profile");
        new Scope("email");
    }
}
