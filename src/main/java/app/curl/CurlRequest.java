package app.curl;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import filter.FrameFilter;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;

/**
 * Represents an HTTP Request in simplest form.
 * This class parses {@link Request} in an easy to access object
 */
public class CurlRequest {

    /** HTTP Method like GET, POST */
    public final String method;
    /** Url beeing called */
    public final String url;
    /** All headers filtered */
    public final List<HttpHeader> headers;
    /** Contenttype of body */
    public final String contentType;
    /** Request body or null */
    public final String body;
    /** Extra cUrl args placed before the method and headers */
    public final List<String> extraArgs;
    /** String separating cUrl args */
    public final String separator;

    public CurlRequest(Request request, long bodyLimit,
                       List<FrameFilter> interceptors, CurlOptions options, String separator) {

        // Full URL string of the request, used later as the last cUrl argument.
        url = request.url().toString();
        method = request.method();

        // Read-only view over the options list; CurlOptions already holds its own copy, so callers
        // cannot change it through this field.
        extraArgs = Collections.unmodifiableList(options.args);
        this.separator = separator;

        // Get content type of body
        RequestBody requestBody = request.body();
        // Without a body both contentType and body stay null, and the interceptor then adds no -d
        // argument.
        if (requestBody != null) {
            MediaType mediaType = requestBody.contentType();
            contentType = mediaType != null ? mediaType.toString() : null;

            String bodyString = null;
            try {
                Buffer buffer = new Buffer();

                MediaType bodyType = requestBody.contentType();
                // The charset named in the media type wins; with no media type the platform
                // default charset decodes the body.
                Charset charset = bodyType != null
                        ? bodyType.charset(Charset.defaultCharset())
                        : Charset.defaultCharset();

                // With a positive limit only the first bodyLimit bytes of the body are kept
                if (bodyLimit > 0L) {
                    // LimitedSink drops bytes past the limit instead of failing, so a large body
                    // is cut short. With a limit of 1048576, a 3 MB body keeps its first 1 MB.
                    BufferedSink limitedSink = Okio.buffer(new LimitedSink(buffer, bodyLimit));
                    requestBody.writeTo(limitedSink);
                    // Flushes the buffered wrapper so that bytes it still holds reach the buffer
                    // before it is read.
                    limitedSink.flush();
                } else {
                    // A limit of zero or less means no limit, and LimitedSink would reject it
                    // anyway.
                    requestBody.writeTo(buffer);
                }
                bodyString = buffer.readString(charset);
            } catch (IOException e) {
                // A failed read does not abort the request; the error text stands in as the body
                // in the logged command.
                bodyString = "Error while reading body: " + e.toString();
            }
            body = bodyString;
        } else {
            contentType = null;
            body = null;
        }

        Headers headers = request.headers();
        List<HttpHeader> headerList = new LinkedList<>();
        for (int i = 0; i < headers.size(); i++) {
            HttpHeader header = new HttpHeader(headers.name(i), headers.value(i));

            // Only the first filter that accepts a header gets to wrap it. Later filters never see
            // that header.
            for (FrameFilter interceptor : interceptors) {
                if (interceptor.accepts(header)) {
                    header = interceptor.wrap(header);
                    break;
                }
            }

            // A filter may return null from wrap to drop the header from the command.
            if (header != null) {
                headerList.add(header);
            }
        }

        this.headers = Collections.unmodifiableList(headerList);
    }
}
