/*
 * Declares the Swift object-storage operations, each addressed by account, container and object
 * name. They cover listing and inspecting accounts and containers, creating and deleting
 * containers, and reading, writing, copying and deleting objects. OpenStackSwiftClient implements
 * each one as HTTP requests under the account's path.
 */
package org.talnonix.openstack.api;

import java.io.InputStream;
import java.util.List;

import org.talnonix.openstack.model.swift.Account;
import org.talnonix.openstack.model.swift.Container;
import org.talnonix.openstack.model.swift.StoredObject;

public interface SwiftClient {

    List<Container> listAccountContainers(String accountName);

    Account getAccountInfo(String accountName);

    List<StoredObject> getContainerObjects(String accountName, String containerName);

    /**
     * Same listing as the two-argument form, but the extra value is sent as the path query
     * parameter so the server narrows the listing.
     */
    List<StoredObject> getContainerObjects(String accountName, String containerName, String path);

    Container createContainer(String accountName, String containerName);

    void deleteContainer(String accountName, String containerName);

    Container getContainerInfo(String accountName, String containerName);

    StoredObject getObjectInfo(String accountName, String containerName, String objectName);

    void updateObjectInfo(String accountName, String containerName, StoredObject object);

    InputStream downloadObject(String accountName, String containerName, String objectName);

    StoredObject createOrUpdateObject(String accountName, String containerName, StoredObject object, InputStream stream);

    void deleteObject(String accountName, String containerName, String objectName);

    /**
     * Source and destination are in the same account; only the container and object names can
     * differ.
     */
    void copyObject(String accountName, String srcContainerName, String srcObjectName, String dstContainerName, String dstObjectName);
}
