/*
 * Implements SwiftClient by turning each call into an HTTP request on a path of the form
 * AUTH_<account>[/<container>[/<object>]], relative to the swiftUrl root, sent through the
 * inherited get, head, put, post and delete helpers. Listing calls ask for format=json and let
 * Jersey map the JSON array to Container or StoredObject lists, while info calls send HEAD and
 * build model objects from response headers. Several operations build on others: the create calls
 * re-read info after writing, deleteContainer empties the container first, and copyObject reads
 * the source's content type before copying. init must have run before any call, because every
 * method uses the resource it sets.
 */
package org.talnonix.openstack.client;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.GenericType;
import com.sun.jersey.api.client.WebResource;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.apache.commons.httpclient.util.DateParseException;
import org.apache.commons.httpclient.util.DateUtil;
import org.apache.log4j.Logger;
import org.talnonix.config.ConfigParam;
import org.talnonix.openstack.api.SwiftClient;
import org.talnonix.openstack.model.exceptions.OpenStackException;
import org.talnonix.openstack.model.swift.Account;
import org.talnonix.openstack.model.swift.Container;
import org.talnonix.openstack.model.swift.StoredObject;
import org.talnonix.openstack.rest.OpenStackRestClient;
import org.talnonix.openstack.rest.RestClientType;

/**
 * Swift client over a shared Jersey WebResource rooted at swiftUrl. Every request path is built
 * relative to that root.
 */
public class OpenStackSwiftClient extends WebResourceRequestBuilderDecorator implements SwiftClient {

    private static final Logger LOG = Logger.getLogger(OpenStackSwiftClient.class);

    /**
     * Account path segment prefix, e.g. account "demo" becomes "AUTH_demo".
     */
    private static final String ACCOUNT_PREFIX = "AUTH_";
    private static final String HEADER_CONTAINER_COUNT = "X-Account-Container-Count";
    private static final String HEADER_BYTES_USED = "X-Account-Bytes-Used";
    private static final String HEADER_OBJECT_COUNT = "X-Account-Object-Count";
    private static final String HEADER_CONTAINER_OBJECT_COUNT = "X-Container-Object-Count";
    private static final String HEADER_CONTAINER_BYTES_USED = "X-Container-Bytes-Used";
    private static final String HEADER_CONTENT_LENGTH = "Content-Length";
    private static final String HEADER_CONTENT_TYPE = "Content-Type";
    /**
     * Object metadata travels as headers with this prefix: key "color" is sent as
     * "X-Object-Meta-color", and getObjectInfo strips the prefix again when reading.
     */
    private static final String HEADER_OBJECT_META_PREFIX = "X-Object-Meta-";
    private static final String HEADER_LAST_MODIFIED = "Last-Modified";
    private static final String HEADER_X_COPY_FROM = "X-Copy-From";

    /**
     * Appended as format=json so listings come back as JSON arrays rather than plain text.
     */
    private static final String QUERY_PARAM_FORMAT = "format";
    private static final String QUERY_PARAM_FORMAT_JSON = "json";

    @Inject
    @OpenStackRestClient(RestClientType.DEFAULT)
    private Client resourceClient;

    @Inject
    @ConfigParam
    String swiftUrl;

    /**
     * Root resource, null until init runs; each request derives its own child resource with
     * path(), so the root itself is never altered.
     */
    private WebResource resource;

    /**
     * Runs after injection, because both resourceClient and swiftUrl must be set before the root
     * resource can be built.
     */
    @PostConstruct
    public void init(){
        LOG.debug("Using Jersey client " + resourceClient.hashCode());
        resource = resourceClient.resource(swiftUrl);
    }

    @Override
    public List<Container> listAccountContainers(String accountName) {
        ClientResponse clientResponse = get(ClientResponse.class,
                resource.path(getAccountPath(accountName))
                .queryParam(QUERY_PARAM_FORMAT, QUERY_PARAM_FORMAT_JSON));
        // The anonymous GenericType subclass keeps the List<Container> element type at runtime so
        // Jersey can deserialize the array.
        return clientResponse.getEntity(new GenericType<List<Container>>() {
        });
    }

