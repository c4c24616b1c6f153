/*
 * Unchecked exception for an HTTP 500 reply; both constructors hand the fixed status 500 to the
 * base class, with or without a message.
 */
package org.talnonix.openstack.model.exceptions;

public class OpenStackInternalErrorException extends OpenStackException {

    private static final long serialVersionUID = -7211919753772110522L;

    private static final Integer STATUS = 500;
    
    public OpenStackInternalErrorException() {
        super(STATUS);
    }

    public OpenStackInternalErrorException(String message) {
        super(STATUS, message);
    }

}
