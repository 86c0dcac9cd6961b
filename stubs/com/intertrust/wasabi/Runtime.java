// Stand-in for the Marlin DRM device library's runtime (com.intertrust.wasabi.Runtime), which is not
// served by any public registry. Only the members the app calls; it keeps its state in memory and
// accepts every service token, so the app's Marlin path runs without the vendor's native code.
package com.intertrust.wasabi;

public final class Runtime {
    /** Runtime properties the app sets. */
    public enum Property { ROOTED_OK }

    private static String home;
    private static boolean personalized;
    private static int tokens;

    private Runtime() {
    }

    public static void setProperty(Property property, Object value) {
    }

    public static void initialize(String homeDir) throws ErrorCodeException {
        home = homeDir;
    }

    public static boolean isPersonalized() throws ErrorCodeException {
        return personalized;
    }

    public static void personalize() throws ErrorCodeException {
        if (home == null) throw new ErrorCodeException(-1);
        personalized = true;
    }

    public static void processServiceToken(String token) throws ErrorCodeException {
        if (!personalized || token == null || token.isEmpty()) throw new ErrorCodeException(-2);
        tokens++;
    }

    /** Closes the runtime; it must be initialised again before use (personalisation is kept). */
    public static void shutdown() throws ErrorCodeException {
        home = null;
    }

    /** How many service tokens were processed (for tests). */
    public static int processedTokens() {
        return tokens;
    }
}