    @Override
    public Account getAccountInfo(String accountName) {
        // Account statistics arrive only as HEAD response headers; if a header is absent,
        // Integer.valueOf or Long.valueOf throws NumberFormatException.
        ClientResponse response = head(resource.path(getAccountPath(accountName)));
        Account account = new Account();
        account.setContainerCount(Integer.valueOf(response.getHeaders().getFirst(HEADER_CONTAINER_COUNT)));
        account.setBytesUsed(Long.valueOf(response.getHeaders().getFirst(HEADER_BYTES_USED)));
        account.setObjectCount(Integer.valueOf(response.getHeaders().getFirst(HEADER_OBJECT_COUNT)));
        return account;
    }

    @Override
    public List<StoredObject> getContainerObjects(String accountName, String containerName) {
        ClientResponse clientResponse = get(ClientResponse.class,
                resource.path(getContainerPath(accountName, containerName))
                .queryParam(QUERY_PARAM_FORMAT, QUERY_PARAM_FORMAT_JSON));
        return clientResponse.getEntity(new GenericType<List<StoredObject>>() {
        });
    }

    @Override
    public List<StoredObject> getContainerObjects(String accountName, String containerName, String path) {
        ClientResponse clientResponse = get(ClientResponse.class,
                resource.path(getContainerPath(accountName, containerName))
                        .queryParam(QUERY_PARAM_FORMAT, QUERY_PARAM_FORMAT_JSON)
                        .queryParam("path", path));
        return clientResponse.getEntity(new GenericType<List<StoredObject>>(){
        });
    }

    @Override
    public Container createContainer(String accountName, String containerName) {
        put(resource.path(getContainerPath(accountName, containerName)));
        // After the PUT, a HEAD fetches the counts so the returned Container carries server
        // values.
        return getContainerInfo(accountName, containerName);
    }

    @Override
    public void deleteContainer(String accountName, String containerName) {
        // Swift refuses to delete a container that still holds objects, so each listed object is
        // deleted first, one request per object.
        List<StoredObject> objects = getContainerObjects(accountName, containerName);
        if(objects != null){
            for(StoredObject object : objects){
                deleteObject(accountName, containerName, object.getName());
            }
        }
        delete(resource.path(getContainerPath(accountName, containerName)));
    }

    @Override
    public Container getContainerInfo(String accountName, String containerName) {
        ClientResponse response = head(resource.path(getContainerPath(accountName, containerName)));
        Container container = new Container();
        // The name comes from the argument because the HEAD response headers do not carry it.
        container.setName(containerName);
        container.setObjectCount(Integer.valueOf(response.getHeaders().getFirst(HEADER_CONTAINER_OBJECT_COUNT)));
        container.setBytesUsed(Long.valueOf(response.getHeaders().getFirst(HEADER_CONTAINER_BYTES_USED)));
        return container;
    }

    @Override
    public StoredObject getObjectInfo(String accountName, String containerName, String objectName) {
        ClientResponse response = head(resource.path(getObjectPath(accountName, containerName, objectName)));
        StoredObject object = new StoredObject();
        // For a HEAD on an object, Content-Length reports the stored object's size in bytes.
        object.setBytes(Long.valueOf(response.getHeaders().getFirst(HEADER_CONTENT_LENGTH)));
        object.setContentType(response.getHeaders().getFirst(HEADER_CONTENT_TYPE));
        object.setName(objectName);
        try {
            Calendar lastModified = Calendar.getInstance();
            // DateUtil parses the HTTP date formats; a parse failure is reported as an
            // OpenStackException with status 500 and the raw header text.
            lastModified.setTime(DateUtil.parseDate(response.getHeaders().getFirst(HEADER_LAST_MODIFIED)));
            object.setLastModified(lastModified);
        } catch (DateParseException e) {
            throw new OpenStackException(HttpURLConnection.HTTP_INTERNAL_ERROR,
                    "Date parse exception for date: " + response.getHeaders().getFirst(HEADER_LAST_MODIFIED));
        }
        // Every header with the metadata prefix becomes custom metadata with the prefix removed,
        // keeping only its first value; "X-Object-Meta-Owner: bob" becomes key "Owner" with value
        // "bob".
        for(Map.Entry<String, List<String>> header : response.getHeaders().entrySet()){
            if(header.getKey().startsWith(HEADER_OBJECT_META_PREFIX)){
                object.addCustomMetadata(header.getKey().replace(HEADER_OBJECT_META_PREFIX, ""), header.getValue().get(0));
            }
        }
        return object;
    }

