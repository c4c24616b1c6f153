/*
 * Wraps Jersey's request builder so that each call carries the auth headers from the request's
 * KeystoneContext, plus JSON defaults for the content and accept types, before the HTTP verb is
 * issued. Every public put, post, delete and head overload, and the protected get, goes through
 * the decorate overloads, which all end in the three-argument Builder version. Calls that take a
 * WebResource start a fresh builder; calls that take a Builder add headers to the caller's own
 * builder. The KeystoneContext must be injected or set through the setter before any request,
 * since decorate reads it on each call.
 */
package org.talnonix.openstack.client;

import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.WebResource.Builder;

import javax.inject.Inject;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang.StringUtils;
import org.talnonix.openstack.iam.KeystoneContext;

/**
 * Class for simplifying the use of Jersey.
 * 
 */
public class WebResourceRequestBuilderDecorator {

    /**
     * Default for both the content type and the accept type whenever an overload does not supply
     * one.
     */
    private static final MediaType MEDIA_TYPE = MediaType.APPLICATION_JSON_TYPE;
    private static final String AUTH_TOKEN_HEADER_NAME = "X-Auth-Token";
    private static final String AUTH_USER_HEADER_NAME = "X-Auth-User";
    private static final String AUTH_KEY_HEADER_NAME = "X-Auth-Key";

    /**
     * Read on every request rather than copied, so header values follow whatever the context holds
     * at call time; a null context makes decorate throw NullPointerException.
     */
    @Inject
    private KeystoneContext keystoneCtx;

    private Builder decorate(final WebResource webResource) {
        return decorate(webResource, MEDIA_TYPE.toString());
    }

    /**
     * Only the content type is overridden here and accept stays JSON: a caller passing
     * application/xml sends an XML body but still asks for JSON back.
     */
    private Builder decorate(final WebResource webResource, String contentType) {
        return decorate(webResource.getRequestBuilder(), contentType, MEDIA_TYPE.toString());
    }

    private Builder decorate(final WebResource webResource, String contentType, String accept) {
        return decorate(webResource.getRequestBuilder(), contentType, accept);
    }

    private Builder decorate(final Builder webResource) {
        return decorate(webResource, MEDIA_TYPE.toString(), MEDIA_TYPE.toString());
    }

    private Builder decorate(final Builder webResource, String contentType) {
        return decorate(webResource, contentType, MEDIA_TYPE.toString());
    }

    /**
     * Single place where headers are applied: the token header is always added, whatever its
     * value, followed by the accept and content types.
     */
    private Builder decorate(final Builder webResource, String contentType, String accept) {
        final Builder webResourceBuilder = webResource.header(AUTH_TOKEN_HEADER_NAME, keystoneCtx.getXAuthToken()) //
                .accept(accept) //
                .type(contentType);
        // User and key headers are optional, and null, empty or whitespace-only values are
        // skipped. The return of header is not kept because the builder changes itself in place.
        if (StringUtils.isNotBlank(keystoneCtx.getXAuthUser())) {
            webResourceBuilder.header(AUTH_USER_HEADER_NAME, keystoneCtx.getXAuthUser());
        }
        if (StringUtils.isNotBlank(keystoneCtx.getXAuthKey())) {
            webResourceBuilder.header(AUTH_KEY_HEADER_NAME, keystoneCtx.getXAuthKey());
        }
        return webResourceBuilder;
    }

    /**
     * Protected, so only subclasses and same-package code can issue GETs through this class.
     */
    protected <T> T get(Class<T> c, WebResource webResource) {
        return decorate(webResource).get(c);
    }

    /**
     * @see Builder#put()
     */
    public void put(final WebResource webResource) {
        decorate(webResource).put();
    }

    /**
     * @see Builder#put()
     */
    public void put(final Builder webResourceBuilder) {
        decorate(webResourceBuilder).put();
    }

    /**
     * @see Builder#put()
     * @param contentType custom content type
     */
    public void put(final Builder webResourceBuilder, String contentType) {
        // The content type comes from the caller; accept is still JSON.
        decorate(webResourceBuilder, contentType).put();
    }

