/*
 * Base unchecked exception for failed OpenStack calls, carrying the HTTP status code alongside an
 * optional message. Subclasses fix the code, and statuses without a subclass use this class
 * directly.
 */
package org.talnonix.openstack.model.exceptions;

public class OpenStackException extends RuntimeException {
    
    private static final long serialVersionUID = 8407179562174527973L;
    
    private Integer statusCode;
    
    public OpenStackException(Integer statusCode) {
        this.statusCode = statusCode;
    }
    
    public OpenStackException(Integer statusCode, String errorMessage) {
        super(errorMessage);
        this.statusCode = statusCode;
    }
    
    public Integer getStatusCode() {
        return statusCode;
    }

}
