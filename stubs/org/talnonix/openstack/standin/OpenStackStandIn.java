package org.talnonix.openstack.standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.interfaces.RSAPublicKey;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.AbstractHandler;

/**
 * A stand-in for OpenStack, not OpenStack: a plain in-memory HTTP server that answers the Neutron,
 * Nova keypair, Ceilometer sample and Swift paths this library sends, all under one base address,
 * with the status codes OpenStack gives. It accepts any token and keeps nothing after it stops.
 * Start it with the port as the only argument.
 */
public class OpenStackStandIn extends AbstractHandler {

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final List<String> NEUTRON_COLLECTIONS = Arrays.asList("networks", "subnets", "ports", "routers");
    private static final List<String> COUNTER_TYPES = Arrays.asList("gauge", "delta", "cumulative");
    private static final String OBJECT_META_PREFIX = "X-Object-Meta-";
    private static final DateTimeFormatter SWIFT_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS")
            .withZone(ZoneOffset.UTC);

    /** Neutron resources by collection name, then by id. */
    private final Map<String, Map<String, ObjectNode>> neutron = new HashMap<>();
    /** Nova keypairs by tenant, then by name. */
    private final Map<String, Map<String, ObjectNode>> keypairs = new HashMap<>();
    /** Ceilometer samples by meter name. */
    private final Map<String, List<JsonNode>> samples = new HashMap<>();
    /** Swift objects by account, container and object name. */
    private final Map<String, Map<String, Map<String, SwiftObject>>> swift = new HashMap<>();

    private static final class SwiftObject {
        byte[] data;
        String contentType;
        long lastModified = System.currentTimeMillis();
        Map<String, String> metadata = new LinkedHashMap<>();
    }

    /** An OpenStack error reply: its status and a plain-text message. */
    private static final class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public OpenStackStandIn() {
        for (String collection : NEUTRON_COLLECTIONS) {
            neutron.put(collection, new LinkedHashMap<>());
        }
    }

    public static Server start(int port) throws Exception {
        final Server server = new Server(new InetSocketAddress("localhost", port));
        server.setHandler(new OpenStackStandIn());
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        final Server server = start(Integer.parseInt(args[0]));
        System.out.println("OpenStack stand-in listening on " + server.getURI());
        server.join();
    }

    @Override
    public synchronized void handle(String target, Request baseRequest, HttpServletRequest request,
            HttpServletResponse response) throws IOException {
        baseRequest.setHandled(true);
        final String[] path = target.substring(1).split("/");
        try {
            if (path[0].startsWith("AUTH_")) {
                swift(target.substring(1).split("/", 3), request, response);
            } else if (NEUTRON_COLLECTIONS.contains(path[0])) {
                neutron(path, request, response);
            } else if (path.length >= 2 && path[1].equals("os-keypairs")) {
                keypairs(path, request, response);
            } else if (path.length == 2 && path[0].equals("meters") && request.getMethod().equals("POST")) {
                samples(path[1], request, response);
            } else {
                throw new Failure(404, "No such resource: " + target);
            }
        } catch (Failure failure) {
            response.setStatus(failure.status);
            response.setContentType("text/plain");
            response.getWriter().write(failure.getMessage());
        } finally {
            // Reads what is left of the body, such as a chunked body's last chunk, so that Jetty
            // keeps the connection open for the client's next request.
            IOUtils.consume(request.getInputStream());
        }
    }

    // Neutron: {collection}[/{id}[/{action}]]

    private void neutron(String[] path, HttpServletRequest request, HttpServletResponse response)
            throws IOException {
        final String collection = path[0];
        final String singular = collection.substring(0, collection.length() - 1);
        final Map<String, ObjectNode> items = neutron.get(collection);
        final String method = request.getMethod();
        if (path.length == 1 && method.equals("GET")) {
            final ArrayNode list = JSON.createArrayNode();
            for (ObjectNode item : items.values()) {
                if (matches(item, request, "tenant_id") && matches(item, request, "network_id")) {
                    list.add(item);
                }
            }
            reply(response, 200, JSON.createObjectNode().set(collection, list));
        } else if (path.length == 1 && method.equals("POST")) {
            final JsonNode body = readBody(request).get(singular);
            if (!(body instanceof ObjectNode)) {
                throw new Failure(400, "Body must hold a " + singular + " object");
            }
            final ObjectNode created = create(collection, (ObjectNode) body);
            reply(response, 201, JSON.createObjectNode().set(singular, created));
        } else if (path.length == 2 && method.equals("GET")) {
            reply(response, 200, JSON.createObjectNode().set(singular, find(collection, path[1])));
        } else if (path.length == 2 && method.equals("DELETE")) {
            remove(collection, find(collection, path[1]));
            response.setStatus(204);
        } else if (path.length == 3 && collection.equals("routers") && method.equals("PUT")) {
            reply(response, 200, routerInterface(find("routers", path[1]), path[2], readBody(request)));
        } else {
            throw new Failure(405, method + " is not allowed on " + collection);
        }
    }

