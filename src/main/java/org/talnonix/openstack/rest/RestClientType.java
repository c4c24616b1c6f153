/*
 * Names the two Jersey client setups that the producer can inject.
 */
package org.talnonix.openstack.rest;

public enum RestClientType {
    DEFAULT, HEAT
}
