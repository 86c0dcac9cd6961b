/*
 * Logs each outgoing OkHttp request as an equivalent curl command line, then lets the request
 * continue unchanged. intercept hands a copy of the request to CurlRequest, which extracts the
 * method, url, headers, content type and body text. It then assembles the arguments in a fixed
 * order: extra options, -X method, -H headers, a fallback Content-Type header, -d body and the
 * quoted url. The joined string goes to Timber at debug level, and chain.proceed receives the
 * original request, not the copy.
 */
package app.curl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


import filter.FrameFilter;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import timber.log.Timber;

import java.util.concurrent.Executor;

public class CurlInterceptor implements Interceptor {
    /**
     * Byte cap passed to CurlRequest for the logged body; the constructor sets 1024 * 1024, so at
     * most 1048576 bytes of a body appear in the log.
     */
    public final long maxBodySize;
    /**
     * Header filters handed to CurlRequest, where each header is replaced by the first filter that
     * accepts it; the constructor adds only an empty list, so headers are logged as sent.
     */
    public final List<FrameFilter> interceptors  = new ArrayList<>();
    public final CurlOptions options;
    public final String separator;
    public final Executor client;

    public CurlInterceptor(Executor callback) {
        List<FrameFilter> filters = Collections.<FrameFilter>emptyList();
        this.client = callback;
        this.maxBodySize = 1024 * 1024;
        this.interceptors.addAll(filters);
        // No extra curl arguments, so nothing is placed between curl and -X.
        this.options = CurlOptions.EMPTY;
        // A single space joins the arguments into one command line.
        this.separator = " ";
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // The command is built from a copy of the request
        HttpUrl url = request.url();
        // Throws before anything is logged when the request has no url.
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        // A copy of the request, so that reading its body for the log leaves the original alone.
        Request copy = request.newBuilder().build();

        // CurlRequest reads the copy's body here, capped at maxBodySize through LimitedSink.
        CurlRequest curlRequest = new CurlRequest(copy, maxBodySize, interceptors, options, separator);

        // Build the cUrl command
        List<String> args = new ArrayList<>();
        args.add("curl");
        args.addAll(curlRequest.extraArgs);
        // The method is upper-cased, e.g. post becomes -X POST.
        args.add(String.format("-X %1$s", curlRequest.method.toUpperCase()));

        for (HttpHeader header : curlRequest.headers) {
            args.add(String.format("-H \"%1$s:%2$s\"", header.name, header.value));
        }

        // A Content-Type header taken from the body's media type is added only when the body has
        // one and no header named exactly Content-Type was already emitted. The name match is
        // case-sensitive. This keeps the type from being printed twice.
        boolean contentTypeMissing = true;
        if (curlRequest.contentType != null) {
            for (HttpHeader header : curlRequest.headers) {
                if (header.name.equals("Content-Type")) {
                    contentTypeMissing = false;
                    break;
                }
            }

            if (contentTypeMissing) {
                args.add(String.format("-H \"%1$s:%2$s\"", "Content-Type", curlRequest.contentType));
            }
        }

        String body = curlRequest.body;

        if (body != null) {
            // The body goes in single quotes exactly as CurlRequest produced it, which may be a
            // prefix cut at the size limit or an Error while reading body message.
            args.add(String.format("-d '%1$s'", body));
        }

        args.add(String.format("\"%1$s\"", curlRequest.url));

        String result = "";
        boolean first = true;
        for (Object o : args) {
            if (first) {
                first = false;
            } else {
                result += curlRequest.separator;
            }

            result += String.valueOf(o);
        }

        Timber.d(result);

        // The original request object is sent, so the logging has no effect on what goes over the
        // network.
        return chain.proceed(request);
    }

}
