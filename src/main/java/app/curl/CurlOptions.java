package app.curl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Additional options for Curl execution
 */
public class CurlOptions {
    /**
     * A single instance with no additional options
     */
    public static final CurlOptions EMPTY = new CurlOptions(Collections.<String>emptyList());

    /**
     * Holds the additional Args
     */
    public final List<String> args;

    /**
     * Copies the given collection, so later changes by the caller do not reach these options.
     */
    public CurlOptions(Collection<String> args) {
        this.args = new ArrayList<>(args);
    }
}
