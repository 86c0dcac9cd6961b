/*
 * Options interface that adds no members to the API options type it extends.
 */
package app.auth2;

public interface AuthOptions
    extends com.google.android.gms.common.api.a_2.f_2
{
}
