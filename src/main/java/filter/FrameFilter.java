/*
 * Contract for filters that test and wrap an HttpHeader.
 */
package filter;

import app.curl.HttpHeader;

public interface FrameFilter {
    HttpHeader wrap(HttpHeader header);
    boolean accepts(HttpHeader header);
}
