/*
 * Request-scoped CDI holder for the three OpenStack auth values, token, user and key, that the
 * request decorator turns into headers. Each request context gets its own instance, so values set
 * while handling one request are not seen by another.
 */
package org.talnonix.openstack.iam;

import javax.enterprise.context.RequestScoped;

import org.apache.log4j.Logger;

/**
 * Context holding OpenStack communication data.
 * 
 */
@RequestScoped
public class KeystoneContext {

    private static final Logger LOG = Logger.getLogger(KeystoneContext.class);

    private String xAuthToken;
    private String xAuthUser;
    private String xAuthKey;

    public String getXAuthToken() {
        return xAuthToken;
    }

    public void setXAuthToken(String xAuthToken) {
        this.xAuthToken = xAuthToken;
    }

    public String getXAuthUser() {
        return xAuthUser;
    }

    public void setXAuthUser(String xAuthUser) {
        this.xAuthUser = xAuthUser;
    }

    public String getXAuthKey() {
        return xAuthKey;
    }

    public void setXAuthKey(String xAuthKey) {
        this.xAuthKey = xAuthKey;
    }

}
