/*
 * Declares the keypair operations of a compute client, each scoped to a tenant id: create with or
 * without a public key, delete, list and lookup by name.
 */
package org.talnonix.openstack.api;

import java.util.List;

import org.talnonix.openstack.model.compute.Keypair;

public interface KeypairClient {

    Keypair createKeypair(String tenantId, String keypairName);

    Keypair createKeypair(String tenantId, String keypairName, String publicKey);

    void deleteKeypair(String tenantId, String keypairName);

    List<Keypair> listKeypairs(String tenantId);

    Keypair getKeypair(String tenantId, String keypairName);
}
