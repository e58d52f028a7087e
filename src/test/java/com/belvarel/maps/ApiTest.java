/*
 * Robolectric tests that point Api.Service at a local MockWebServer and check both the requests it
 * builds and the responses it parses. Each test queues a canned response, runs one call through
 * Api.Service.instance, then reads the recorded request to assert its request line, path, headers
 * or form body. setUp rewrites the shared static base URL and clears the static instance before
 * every test, so every test's calls go to that test's own server.
 */
package com.belvarel.maps;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.belvarel.maps.Models.ListItem;
import com.belvarel.maps.Models.PaginatedResponse;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    /**
     * As a JUnit rule the server is started before and shut down after each test, so each test
     * gets a fresh port and an empty response queue.
     */
    @Rule
    public final MockWebServer server = new MockWebServer();
    private Application app;

    @Before
    public void setUp() {
        // The URL comes from this test's server, whose port changes per test, so it must be
        // written again every time.
        Api.Service.API_BASE_URL = server.url("/api/").toString();
        // Clearing instance means the next Api.Service.instance call cannot reuse a client from an
        // earlier test.
        Api.Service.instance = null;
        app = RuntimeEnvironment.getApplication();
        // A phone has an ANDROID_ID; Robolectric's device has none.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @Test
    public void clientNamesAppAndDevice() throws Exception {
        // commit writes synchronously, so the flag is stored before the request is made and the
        // consent header reads "true".
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("result_gdpr", true).commit();
        server.enqueue(new MockResponse().setBody("{}"));
        Api.Service.instance(app).getInitialRequest().execute();
        RecordedRequest request = server.takeRequest();
        // Confirms Robolectric built CatalogApplication, whose helper reads the same result_gdpr
        // key written above.
        assertEquals(CatalogApplication.class, app.getClass());
        assertEquals("device-1", request.getHeader("X-UUID"));
        assertEquals("true", request.getHeader("X-GDPR-CONSENT"));
        assertEquals(BuildConfig.APPLICATION_ID, request.getHeader("X-BUNDLE"));
        assertEquals("2", request.getHeader("X-VERSION"));
    }

    @Test
    public void nullContextSendsNoDeviceIdOrConsentUntilAContextCall() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        // With no context there is no device id or stored consent to read, so both headers must be
        // absent.
        Api.Service.instance((Context) null).getInitialRequest().execute();
        RecordedRequest request = server.takeRequest();
        assertNull(request.getHeader("X-UUID"));
        assertNull(request.getHeader("X-GDPR-CONSENT"));
        // Consent is saved only now, and instance is not cleared, so the later context call alone
        // must add both headers.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("result_gdpr", true).commit();
        server.enqueue(new MockResponse().setBody("{}"));
        Api.Service.instance(app).getInitialRequest().execute();
        request = server.takeRequest();
        assertEquals("device-1", request.getHeader("X-UUID"));
        assertEquals("true", request.getHeader("X-GDPR-CONSENT"));
    }

    @Test
    public void getInitialRequestReadsAddons() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"items\":[{\"id\":1,\"title\":\"A\"},{\"id\":2,\"title\":\"B\"}]}"));
        List<ListItem.Addon> items = Api.Service.instance(app).getInitialRequest().execute().body().items;
        RecordedRequest request = server.takeRequest();
        assertEquals("GET /api/initial-request HTTP/1.1", request.getRequestLine());
        assertEquals("application/json", request.getHeader("Accept"));
        assertEquals(2, items.size());
        // Checking the second element shows that array order survives parsing: id 2, title "B".
        assertEquals(Integer.valueOf(2), items.get(1).id);
        assertEquals("B", items.get(1).title);
    }

    @Test
    public void postInformSendsForm() throws Exception {
        server.enqueue(new MockResponse());
        Api.Service.instance(app).postInform("hi", new ArrayList<>(Arrays.asList("a", "b"))).execute();
        RecordedRequest request = server.takeRequest();
        assertEquals("POST /api/inform HTTP/1.1", request.getRequestLine());
        // Each list element repeats the key params[] with its brackets percent-encoded as %5B%5D,
        // so ["a","b"] gives two params%5B%5D pairs after message=hi.
        assertEquals("message=hi&params%5B%5D=a&params%5B%5D=b", request.getBody().readUtf8());
    }

    @Test
    public void getAddonsReadsOnePage() throws Exception {
        // The entry has no id, so only title is checked; id stays null.
        server.enqueue(new MockResponse().setBody("{\"data\":[{\"title\":\"A\"}],\"current_page\":2,\"last_page\":3}"));
        PaginatedResponse<ListItem.Addon> page = Api.Service.instance(app).getAddons(2, "a").execute().body();
        // page and query become query parameters, in that order.
        assertEquals("/api/addons?page=2&query=a", server.takeRequest().getPath());
        assertEquals("A", page.data.get(0).title);
        assertEquals(Integer.valueOf(2), page.current_page);
        assertEquals(Integer.valueOf(3), page.last_page);
    }
}