    private static boolean matches(ObjectNode item, HttpServletRequest request, String field) {
        final String wanted = request.getParameter(field);
        return wanted == null || wanted.equals(item.path(field).asText(null));
    }

    private ObjectNode find(String collection, String id) {
        final ObjectNode item = neutron.get(collection).get(id);
        if (item == null) {
            throw new Failure(404, collection + " " + id + " could not be found");
        }
        return item;
    }

    private ObjectNode create(String collection, ObjectNode item) {
        item.put("id", UUID.randomUUID().toString());
        if (!collection.equals("subnets")) {
            item.put("status", "ACTIVE");
            if (!item.has("admin_state_up")) {
                item.put("admin_state_up", true);
            }
        }
        if (collection.equals("networks")) {
            item.putArray("subnets");
        } else if (collection.equals("subnets")) {
            if (!item.hasNonNull("network_id") || !item.hasNonNull("cidr")) {
                throw new Failure(400, "A subnet needs network_id and cidr");
            }
            ((ArrayNode) find("networks", item.get("network_id").asText()).get("subnets")).add(item.get("id"));
            if (!item.has("ip_version")) {
                item.put("ip_version", 4);
            }
            if (!item.has("enable_dhcp")) {
                item.put("enable_dhcp", true);
            }
        } else if (collection.equals("ports")) {
            item.put("mac_address", String.format("fa:16:3e:%02x:%02x:%02x", (int) (Math.random() * 256),
                    (int) (Math.random() * 256), (int) (Math.random() * 256)));
        }
        neutron.get(collection).put(item.get("id").asText(), item);
        return item;
    }

    private void remove(String collection, ObjectNode item) {
        final String id = item.get("id").asText();
        if (collection.equals("networks")) {
            for (ObjectNode port : neutron.get("ports").values()) {
                if (id.equals(port.path("network_id").asText())) {
                    throw new Failure(409, "Network " + id + " still has ports");
                }
            }
        } else if (collection.equals("subnets")) {
            final ArrayNode subnets = (ArrayNode) find("networks", item.get("network_id").asText()).get("subnets");
            for (int i = subnets.size() - 1; i >= 0; i--) {
                if (id.equals(subnets.get(i).asText())) {
                    subnets.remove(i);
                }
            }
        }
        neutron.get(collection).remove(id);
    }

    /**
     * Attaching a subnet makes a router interface port on the subnet's network; detaching removes
     * that port. Both answer the subnet, port, router and tenant ids.
     */
    private ObjectNode routerInterface(ObjectNode router, String action, JsonNode body) {
        final String subnetId = body.path("subnet_id").asText(null);
        if (subnetId == null) {
            throw new Failure(400, "subnet_id is required");
        }
        final ObjectNode subnet = find("subnets", subnetId);
        ObjectNode port = null;
        if (action.equals("add_router_interface")) {
            port = JSON.createObjectNode();
            port.put("network_id", subnet.get("network_id").asText());
            port.put("device_id", router.get("id").asText());
            port.put("device_owner", "network:router_interface");
            port.set("tenant_id", router.get("tenant_id"));
            port.putArray("fixed_ips").addObject().put("subnet_id", subnetId);
            create("ports", port);
        } else if (action.equals("remove_router_interface")) {
            for (ObjectNode candidate : neutron.get("ports").values()) {
                if (candidate.get("device_id").asText().equals(router.get("id").asText())
                        && subnetId.equals(candidate.path("fixed_ips").path(0).path("subnet_id").asText())) {
                    port = candidate;
                }
            }
            if (port == null) {
                throw new Failure(404, "Router " + router.get("id").asText() + " has no interface on subnet " + subnetId);
            }
            remove("ports", port);
        } else {
            throw new Failure(404, "No such router action: " + action);
        }
        final ObjectNode reply = JSON.createObjectNode();
        reply.put("subnet_id", subnetId);
        reply.set("port_id", port.get("id"));
        reply.set("id", router.get("id"));
        reply.set("tenant_id", router.get("tenant_id"));
        return reply;
    }

