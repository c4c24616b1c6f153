/*
 * Declares an empty public class with no fields or methods, so its instances carry no state.
 */
package org.talnonix.openstack.api;

public class Query {

}
