/*
 * Maps a list response shaped as {"keypairs":[{"keypair":{...}}]}, where each array element wraps
 * one NovaKeypair.
 */
package org.talnonix.openstack.model.compute.nova;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * List of keypairs wrapper.
 * */
public class NovaKeypairs {

    @JsonProperty("keypairs")
    private List<KeypairWrapper> list;

    /**
     * Single keypair wrapper.
     */
    public static final class KeypairWrapper {
        @JsonProperty("keypair")
        private NovaKeypair keypair;
    }

    /**
     * Builds a new list on each call by unwrapping every element; a missing keypairs array gives
     * an empty list rather than null.
     */
    public List<NovaKeypair> getList() {
        List<NovaKeypair> list = new ArrayList<>();
        if (this.list != null) {
            for(KeypairWrapper wrapper: this.list) {
                list.add(wrapper.keypair);
            }
        }

        return list;
    }


    @Override
    public String toString() {
        return "Keypairs [list=" + getList() + "]";
    }

}