    // Nova: {tenant}/os-keypairs[/{name}]

    private void keypairs(String[] path, HttpServletRequest request, HttpServletResponse response)
            throws IOException {
        final Map<String, ObjectNode> tenantKeypairs = keypairs.computeIfAbsent(path[0], t -> new TreeMap<>());
        final String method = request.getMethod();
        if (path.length == 2 && method.equals("GET")) {
            final ArrayNode list = JSON.createArrayNode();
            for (ObjectNode keypair : tenantKeypairs.values()) {
                list.addObject().set("keypair", keypair);
            }
            reply(response, 200, JSON.createObjectNode().set("keypairs", list));
        } else if (path.length == 2 && method.equals("POST")) {
            final JsonNode body = readBody(request).path("keypair");
            final String name = body.path("name").asText(null);
            if (name == null || name.isEmpty()) {
                throw new Failure(400, "Keypair name is required");
            }
            if (tenantKeypairs.containsKey(name)) {
                throw new Failure(409, "Key pair '" + name + "' already exists");
            }
            final ObjectNode keypair = JSON.createObjectNode();
            keypair.put("name", name);
            keypair.put("user_id", request.getHeader("X-Auth-User") != null ? request.getHeader("X-Auth-User") : path[0]);
            final ObjectNode created = keypair.deepCopy();
            final String publicKey = body.path("public_key").asText(null);
            final byte[] blob;
            if (publicKey == null) {
                final KeyPair pair = generateKeyPair();
                final RSAPublicKey rsaKey = (RSAPublicKey) pair.getPublic();
                blob = sshRsaBlob(rsaKey.getPublicExponent(), rsaKey.getModulus());
                keypair.put("public_key", "ssh-rsa " + Base64.getEncoder().encodeToString(blob));
                created.put("private_key", "-----BEGIN PRIVATE KEY-----\n"
                        + Base64.getMimeEncoder(64, new byte[] {'\n'}).encodeToString(pair.getPrivate().getEncoded())
                        + "\n-----END PRIVATE KEY-----\n");
            } else {
                blob = parseSshRsa(publicKey);
                keypair.put("public_key", publicKey);
            }
            keypair.put("fingerprint", fingerprint(blob));
            created.setAll(keypair);
            tenantKeypairs.put(name, keypair);
            reply(response, 200, JSON.createObjectNode().set("keypair", created));
        } else if (path.length == 3 && (method.equals("GET") || method.equals("DELETE"))) {
            final ObjectNode keypair = tenantKeypairs.get(path[2]);
            if (keypair == null) {
                throw new Failure(404, "Keypair " + path[2] + " not found for tenant " + path[0]);
            }
            if (method.equals("GET")) {
                reply(response, 200, JSON.createObjectNode().set("keypair", keypair));
            } else {
                tenantKeypairs.remove(path[2]);
                response.setStatus(202);
            }
        } else {
            throw new Failure(405, method + " is not allowed on keypairs");
        }
    }

    private static KeyPair generateKeyPair() {
        try {
            final KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new Failure(500, e.toString());
        }
    }

    /** The OpenSSH public key blob: the strings "ssh-rsa", e and n, each with its length before it. */
    private static byte[] sshRsaBlob(BigInteger exponent, BigInteger modulus) throws IOException {
        final ByteArrayOutputStream blob = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(blob);
        for (byte[] part : new byte[][] {"ssh-rsa".getBytes("US-ASCII"), exponent.toByteArray(), modulus.toByteArray()}) {
            out.writeInt(part.length);
            out.write(part);
        }
        return blob.toByteArray();
    }

