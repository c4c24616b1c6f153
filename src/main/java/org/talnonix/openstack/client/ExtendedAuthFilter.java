/*
 * Jersey client filter that sets three lower-case headers, the auth token, user and key, on each
 * request from values fixed at construction, then hands the request down the chain. Each put
 * replaces whatever that header held, and unlike the token-only filter nothing is logged.
 */
package org.talnonix.openstack.client;

import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientRequest;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.filter.ClientFilter;

import java.util.Arrays;
import java.util.List;

public class ExtendedAuthFilter extends ClientFilter {

    private static final String X_AUTH_TOKEN = "x-auth-token";
    private static final String X_AUTH_USER = "x-auth-user";
    private static final String X_AUTH_KEY = "x-auth-key";

    private final String tokenId;
    private final String userName;
    private final String userKey;

    public ExtendedAuthFilter(String tokenId, String userName, String userKey) {
        this.tokenId = tokenId;
        this.userName = userName;
        this.userKey = userKey;
    }

    @Override
    public ClientResponse handle(ClientRequest request) throws ClientHandlerException {
        request.getHeaders().put(X_AUTH_TOKEN, headerValue(tokenId));
        request.getHeaders().put(X_AUTH_USER, headerValue(userName));
        request.getHeaders().put(X_AUTH_KEY, headerValue(userKey));
        return getNext().handle(request);
    }

    /**
     * Wraps one value as the single-element list that the header map stores for each name.
     */
    private List<Object> headerValue(String value) {
        return Arrays.<Object>asList(value);
    }

}
