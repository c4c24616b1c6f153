/*
 * Implements the keypair operations against a Nova REST endpoint whose base URL comes from the
 * injected novaUrl setting. After injection, init turns that URL into a Jersey WebResource. Each
 * call then appends the tenant id and the os-keypairs segment, plus the keypair name for
 * single-item calls. The HTTP work is handed to the inherited get, post and delete methods, with
 * NovaKeypair or NovaKeypairs as the body type.
 */
package org.talnonix.openstack.client;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.WebResource;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.apache.log4j.Logger;
import org.talnonix.config.ConfigParam;
import org.talnonix.openstack.api.KeypairClient;
import org.talnonix.openstack.model.compute.Keypair;
import org.talnonix.openstack.model.compute.nova.NovaKeypair;
import org.talnonix.openstack.model.compute.nova.NovaKeypairs;
import org.talnonix.openstack.rest.OpenStackRestClient;
import org.talnonix.openstack.rest.RestClientType;

public class OpenStackNovaClient extends WebResourceRequestBuilderDecorator implements KeypairClient {

    private static final Logger LOG = Logger.getLogger(OpenStackNovaClient.class);

    private static final String OS_KEYPAIRS = "os-keypairs";

    /**
     * Returned from listKeypairs when the response or its list is null; this one instance is
     * shared by all callers.
     */
    private static final List<Keypair> EMPTY_LIST = new ArrayList<>();

    @Inject
    @OpenStackRestClient(RestClientType.DEFAULT)
    private Client resourceClient;

    @Inject
    @ConfigParam
    String novaUrl;

    private WebResource resource;

    /**
     * Runs after injection; resource stays null until then, and every operation uses it.
     */
    @PostConstruct
    public void init() {
        LOG.debug("Using Jersey client " + resourceClient.hashCode());
        resource = resourceClient.resource(novaUrl);
    }

    @Override
    public Keypair createKeypair(String tenantId, String keypairName) {
        // A null public key is passed unchanged into the request body.
        return createKeypair(tenantId, keypairName, null);
    }

    @Override
    public void deleteKeypair(String tenantId, String keypairName) {
        delete(resource.path(tenantId).path(OS_KEYPAIRS).path(keypairName));
    }

    @Override
    public Keypair createKeypair(String tenantId, String keypairName, String publicKey) {
        // For tenant t1 this posts to novaUrl/t1/os-keypairs, with the name and public key in the
        // body.
        return post(NovaKeypair.class,
                aKeypair(keypairName, publicKey),
                resource.path(tenantId).path(OS_KEYPAIRS));
    }

    @Override
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public List<Keypair> listKeypairs(String tenantId) {
        NovaKeypairs keypairs = get(NovaKeypairs.class, resource.path(tenantId).path(OS_KEYPAIRS));
        // The double cast through the raw List lets the List<NovaKeypair> be returned as
        // List<Keypair>, since generic lists are not covariant.
        return (keypairs == null || keypairs.getList() == null) ? EMPTY_LIST : (List<Keypair>) (List) keypairs.getList();
    }

    @Override
    public Keypair getKeypair(String tenantId, String keypairName) {
        return get(NovaKeypair.class, resource.path(tenantId).path(OS_KEYPAIRS).path(keypairName));
    }

    private NovaKeypair aKeypair(final String keypairName, final String publicKey) {
        final NovaKeypair keypair = new NovaKeypair();
        keypair.setName(keypairName);
        keypair.setPublicKey(publicKey);
        return keypair;
    }
}
