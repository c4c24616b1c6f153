package org.talnonix.openstack.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;

import org.junit.Test;
import org.talnonix.openstack.api.KeypairClient;
import org.talnonix.openstack.model.compute.Keypair;
import org.talnonix.openstack.model.exceptions.OpenStackConflictException;
import org.talnonix.openstack.model.exceptions.OpenStackNotFoundException;

public class NovaClientTest extends StandInTestBase {

    @Test
    public void keypairsAreCreatedImportedListedReadAndDeleted() {
        final KeypairClient keypairs = container.select(KeypairClient.class).get();
        final Keypair generated = keypairs.createKeypair("tenant-kp", "generated");
        assertTrue(generated.getPublicKey().startsWith("ssh-rsa "));
        assertTrue(generated.getPrivateKey().startsWith("-----BEGIN PRIVATE KEY-----"));
        assertTrue(generated.getFingerprint().matches("([0-9a-f]{2}:){15}[0-9a-f]{2}"));

        final Keypair imported = keypairs.createKeypair("tenant-kp", "imported", generated.getPublicKey());
        assertNull(imported.getPrivateKey());
        assertEquals(generated.getFingerprint(), imported.getFingerprint());
        try {
            keypairs.createKeypair("tenant-kp", "imported", generated.getPublicKey());
            fail("a keypair name was taken twice");
        } catch (OpenStackConflictException expected) {
            assertEquals(Integer.valueOf(409), expected.getStatusCode());
        }

        final List<Keypair> listed = keypairs.listKeypairs("tenant-kp");
        assertEquals(2, listed.size());
        assertEquals("generated", listed.get(0).getName());
        assertEquals(imported.getPublicKey(), keypairs.getKeypair("tenant-kp", "imported").getPublicKey());

        keypairs.deleteKeypair("tenant-kp", "generated");
        assertEquals(1, keypairs.listKeypairs("tenant-kp").size());
        try {
            keypairs.getKeypair("tenant-kp", "generated");
            fail("a deleted keypair was read");
        } catch (OpenStackNotFoundException expected) {
            assertEquals(Integer.valueOf(404), expected.getStatusCode());
        }
    }
}