    /**
     * @see Builder#put()
     * @param contentType custom content type
     */
    public void put(Object entity, final Builder webResourceBuilder, String contentType) {
        decorate(webResourceBuilder, contentType).put(entity);
    }

    /**
     * @see Builder#put()
     */
    public void put(Object requestEntity, final WebResource webResource) {
        decorate(webResource).put(requestEntity);
    }

    /**
     * @see Builder#put()
     */
    public <T> T put(Class<T> c, final WebResource webResource) {
        return decorate(webResource).put(c);
    }

    /**
     * @see Builder#put()
     */
    public <T> T put(final Class<T> c, Object requestEntity, final WebResource webResource) {
        return decorate(webResource).put(c, requestEntity);
    }

    /**
     * @see Builder#put()
     * @param contentType custom content type
     */
    public <T> T put(final Class<T> c, Object requestEntity, final WebResource webResource, String contentType) {
        return decorate(webResource, contentType).put(c, requestEntity);
    }

    /**
     * @see Builder#put()
     * @param contentType custom content type
     */
    public <T> T put(final Class<T> c, Object requestEntity, final Builder webResource, String contentType) {
        return decorate(webResource, contentType).put(c, requestEntity);
    }

    /**
     * @see Builder#put()
     * @param contentType custom content type
     */
    public void put(Object requestEntity, final WebResource webResource, String contentType) {
        decorate(webResource, contentType).put(requestEntity);
    }

    /**
     * @see Builder#post()
     */
    public void post(final WebResource webResource) {
        decorate(webResource).post();
    }

    /**
     * @see Builder#post()
     */
    public void post(final Builder resourceBuilder) {
        decorate(resourceBuilder).post();
    }

    /**
     * @see Builder#post()
     */
    public void post(final Builder resourceBuilder, String contentType) {
        decorate(resourceBuilder, contentType).post();
    }

    /**
     * @see Builder#post()
     */
    public <T> T post(final Class<T> clazz, final Builder webResource) {
        // Unlike the other post overloads, this one takes a Builder and sends no body, returning
        // the response mapped to clazz.
        return decorate(webResource).post(clazz);
    }

    /**
     * @see Builder#post()
     */
    public void post(Object requestEntity, final WebResource webResource) {
        decorate(webResource).post(requestEntity);
    }
    /**
     * @see Builder#post()
     */
    public void post(Object requestEntity, final WebResource webResource,
            String contentType, String acceptType) {
        // The only overload that lets callers choose both the content type and the accept type.
        decorate(webResource, contentType, acceptType).post(requestEntity);
    }

    /**
     * @see Builder#post()
     */
    public <T> T post(final Class<T> c, final WebResource webResource) {
        return decorate(webResource).post(c);
    }

    /**
     * @see Builder#post()
     */
    public <T> T post(final Class<T> c, Object requestEntity, final WebResource webResource) {
        return decorate(webResource).post(c, requestEntity);
    }

    /**
     * @see Builder#delete()
     */
    public void delete(final WebResource webResource) {
        decorate(webResource).delete();
    }

    /**
     * @see Builder#delete()
     */
    public void delete(Object requestEntity, final WebResource webResource) {
        decorate(webResource).delete(requestEntity);
    }

    /**
     * @see Builder#delete()
     */
    public <T> T delete(final Class<T> c, final WebResource webResource) {
        return decorate(webResource).delete(c);
    }

    /**
     * @see Builder#delete()
     */
    public <T> T delete(final Class<T> c, Object requestEntity, final WebResource webResource) {
        return decorate(webResource).delete(c, requestEntity);
    }

    /**
     * @see Builder#head()
     */
    public ClientResponse head(final WebResource webResource) {
        // Returns the raw ClientResponse, so the caller sees the status and headers directly.
        return decorate(webResource).head();
    }

    public KeystoneContext getKeystoneCtx() {
        return keystoneCtx;
    }

    public void setKeystoneCtx(KeystoneContext keystoneCtx) {
        this.keystoneCtx = keystoneCtx;
    }
}
