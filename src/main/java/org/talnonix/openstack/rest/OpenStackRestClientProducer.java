/*
 * Builds two Jersey clients once per application and hands them out through CDI producer methods,
 * chosen by the OpenStackRestClient qualifier. Both clients get the same JSON providers and the
 * same three filters. They differ only in chunked encoding: the default client uses it with
 * 32768-byte chunks, and the HEAT client has it turned off.
 */
package org.talnonix.openstack.rest;

import com.fasterxml.jackson.jaxrs.json.JacksonJaxbJsonProvider;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.inject.Produces;

import org.apache.log4j.Logger;
import org.talnonix.openstack.client.ExceptionHandlingFilter;
import org.talnonix.rest.client.config.ClientLoggingFilter;
import org.talnonix.rest.client.config.ObjectMapperProvider;

@ApplicationScoped
public class OpenStackRestClientProducer {

    private final static Logger LOG = Logger.getLogger(OpenStackRestClientProducer.class);

    private static final int DEFAULT_CHUNKED_ENCODING_SIZE = 32768;

    private final Client regularClient;
    private final Client heatClient;

    public OpenStackRestClientProducer() {
        final ClientConfig cc = defaultClientConfig();
        // Request bodies of the default client go out with chunked transfer encoding in pieces of
        // this size, so their length does not have to be known in advance.
        cc.getProperties().put(ClientConfig.PROPERTY_CHUNKED_ENCODING_SIZE, DEFAULT_CHUNKED_ENCODING_SIZE);
        regularClient = Client.create(cc);
        attachDefaultFilters(regularClient);
        LOG.debug("Created Jersey client " + regularClient.hashCode());

        final ClientConfig heatConfig = defaultClientConfig();
        heatClient = Client.create(heatConfig);
        // A null size turns chunked encoding off for this client, so its request bodies are sent
        // whole instead.
        heatClient.setChunkedEncodingSize(null);
        attachDefaultFilters(heatClient);
        LOG.debug("Created Jersey client " + heatClient.hashCode());
    }

    @Produces
    @OpenStackRestClient(RestClientType.DEFAULT)
    public Client createRestClient() {
        LOG.debug("Produced Jersey client " + regularClient.hashCode());
        return regularClient;
    }

    @Produces
    @OpenStackRestClient(RestClientType.HEAT)
    public Client createHeatRestClient() {
        LOG.debug("Produced Jersey client " + heatClient.hashCode());
        return heatClient;
    }

    private void attachDefaultFilters(Client client) {
        client.addFilter(new ClientLoggingFilter());
        client.addFilter(new ExceptionHandlingFilter());
        client.addFilter(new PerformanceMonitorFilter());
    }

    /**
     * Each call makes a fresh config, so the chunk size put on the default client's config does
     * not reach the HEAT client.
     */
    private ClientConfig defaultClientConfig() {
        final ClientConfig cc = new DefaultClientConfig();
        cc.getClasses().add(JacksonJaxbJsonProvider.class);
        cc.getClasses().add(ObjectMapperProvider.class);
        return cc;
    }
}