    @Override
    public void updateObjectInfo(String accountName, String containerName, StoredObject object) {
        // A Swift POST on an object replaces its custom metadata with the headers sent, so the map
        // on the given object becomes the full metadata set.
        WebResource.Builder objectResource = resource.path(ACCOUNT_PREFIX + accountName + "/" +
                containerName + "/" + object.getName()).getRequestBuilder();
        if(object.getCustomMetadata() != null){
            for(Map.Entry<String, String> entry : object.getCustomMetadata().entrySet()){
                // header() returns the builder to use next, so the result is reassigned to keep
                // every header in the chain.
                objectResource = objectResource.header(HEADER_OBJECT_META_PREFIX +  entry.getKey(), entry.getValue());
            }
        }
        // The object's content type is handed to post along with the metadata headers.
        post(objectResource, object.getContentType());
    }

    @Override
    public InputStream downloadObject(String accountName, String containerName, String objectName) {
        ClientResponse response = get(ClientResponse.class, resource.path(getObjectPath(accountName, containerName, objectName)));
        // The caller gets the raw body stream and must close it to release the connection.
        return response.getEntityInputStream();
    }

    @Override
    public StoredObject createOrUpdateObject(String accountName, String containerName, StoredObject object, InputStream stream) {
        WebResource.Builder objectResource = resource.path(ACCOUNT_PREFIX + accountName + "/" +
                containerName + "/" + object.getName()).getRequestBuilder();
        if(object.getCustomMetadata() != null){
            for(Map.Entry<String, String> entry : object.getCustomMetadata().entrySet()){
                objectResource = objectResource.header(HEADER_OBJECT_META_PREFIX +  entry.getKey(), entry.getValue());
            }
        }
        // PUT uploads the stream as the object body together with the metadata headers.
        put(ClientResponse.class, stream, objectResource, object.getContentType());
        // Re-reads with HEAD so the result has server-side values such as size and last-modified
        // rather than the caller's input.
        return getObjectInfo(accountName, containerName, object.getName());
    }

    @Override
    public void deleteObject(String accountName, String containerName, String objectName) {
        delete(resource.path(getObjectPath(accountName, containerName, objectName)));
    }

    @Override
    public void copyObject(String accountName, String srcContainerName, String srcObjectName, String dstContainerName, String dstObjectName){
        // The source's content type is read first so the copy is sent with the same type.
        StoredObject srcObject = getObjectInfo(accountName, srcContainerName, srcObjectName);
        WebResource.Builder copyObjectResource = resource.path(getObjectPath(accountName, dstContainerName, dstObjectName)).getRequestBuilder();
        // X-Copy-From names the source as /container/object in the same account, so the server
        // copies the data itself.
        copyObjectResource = copyObjectResource.header(HEADER_X_COPY_FROM, "/" + srcContainerName + "/" + srcObjectName);
        // No body is uploaded for a server-side copy, hence the empty entity and a Content-Length
        // of 0.
        copyObjectResource = copyObjectResource.header(HEADER_CONTENT_LENGTH, 0);
        put("", copyObjectResource, srcObject.getContentType());
    }

    /**
     * E.g. ("demo", "photos", "a.jpg") gives "AUTH_demo/photos/a.jpg", relative to the swiftUrl
     * root.
     */
    private String getObjectPath(String accountName, String containerName, String objectName){
        return ACCOUNT_PREFIX + accountName + "/" + containerName + "/" + objectName;
    }

    private String getContainerPath(String accountName, String containerName){
        return ACCOUNT_PREFIX + accountName + "/" + containerName;
    }

    private String getAccountPath(String accountName){
        return ACCOUNT_PREFIX + accountName;
    }
}
