package org.talnonix.openstack.model.ceilometer;

/**
 * Ceilometer statistics model with no fields or behaviour.
 */
public class Statistics {

}
