/*
 * Times each request that passes through a Jersey client filter chain and logs its method, masked
 * URI and elapsed wall-clock milliseconds at info level.
 */
package org.talnonix.openstack.rest;

import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientRequest;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.filter.ClientFilter;

import java.net.URI;

import org.apache.log4j.Logger;
import org.talnonix.rest.client.config.LoggingFilterHelper;

public class PerformanceMonitorFilter extends ClientFilter {

    private static final Logger MONITOR_LOG = Logger.getLogger(PerformanceMonitorFilter.class);

    @Override
    public ClientResponse handle(ClientRequest cr) throws ClientHandlerException {
        long start = System.currentTimeMillis();
        // Method and URI are read before the call, so the log line can still be built if the rest
        // of the chain fails.
        String method = cr.getMethod();
        URI uri = cr.getURI();
        try {
            return getNext().handle(cr);
        } finally {
            long end = System.currentTimeMillis();
            MONITOR_LOG.info("| " + method + " "
                    + LoggingFilterHelper.maskPath(uri.toASCIIString()) + " | "
                    + (end - start) + " |");
        }
    }
}
