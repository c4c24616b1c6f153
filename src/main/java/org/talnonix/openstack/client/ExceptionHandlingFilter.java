/*
 * Jersey client filter that runs the rest of the chain first and then turns error statuses into
 * unchecked OpenStack exceptions. Responses below 300 are handed back untouched. For any other
 * status the body is read as the message, the response is closed, and an exception typed by the
 * status is thrown, so callers never receive an error response object.
 */
package org.talnonix.openstack.client;

import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientRequest;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.filter.ClientFilter;

import java.io.IOException;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.talnonix.openstack.model.exceptions.OpenStackAuthenticationException;
import org.talnonix.openstack.model.exceptions.OpenStackConflictException;
import org.talnonix.openstack.model.exceptions.OpenStackException;
import org.talnonix.openstack.model.exceptions.OpenStackInternalErrorException;
import org.talnonix.openstack.model.exceptions.OpenStackNotFoundException;
import org.talnonix.openstack.model.exceptions.OpenStackValidationException;

public class ExceptionHandlingFilter extends ClientFilter {
    
    private static final Logger LOG = Logger.getLogger(ExceptionHandlingFilter.class);

    @Override
    public ClientResponse handle(ClientRequest cr) throws ClientHandlerException {        
        final ClientResponse r = getNext().handle(cr);

        final int statusCode = r.getStatus();
        // Only statuses below 300 pass, so redirects also become exceptions: for example 204 is
        // returned, while 302 becomes a plain OpenStackException with status 302.
        if (statusCode < 300) {
            return r;
        }
        throwExceptionForStatusCode(statusCode, getErrorMessageFromResponse(r));
        // Never reached, because the helper always throws; the statement is here because the
        // compiler cannot see that and still needs a return.
        return r;
    }
    
    /**
     * Five statuses map to their own subclasses; any other, such as 403 or 503, falls to the base
     * OpenStackException carrying the raw code.
     */
    private void throwExceptionForStatusCode(int statusCode, String errorMessage) {
        LOG.info("Got erroneous response from OpenStack with code " + statusCode);
        if (statusCode == 400) {
            throw new OpenStackValidationException(errorMessage);
        } else if (statusCode == 401) {
            throw new OpenStackAuthenticationException(errorMessage);
        } else if (statusCode == 404) {
            throw new OpenStackNotFoundException(errorMessage);
        } else if (statusCode == 409) {
            throw new OpenStackConflictException(errorMessage);
        } else if (statusCode == 500) {
            throw new OpenStackInternalErrorException(errorMessage);
        } else {
            throw new OpenStackException(statusCode, errorMessage);
        }
    }
    
    private String getErrorMessageFromResponse(ClientResponse r) {
        String errorMessage = "";
        try {
            // The whole body is read as UTF-8 to become the message. On an IOException the message
            // stays empty instead of failing. The response is closed either way.
            errorMessage = IOUtils.toString(r.getEntityInputStream(), "UTF-8");
        } catch (IOException exception) {
            LOG.error(exception, exception);
        } finally {
            r.close();
        }
        return errorMessage;
    }

}
