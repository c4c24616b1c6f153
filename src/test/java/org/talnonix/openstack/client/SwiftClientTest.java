package org.talnonix.openstack.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.AbstractHandler;
import org.junit.Before;
import org.junit.Test;
import org.talnonix.openstack.api.SwiftClient;
import org.talnonix.openstack.model.exceptions.OpenStackNotFoundException;
import org.talnonix.openstack.model.swift.Account;
import org.talnonix.openstack.model.swift.Container;
import org.talnonix.openstack.model.swift.StoredObject;

public class SwiftClientTest extends StandInTestBase {

    private SwiftClient swift;

    @Before
    public void selectClient() {
        // Swift reads its own address, never Nova's.
        System.clearProperty("novaUrl");
        swift = container.select(SwiftClient.class).get();
    }

    @Test
    public void accountListsAndCountsItsContainers() {
        swift.createContainer("acct-a", "photos");
        swift.createContainer("acct-a", "docs");
        upload("acct-a", "docs", "a.txt", "hello", "text/plain");
        upload("acct-a", "docs", "b.txt", "hi", "text/plain");

        final List<Container> containers = swift.listAccountContainers("acct-a");
        assertEquals(2, containers.size());
        assertEquals("docs", containers.get(0).getName());
        assertEquals(Integer.valueOf(2), containers.get(0).getObjectCount());
        assertEquals(Long.valueOf(7), containers.get(0).getBytesUsed());
        final Account account = swift.getAccountInfo("acct-a");
        assertEquals(Integer.valueOf(2), account.getContainerCount());
        assertEquals(Integer.valueOf(2), account.getObjectCount());
        assertEquals(Long.valueOf(7), account.getBytesUsed());
    }

    @Test
    public void containersAreCreatedListedReadAndDeletedWithTheirObjects() {
        final Container created = swift.createContainer("acct-c", "site");
        assertEquals(Integer.valueOf(0), created.getObjectCount());
        upload("acct-c", "site", "index.html", "<html/>", "text/html");
        upload("acct-c", "site", "css/main.css", "p{}", "text/css");
        upload("acct-c", "site", "css/print.css", "b{}", "text/css");
        upload("acct-c", "site", "css/old/x.css", "i{}", "text/css");

        assertEquals(List.of("css/main.css", "css/old/x.css", "css/print.css", "index.html"),
                names(swift.getContainerObjects("acct-c", "site")));
        final List<StoredObject> styles = swift.getContainerObjects("acct-c", "site", "css");
        assertEquals(List.of("css/main.css", "css/print.css"), names(styles));
        assertEquals("text/css", styles.get(0).getContentType());
        assertEquals(Long.valueOf(3), styles.get(0).getBytes());
        final Container info = swift.getContainerInfo("acct-c", "site");
        assertEquals(Integer.valueOf(4), info.getObjectCount());
        assertEquals(Long.valueOf(16), info.getBytesUsed());

        swift.deleteContainer("acct-c", "site");
        try {
            swift.getContainerInfo("acct-c", "site");
            fail("a deleted container was read");
        } catch (OpenStackNotFoundException expected) {
            assertEquals(Integer.valueOf(404), expected.getStatusCode());
        }
    }

    @Test
    public void objectsAreUploadedReadUpdatedDownloadedCopiedAndDeleted() throws IOException {
        swift.createContainer("acct-o", "src");
        swift.createContainer("acct-o", "dst");
        final StoredObject uploaded = new StoredObject();
        uploaded.setName("report.csv");
        uploaded.setContentType("text/csv");
        uploaded.addCustomMetadata("Owner", "alice");
        uploaded.addCustomMetadata("Year", "2026");
        final byte[] content = "a,b\n1,2\n".getBytes(StandardCharsets.UTF_8);
        final long before = System.currentTimeMillis() - 2000;
        final StoredObject info = swift.createOrUpdateObject("acct-o", "src", uploaded, new ByteArrayInputStream(content));
        assertEquals(Long.valueOf(content.length), info.getBytes());
        assertEquals("text/csv", info.getContentType());
        assertEquals(Map.of("Owner", "alice", "Year", "2026"), info.getCustomMetadata());
        assertTrue(info.getLastModified().after(calendarAt(before)));

        final StoredObject update = new StoredObject();
        update.setName("report.csv");
        update.setContentType("text/csv");
        update.addCustomMetadata("Owner", "bob");
        swift.updateObjectInfo("acct-o", "src", update);
        assertEquals(Map.of("Owner", "bob"), swift.getObjectInfo("acct-o", "src", "report.csv").getCustomMetadata());

        try (InputStream downloaded = swift.downloadObject("acct-o", "src", "report.csv")) {
            assertArrayEquals(content, IOUtils.toByteArray(downloaded));
        }
        swift.copyObject("acct-o", "src", "report.csv", "dst", "copy.csv");
        final StoredObject copy = swift.getObjectInfo("acct-o", "dst", "copy.csv");
        assertEquals("text/csv", copy.getContentType());
        assertEquals(Long.valueOf(content.length), copy.getBytes());

        swift.deleteObject("acct-o", "src", "report.csv");
        assertTrue(swift.getContainerObjects("acct-o", "src").isEmpty());
        try {
            swift.getObjectInfo("acct-o", "src", "report.csv");
            fail("a deleted object was read");
        } catch (OpenStackNotFoundException expected) {
            assertEquals(Integer.valueOf(404), expected.getStatusCode());
        }
    }

    @Test
    public void sizesPastTwoGibibytesAreRead() throws Exception {
        final Server large = new Server(0);
        large.setHandler(new AbstractHandler() {
            @Override
            public void handle(String target, Request base, HttpServletRequest request, HttpServletResponse response)
                    throws IOException {
                response.setHeader("X-Account-Container-Count", "1");
                response.setHeader("X-Account-Object-Count", "1");
                response.setHeader("X-Account-Bytes-Used", "3000000000");
                response.setContentType("application/octet-stream");
                response.setContentLengthLong(3000000000L);
                response.setDateHeader("Last-Modified", System.currentTimeMillis());
                base.setHandled(true);
            }
        });
        large.start();
        try {
            System.setProperty("swiftUrl", large.getURI().toString());
            final SwiftClient client = container.select(SwiftClient.class).get();
            assertEquals(Long.valueOf(3000000000L), client.getAccountInfo("acct-l").getBytesUsed());
            assertEquals(Long.valueOf(3000000000L), client.getObjectInfo("acct-l", "isos", "big.iso").getBytes());
        } finally {
            System.setProperty("swiftUrl", server.getURI().toString());
            large.stop();
        }
    }

    private void upload(String account, String container, String name, String content, String contentType) {
        final StoredObject object = new StoredObject();
        object.setName(name);
        object.setContentType(contentType);
        swift.createOrUpdateObject(account, container, object,
                new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)));
    }

    private static List<String> names(List<StoredObject> objects) {
        final List<String> names = new ArrayList<>();
        for (StoredObject object : objects) {
            names.add(object.getName());
        }
        return names;
    }

    private static Calendar calendarAt(long millis) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }
}
