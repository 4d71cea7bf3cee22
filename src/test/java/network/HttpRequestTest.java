/*
 * Runs HttpRequest against a real HttpServer bound to a free loopback port. Its one handler
 * records each request as "method rawQuery body", tracks how many handlers run at once, and always
 * replies "first\nsecond". The Handler copies every message it gets into a list, and awaitMessages
 * drives the main looper until that list reaches an exact size. The tests then read that list
 * alongside the recorded requests to check parameters, bodies, failure reports and the cap on
 * concurrent requests.
 */
package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** HTTP requests through the task queue, against a listener on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
  private HttpServer server;
  private String base;
  /**
   * Synchronized because handler threads from the cached pool append to it concurrently.
   */
  private final List<String> seen = Collections.synchronizedList(new ArrayList<>());
  private final AtomicInteger running = new AtomicInteger();
  /**
   * Peak of running, folded in with accumulateAndGet so that concurrent handlers never lose a
   * larger value.
   */
  private final AtomicInteger most = new AtomicInteger();
  private final List<Message> messages = new ArrayList<>();
  private final Handler handler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      // Copied because the looper recycles msg once handleMessage returns, which would wipe what
      // and obj before the asserts read them.
      messages.add(Message.obtain(msg));
    }
  };

  @Before
  public void setUp() throws Exception {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    // A cached pool lets /slow requests overlap; on the default executor they would run one at a
    // time and most would stay at 1.
    server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
    server.createContext("/", exchange -> {
      most.accumulateAndGet(running.incrementAndGet(), Math::max);
      String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      // getRawQuery is null when the URL has no query, so a POST records "POST null a=1&b=x%20y",
      // and a GET with no body ends in a space.
      seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " " + body);
      try {
        // Only /slow waits, 300 ms, long enough for queued requests to pile up against the cap.
        Thread.sleep(exchange.getRequestURI().getPath().equals("/slow") ? 300 : 0);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
      byte[] answer = "first\nsecond".getBytes(StandardCharsets.UTF_8);
      running.decrementAndGet();
      // /missing answers 404 but with the same body.
      exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200, answer.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(answer);
      }
    });
    server.start();
    base = "http://127.0.0.1:" + server.getAddress().getPort();
  }

  @After
  public void tearDown() {
    server.stop(0);
  }

  private void awaitMessages(int count) throws InterruptedException {
    // Up to 300 rounds of idling the main looper plus 10 ms of real time while the request threads
    // finish.
    for (int i = 0; i < 300 && messages.size() < count; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    // An exact count, so an extra message fails as well.
    assertEquals(count, messages.size());
  }

  private static Uri.Builder params() {
    // Uri.Builder encodes the space as %20, as the expected strings show.
    return new Uri.Builder().appendQueryParameter("a", "1").appendQueryParameter("b", "x y");
  }

  @Test
  public void getAndPostCarryTheParamsAndReportTheBody() throws Exception {
    new HttpRequest(handler).execute(base + "/get", params(), HttpRequest.HttpMethod.GET);
    awaitMessages(2);
    assertEquals(0, messages.get(0).what);
    assertEquals(2, messages.get(1).what);
    // The two body lines arrive joined, without their newline.
    assertEquals("firstsecond", messages.get(1).obj);
    assertEquals("GET a=1&b=x%20y ", seen.get(0));

    new HttpRequest(handler).execute(base + "/post", params(), HttpRequest.HttpMethod.POST);
    awaitMessages(4);
    // POST sends the params as the body, not as the query.
    assertEquals("POST null a=1&b=x%20y", seen.get(1));
    assertEquals("firstsecond", messages.get(3).obj);

    new HttpRequest(handler).execute(base + "/post", null, HttpRequest.HttpMethod.POST);
    awaitMessages(6);
    assertEquals("POST null ", seen.get(2));
    assertEquals(2, messages.get(5).what);
  }

  @Test
  public void failuresComeAsMessageOne() throws Exception {
    new HttpRequest(handler).execute(base + "/missing", null, HttpRequest.HttpMethod.GET);
    awaitMessages(2);
    assertEquals(1, messages.get(1).what);
    // A 404 status arrives as what 1, with obj "responseCode:" followed by the code.
    assertEquals("responseCode:404", messages.get(1).obj);

    int closed;
    // Binding port 0 and then closing the socket yields a port with no listener, so the connection
    // is refused.
    try (ServerSocket socket = new ServerSocket(0)) {
      closed = socket.getLocalPort();
    }
    new HttpRequest(handler).execute("http://127.0.0.1:" + closed + "/", null, HttpRequest.HttpMethod.GET);
    awaitMessages(4);
    assertEquals(1, messages.get(3).what);
    // The exception itself is the obj; its text serves only as the assertion label.
    assertTrue(String.valueOf(messages.get(3).obj), messages.get(3).obj instanceof ConnectException);
  }

  @Test
  public void atMostFiveRunAtOnceAndTheRestFollow() throws Exception {
    for (int i = 0; i < 7; i++) {
      new HttpRequest(handler).execute(base + "/slow", null, HttpRequest.HttpMethod.GET);
    }
    // Seven requests at two messages each.
    awaitMessages(14);
    // All seven sleep 300 ms, so the peak shows TaskQueue's limit of five rather than seven.
    assertEquals(5, most.get());
    assertEquals(7, seen.size());
    // Every finished task has left TaskQueue's running set.
    assertTrue(TaskQueue.getInstance().runningTasks.isEmpty());
  }
}
