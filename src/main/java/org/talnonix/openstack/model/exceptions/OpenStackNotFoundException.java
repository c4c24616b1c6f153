/*
 * Unchecked exception for an HTTP 404 reply, letting callers catch a missing resource apart from
 * other errors; the status is fixed at 404.
 */
package org.talnonix.openstack.model.exceptions;

public class OpenStackNotFoundException extends OpenStackException {

    private static final long serialVersionUID = 5300456258511165816L;
    
    private static final Integer STATUS = 404;
    
    public OpenStackNotFoundException() {
        super(STATUS);
    }

    public OpenStackNotFoundException(String message) {
        super(STATUS, message);
    }
    
}