    private static byte[] parseSshRsa(String publicKey) throws IOException {
        final String[] parts = publicKey.trim().split(" ");
        try {
            final byte[] blob = Base64.getDecoder().decode(parts.length >= 2 ? parts[1] : "");
            final byte[] type = "ssh-rsa".getBytes("US-ASCII");
            if (parts[0].equals("ssh-rsa") && blob.length > 4 + type.length
                    && Arrays.equals(Arrays.copyOfRange(blob, 4, 4 + type.length), type)) {
                return blob;
            }
        } catch (IllegalArgumentException e) {
            // not base64: refused below
        }
        throw new Failure(400, "Keypair data is invalid: not an OpenSSH ssh-rsa public key");
    }

    /** The MD5 of the key blob as colon-separated hex, as Nova gives it. */
    private static String fingerprint(byte[] blob) {
        return md5Hex(blob).replaceAll("(..)(?!$)", "$1:");
    }

    // Ceilometer: POST meters/{name}

    private void samples(String meter, HttpServletRequest request, HttpServletResponse response)
            throws IOException {
        final JsonNode body = readBody(request);
        if (!body.isArray()) {
            throw new Failure(400, "Body must be an array of samples");
        }
        for (JsonNode sample : body) {
            if (!meter.equals(sample.path("counter_name").asText())) {
                throw new Failure(400, "Samples must have counter_name " + meter);
            }
            if (!COUNTER_TYPES.contains(sample.path("counter_type").asText())) {
                throw new Failure(400, "counter_type must be one of " + COUNTER_TYPES);
            }
        }
        for (JsonNode sample : body) {
            final ObjectNode stored = (ObjectNode) sample;
            stored.put("message_id", UUID.randomUUID().toString());
            stored.put("timestamp", SWIFT_DATE.format(Instant.now()));
            stored.put("source", sample.path("project_id").asText() + ":openstack");
            samples.computeIfAbsent(meter, m -> new ArrayList<>()).add(stored);
        }
        reply(response, 201, body);
    }

    // Swift: AUTH_{account}[/{container}[/{object}]]

    private void swift(String[] path, HttpServletRequest request, HttpServletResponse response)
            throws IOException {
        final Map<String, Map<String, SwiftObject>> account = swift.computeIfAbsent(path[0], a -> new TreeMap<>());
        final String method = request.getMethod();
        if (path.length == 1) {
            if (method.equals("GET")) {
                final ArrayNode list = JSON.createArrayNode();
                for (Map.Entry<String, Map<String, SwiftObject>> container : account.entrySet()) {
                    list.addObject().put("name", container.getKey()).put("count", container.getValue().size())
                            .put("bytes", bytesUsed(container.getValue()));
                }
                reply(response, 200, list);
            } else if (method.equals("HEAD")) {
                long objects = 0;
                long bytes = 0;
                for (Map<String, SwiftObject> container : account.values()) {
                    objects += container.size();
                    bytes += bytesUsed(container);
                }
                response.setHeader("X-Account-Container-Count", String.valueOf(account.size()));
                response.setHeader("X-Account-Object-Count", String.valueOf(objects));
                response.setHeader("X-Account-Bytes-Used", String.valueOf(bytes));
                response.setStatus(204);
            } else {
                throw new Failure(405, method + " is not allowed on an account");
            }
        } else if (path.length == 2 && method.equals("PUT")) {
            response.setStatus(account.containsKey(path[1]) ? 202 : 201);
            account.putIfAbsent(path[1], new TreeMap<>());
        } else {
            final Map<String, SwiftObject> container = account.get(path[1]);
            if (container == null) {
                throw new Failure(404, "Container " + path[1] + " not found");
            }
            if (path.length == 2) {
                container(account, path[1], container, request, response);
            } else {
                object(container, account, path[2], request, response);
            }
        }
    }

    private static long bytesUsed(Map<String, SwiftObject> container) {
        long bytes = 0;
        for (SwiftObject object : container.values()) {
            bytes += object.data.length;
        }
        return bytes;
    }

