/*
 * Jersey client filter placed in the handler chain: it logs the request, passes it to the next
 * handler, then logs the reply status and returns the reply unchanged. The URI goes through
 * LoggingFilterHelper.maskPath first, so a token segment after "tokens/" shows only its first four
 * characters.
 */
package org.talnonix.rest.client.config;

import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientRequest;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.filter.ClientFilter;

import org.apache.log4j.Logger;

/**
 * Logs each request's method and masked URI, and the reply's status, at debug level.
 */
public class ClientLoggingFilter extends ClientFilter {

    private static final Logger LOG = Logger.getLogger(ClientLoggingFilter.class);

    @Override
    public ClientResponse handle(ClientRequest cr) throws ClientHandlerException {
        // The guard skips building the string and running the regex mask when debug output is off.
        if (LOG.isDebugEnabled()) {
            LOG.debug("Request: " + cr.getMethod() + " "
                    + LoggingFilterHelper.maskPath(cr.getURI().toASCIIString()));
        }
        // Passes the request down the chain; if the next handler throws, the exception propagates
        // and no status line is logged.
        final ClientResponse response = getNext().handle(cr);
        LOG.debug("Response status: " + response.getStatus());
        return response;
    }
}
