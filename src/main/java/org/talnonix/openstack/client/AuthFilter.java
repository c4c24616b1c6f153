/*
 * Jersey client filter that puts one fixed X-Auth-Token value, given at construction, on every
 * outgoing request and then passes the request down the filter chain. A token already on the
 * request is replaced, not added to. At debug level the old and new values are logged through
 * LoggingUtils.maskPartially.
 */
package org.talnonix.openstack.client;

import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientRequest;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.filter.ClientFilter;

import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;
import org.talnonix.logging.LoggingUtils;

public class AuthFilter extends ClientFilter {

    private static final String X_AUTH_TOKEN = "X-Auth-Token";
    private static final Logger LOG = Logger.getLogger(AuthFilter.class);

    private final String tokenId;

    public AuthFilter(String tokenId) {
        this.tokenId = tokenId;
    }

    @Override
    public ClientResponse handle(ClientRequest request) throws ClientHandlerException {
        final List<Object> newValue = Arrays.<Object>asList(tokenId);
        // Put swaps in the one-element list and returns the previous list, or null when the header
        // was absent; in that case the log shows an empty old value.
        final List<Object> oldValue = request.getHeaders().put(X_AUTH_TOKEN, newValue);
        if (LOG.isDebugEnabled()) {
            LOG.debug("Replaced X-Auth-Token header value. Old value=" + 
                    LoggingUtils.maskPartially(oldValue != null ? oldValue.get(0) + "" : "") + 
                    ", new value=" + LoggingUtils.maskPartially(tokenId));
        }
        return getNext().handle(request);
    }

}
