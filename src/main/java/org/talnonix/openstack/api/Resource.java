package org.talnonix.openstack.api;

import com.sun.jersey.api.client.Client;

import org.apache.log4j.Logger;

/**
 * Abstract representative of the API resource.
 * 
 */
public class Resource {

    protected Client client;
    protected final String resourceUri;

    /**
     * Create new object
     * 
     * @param client Jersey client instance
     * @param resourceUri URI of the resource
     */
    public Resource(Client client, String resourceUri) {
        // client.hashCode() runs before the debug level is checked, so a null client always fails
        // here with NullPointerException before anything is stored.
        Logger.getLogger(getClass()).debug("Using Jersey client " + client.hashCode());
        this.client = client;
        this.resourceUri = resourceUri;
    }

    /**
     * Returns resource URI
     * 
     * @return resource URI
     */
    public String getResourceUri() {
        return resourceUri;
    }

}
