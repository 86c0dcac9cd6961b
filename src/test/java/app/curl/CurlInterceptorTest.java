/*
 * Checks that CurlInterceptor logs exactly one Timber message per request, written as a curl
 * command. A Timber tree that records every message is planted in the test and uprooted after it.
 * The client runs CurlInterceptor ahead of a second interceptor that answers every request with a
 * fixed 200 response, so no network call is made.
 */
package app.curl;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.junit.After;
import org.junit.Test;
import timber.log.Timber;

/** The cURL command that the interceptor logs for each request. */
public class CurlInterceptorTest {
  private final List<String> logged = new ArrayList<>();

  private final Timber.Tree tree = new Timber.Tree() {
    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
      logged.add(message);
    }
  };

  @After
  public void uproot() {
    Timber.uproot(tree);
  }

  @Test
  public void postWithJsonBodyIsLoggedAsCurlCommand() throws Exception {
    Timber.plant(tree);
    // CurlInterceptor is given Runnable::run, which runs any Runnable immediately on the calling
    // thread. The logged message is therefore already recorded when execute() returns.
    OkHttpClient client = new OkHttpClient.Builder()
        .addInterceptor(new CurlInterceptor(Runnable::run))
        .addInterceptor(chain -> new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
            .code(200).message("OK").body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build())
        .build();
    Request request = new Request.Builder()
        .url("http://127.0.0.1:8085/mw/public/channel/getData")
        .header("Authorization", "Bearer abc")
        .post(RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), "{\"data\":{\"channels_id\":5}}"))
        .build();

    try (Response response = client.newCall(request).execute()) {
      assertEquals(200, response.code());
    }

    assertEquals(1, logged.size());
    // The expected order is: method, each header as name:value, the Content-Type taken from the
    // body, the body in single quotes, and the URL last in double quotes.
    assertEquals("curl -X POST -H \"Authorization:Bearer abc\" -H \"Content-Type:application/json; charset=UTF-8\""
        + " -d '{\"data\":{\"channels_id\":5}}' \"http://127.0.0.1:8085/mw/public/channel/getData\"", logged.get(0));
  }
}
