package org.talnonix.openstack.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientHandler;
import com.sun.jersey.api.client.ClientRequest;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.core.header.InBoundHeaders;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;
import org.talnonix.logging.LoggingUtils;
import org.talnonix.openstack.iam.KeystoneContext;
import org.talnonix.openstack.model.exceptions.OpenStackAuthenticationException;
import org.talnonix.openstack.model.exceptions.OpenStackConflictException;
import org.talnonix.openstack.model.exceptions.OpenStackException;
import org.talnonix.openstack.model.exceptions.OpenStackInternalErrorException;
import org.talnonix.openstack.model.exceptions.OpenStackNotFoundException;
import org.talnonix.openstack.model.exceptions.OpenStackValidationException;
import org.talnonix.openstack.rest.PerformanceMonitorFilter;

/**
 * The filters and the decorator on a Jersey client whose handler answers with the status and
 * body chosen here and keeps the request it was sent.
 */
public class RequestFiltersTest {

    private static final String URL = "http://openstack.test/v2.0/tokens/0123456789abcdef";

    private ClientRequest sent;
    private int status = 200;
    private String body = "";
    private final ClientHandler handler = request -> {
        sent = request;
        return new ClientResponse(status, new InBoundHeaders(),
                new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)), null);
    };
    private final Client client = new Client(handler);

    @Test
    public void errorRepliesBecomeTheirExceptions() {
        client.addFilter(new ExceptionHandlingFilter());
        final Map<Integer, Class<?>> expected = Map.of(400, OpenStackValidationException.class,
                401, OpenStackAuthenticationException.class, 404, OpenStackNotFoundException.class,
                409, OpenStackConflictException.class, 500, OpenStackInternalErrorException.class,
                403, OpenStackException.class, 302, OpenStackException.class);
        for (Map.Entry<Integer, Class<?>> entry : expected.entrySet()) {
            status = entry.getKey();
            body = "reply " + status;
            try {
                client.resource(URL).get(ClientResponse.class);
                fail(status + " passed the filter");
            } catch (OpenStackException e) {
                assertEquals(entry.getValue(), e.getClass());
                assertEquals(entry.getKey(), e.getStatusCode());
                assertEquals("reply " + status, e.getMessage());
            }
        }
        status = 299;
        assertEquals(299, client.resource(URL).get(ClientResponse.class).getStatus());
    }

    @Test
    public void decoratorSendsTokenAlwaysAndUserAndKeyWhenNotBlank() {
        final KeystoneContext keystone = new KeystoneContext();
        final WebResourceRequestBuilderDecorator decorator = new WebResourceRequestBuilderDecorator();
        decorator.setKeystoneCtx(keystone);
        status = 204;
        keystone.setXAuthToken("token-1");
        for (String blank : new String[] { null, "", "  " }) {
            keystone.setXAuthUser(blank);
            keystone.setXAuthKey(blank);
            decorator.delete(client.resource(URL));
            assertEquals(List.of("token-1"), sent.getHeaders().get("X-Auth-Token"));
            assertFalse(sent.getHeaders().containsKey("X-Auth-User"));
            assertFalse(sent.getHeaders().containsKey("X-Auth-Key"));
        }
        keystone.setXAuthUser("user-1");
        keystone.setXAuthKey("key-1");
        decorator.delete(client.resource(URL));
        assertEquals(List.of("user-1"), sent.getHeaders().get("X-Auth-User"));
        assertEquals(List.of("key-1"), sent.getHeaders().get("X-Auth-Key"));
    }

    @Test
    public void authFiltersSetTheCredentials() {
        client.addFilter(new AuthFilter("new-token"));
        client.resource(URL).header("X-Auth-Token", "old-token").get(ClientResponse.class);
        assertEquals(List.of("new-token"), sent.getHeaders().get("X-Auth-Token"));

        final Client extended = new Client(handler);
        extended.addFilter(new ExtendedAuthFilter("token-2", "user-2", "key-2"));
        extended.resource(URL).get(ClientResponse.class);
        assertEquals(List.of("token-2"), sent.getHeaders().get("X-Auth-Token"));
        assertEquals(List.of("user-2"), sent.getHeaders().get("X-Auth-User"));
        assertEquals(List.of("key-2"), sent.getHeaders().get("X-Auth-Key"));
    }

    @Test
    public void performanceMonitorLogsEveryRequestWithItsTokenMasked() {
        final StringWriter log = new StringWriter();
        final WriterAppender appender = new WriterAppender(new PatternLayout("%m%n"), log);
        Logger.getLogger(PerformanceMonitorFilter.class).addAppender(appender);
        try {
            client.addFilter(new ExceptionHandlingFilter());
            client.addFilter(new PerformanceMonitorFilter());
            client.resource(URL).get(ClientResponse.class);
            status = 500;
            try {
                client.resource(URL).delete();
                fail("500 passed the filters");
            } catch (OpenStackInternalErrorException expected) {
                // timed and logged all the same
            }
        } finally {
            Logger.getLogger(PerformanceMonitorFilter.class).removeAppender(appender);
        }
        final String[] lines = log.toString().split("\n");
        assertEquals(2, lines.length);
        final String masked = "http://openstack.test/v2.0/tokens/0123************";
        assertEquals("| GET " + masked + " | N |", lines[0].replaceAll("\\d+ \\|$", "N |"));
        assertEquals("| DELETE " + masked + " | N |", lines[1].replaceAll("\\d+ \\|$", "N |"));

        assertEquals("abcd**", LoggingUtils.maskPartially("abcdef"));
        assertEquals("abc", LoggingUtils.maskPartially("abc"));
        assertNull(LoggingUtils.maskPartially(null));
    }
}
