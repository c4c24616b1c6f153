/*
 * Wraps the list of ports returned for a network, bound to the element named ports.
 */
package org.talnonix.openstack.model.neutron;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class Ports implements Serializable{

	private static final long serialVersionUID = -6717173964605831950L;

    @XmlElement(type = Port.class)
    private List<Port> ports;

    /**
     * Creates the list lazily when absent, so an empty reply yields an empty list instead of null,
     * and later additions persist.
     */
    public List<Port> getPort() {
        if(ports == null) {
        	ports = new ArrayList<Port>();
        }
        return this.ports;
    }

	@Override
	public String toString() {
		return "Ports [ports=" + ports + "]";
	}
    
}