    private void container(Map<String, Map<String, SwiftObject>> account, String name,
            Map<String, SwiftObject> container, HttpServletRequest request, HttpServletResponse response)
            throws IOException {
        final String method = request.getMethod();
        if (method.equals("HEAD")) {
            response.setHeader("X-Container-Object-Count", String.valueOf(container.size()));
            response.setHeader("X-Container-Bytes-Used", String.valueOf(bytesUsed(container)));
            response.setStatus(204);
        } else if (method.equals("GET")) {
            String prefix = request.getParameter("path");
            if (prefix != null && !prefix.isEmpty() && !prefix.endsWith("/")) {
                prefix += "/";
            }
            final ArrayNode list = JSON.createArrayNode();
            for (Map.Entry<String, SwiftObject> entry : container.entrySet()) {
                final String objectName = entry.getKey();
                if (prefix == null || objectName.startsWith(prefix) && objectName.indexOf('/', prefix.length()) < 0) {
                    final SwiftObject object = entry.getValue();
                    list.addObject().put("name", objectName).put("hash", md5Hex(object.data))
                            .put("bytes", object.data.length).put("content_type", object.contentType)
                            .put("last_modified", SWIFT_DATE.format(Instant.ofEpochMilli(object.lastModified)));
                }
            }
            reply(response, 200, list);
        } else if (method.equals("DELETE")) {
            if (!container.isEmpty()) {
                throw new Failure(409, "Container " + name + " is not empty");
            }
            account.remove(name);
            response.setStatus(204);
        } else {
            throw new Failure(405, method + " is not allowed on a container");
        }
    }

    private void object(Map<String, SwiftObject> container, Map<String, Map<String, SwiftObject>> account,
            String name, HttpServletRequest request, HttpServletResponse response) throws IOException {
        final String method = request.getMethod();
        if (method.equals("PUT")) {
            final String copyFrom = request.getHeader("X-Copy-From");
            final SwiftObject object = new SwiftObject();
            if (copyFrom != null) {
                final String[] source = copyFrom.replaceFirst("^/", "").split("/", 2);
                final SwiftObject original = account.getOrDefault(source[0], Collections.emptyMap())
                        .get(source.length == 2 ? source[1] : "");
                if (original == null) {
                    throw new Failure(404, "Copy source " + copyFrom + " not found");
                }
                object.data = original.data;
                object.contentType = original.contentType;
                object.metadata.putAll(original.metadata);
            } else {
                object.data = IOUtils.toByteArray(request.getInputStream());
                object.contentType = request.getContentType() != null ? request.getContentType()
                        : "application/octet-stream";
                object.metadata = readMetadata(request);
            }
            container.put(name, object);
            response.setHeader("ETag", md5Hex(object.data));
            response.setStatus(201);
            return;
        }
        final SwiftObject object = container.get(name);
        if (object == null) {
            throw new Failure(404, "Object " + name + " not found");
        }
        if (method.equals("HEAD") || method.equals("GET")) {
            response.setContentType(object.contentType);
            response.setContentLength(object.data.length);
            response.setDateHeader("Last-Modified", object.lastModified);
            for (Map.Entry<String, String> entry : object.metadata.entrySet()) {
                response.setHeader(OBJECT_META_PREFIX + entry.getKey(), entry.getValue());
            }
            response.setStatus(200);
            if (method.equals("GET")) {
                response.getOutputStream().write(object.data);
            }
        } else if (method.equals("POST")) {
            object.metadata = readMetadata(request);
            response.setStatus(202);
        } else if (method.equals("DELETE")) {
            container.remove(name);
            response.setStatus(204);
        } else {
            throw new Failure(405, method + " is not allowed on an object");
        }
    }

    /** The X-Object-Meta-* headers, the prefix taken off and the rest of each name kept as sent. */
    private static Map<String, String> readMetadata(HttpServletRequest request) {
        final Map<String, String> metadata = new LinkedHashMap<>();
        for (String header : Collections.list(request.getHeaderNames())) {
            if (header.regionMatches(true, 0, OBJECT_META_PREFIX, 0, OBJECT_META_PREFIX.length())) {
                metadata.put(header.substring(OBJECT_META_PREFIX.length()), request.getHeader(header));
            }
        }
        return metadata;
    }

    private static String md5Hex(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (GeneralSecurityException e) {
            throw new Failure(500, e.toString());
        }
    }

    private static JsonNode readBody(HttpServletRequest request) throws IOException {
        try {
            final JsonNode body = JSON.readTree(request.getInputStream());
            return body != null ? body : JSON.missingNode();
        } catch (IOException e) {
            throw new Failure(400, "Malformed JSON body: " + e.getMessage());
        }
    }

    private static void reply(HttpServletResponse response, int status, JsonNode body) throws IOException {
        response.setStatus(status);
        response.setContentType("application/json");
        JSON.writeValue(response.getOutputStream(), body);
    }
}
