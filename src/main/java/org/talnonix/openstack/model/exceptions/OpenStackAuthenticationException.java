/*
 * Unchecked exception for an HTTP 401 reply; the fixed status code lets callers catch
 * authentication failures apart from other OpenStack errors.
 */
package org.talnonix.openstack.model.exceptions;

public class OpenStackAuthenticationException extends OpenStackException {

    private static final long serialVersionUID = 8515295442070776512L;

    private static final Integer STATUS = 401;

    public OpenStackAuthenticationException() {
        super(STATUS);
    }

    public OpenStackAuthenticationException(String message) {
        super(STATUS, message);
    }

}
