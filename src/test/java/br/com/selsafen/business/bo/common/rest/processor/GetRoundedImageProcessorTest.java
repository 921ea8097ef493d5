/*
 * A Robolectric test that runs a loopback HTTP server, saves a session cookie under COOKIE in the
 * default shared preferences, and points the REST root URL and client at that server. It then
 * fetches two images through GetRoundedImageProcessor and records the Cookie header of each
 * request in arrival order.
 */
package br.com.selsafen.business.bo.common.rest.processor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import br.com.selsafen.business.base.rest.RestConnectionProperties;
import br.com.selsafen.harmonic.application.HarmonicApplication;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GetRoundedImageProcessorTest {

	private static IncomingParameters<String> image(String url) {
		IncomingParameters<String> incoming = new IncomingParameters<String>();
		incoming.setIncoming(url);
		return incoming;
	}

	/** The session cookie goes with an image from the back-end's host and stays home for an image served elsewhere. */
	@Test
	public void theSessionCookieGoesOnlyToTheBackEnd() throws Exception {
		final List<String> cookies = new ArrayList<String>();
		// Port 0 lets the system choose a free port, which is read back below. Backlog 0 uses the
		// system default.
		HttpServer images = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		images.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				// getFirst returns null when the header is absent, so a request without a cookie
				// adds null to the list.
				cookies.add(exchange.getRequestHeaders().getFirst("Cookie"));
				// The declared length of 1 matches the single byte written next.
				exchange.sendResponseHeaders(200, 1);
				exchange.getResponseBody().write(7);
				exchange.close();
			}
		});
		images.start();
		try {
			Context context = RuntimeEnvironment.getApplication();
			// commit writes synchronously, so the cookie is stored before the processor reads it.
			PreferenceManager.getDefaultSharedPreferences(context).edit().putString("COOKIE", "userAuthId=u-1").commit();
			int port = images.getAddress().getPort();
			RestConnectionProperties.setRestRootUrl("http://127.0.0.1:" + port + "/");
			HarmonicApplication.setRestClientConfiguration(RestConnectionProperties.getRestRootUrl());

			new GetRoundedImageProcessor().execute(context, image("http://127.0.0.1:" + port + "/images/a"));
			new GetRoundedImageProcessor().execute(context, image("http://localhost:" + port + "/images/b"));

			assertEquals("userAuthId=u-1", cookies.get(0));
			assertNull(cookies.get(1));
		} finally {
			images.stop(0);
			// The default root is restored even on failure, so later tests do not inherit this
			// test's port.
			RestConnectionProperties.setRestRootUrl(RestConnectionProperties.DEFAULT_REST_URL);
		}
	}
}
