/*
 * Unchecked exception for an HTTP 400 reply, used for rejected input; both constructors pass the
 * fixed status 400 to the base class.
 */
package org.talnonix.openstack.model.exceptions;

public class OpenStackValidationException extends OpenStackException {

    private static final long serialVersionUID = 1L;

    private static final Integer STATUS = 400;

    public OpenStackValidationException() {
        super(STATUS);
    }

    public OpenStackValidationException(String message) {
        super(STATUS, message);
    }

}
