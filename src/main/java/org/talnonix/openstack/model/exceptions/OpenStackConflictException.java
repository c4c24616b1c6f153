/*
 * Unchecked exception for an HTTP 409 conflict; both constructors pass the fixed status 409 to the
 * base class, with or without a message.
 */
package org.talnonix.openstack.model.exceptions;

public class OpenStackConflictException extends OpenStackException {

    private static final long serialVersionUID = 3685397027118967287L;
    
    private static final Integer STATUS = 409;
    
    public OpenStackConflictException() {
        super(STATUS);
    }

    public OpenStackConflictException(String message) {
        super(STATUS, message);
    }

}
