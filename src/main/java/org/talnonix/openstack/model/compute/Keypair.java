/*
 * Declares the serializable bean contract for a keypair: name, owning user id, public key, private
 * key and fingerprint, each with a getter and a setter.
 */
package org.talnonix.openstack.model.compute;

import java.io.Serializable;

public interface Keypair extends Serializable{
    String getName();
    void setName(final String name);
    String getUserId();
    void setUserId(final String userId);
    String getPublicKey();
    void setPublicKey(final String publicKey);
    String getPrivateKey();
    void setPrivateKey(final String privateKey);
    String getFingerprint();
    void setFingerprint(final String fingerprint);
}
