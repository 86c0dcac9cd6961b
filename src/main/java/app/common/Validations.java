package app.common;

public final class Validations
{

    // Throws the null-parameter exception for the named parameter when the flag is zero.
    public static void checkNotZero(int i, String s)
    {
        // Any nonzero value, negative included, passes; only exactly zero throws.
        if(i == 0)
        {
            NullPointerException e = new NullPointerException(Intrinsics.buildNullParameterMessage(s));
            Intrinsics.trimStackTrace(e, Intrinsics.class.getName());
            throw e;
        }
    }
}
