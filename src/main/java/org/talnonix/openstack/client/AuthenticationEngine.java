package org.talnonix.openstack.client;

/**
 * Encapsulates authentication mechanism.
 * 
 */
public interface AuthenticationEngine {

    /**
     * Perform authentication to OpenStack using given credentials.
     * 
     * @param keystoneUri Keystone API URI
     * @param userName user name
     * @param userKey user key
     * @return OpenStack authentication token ID
     */
    String authenticate(String keystoneUri, String userName, String userKey);

}
