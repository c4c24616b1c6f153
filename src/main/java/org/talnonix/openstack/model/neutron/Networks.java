/*
 * Wraps the list of networks that a list call returns, bound to the element named networks.
 */
package org.talnonix.openstack.model.neutron;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class Networks implements Serializable{

	private static final long serialVersionUID = -881696616948358504L;

    @XmlElement(type = Network.class)
    private List<Network> networks;

    /**
     * Creates an empty list on first access when none was set, so callers never get null and
     * additions to it are kept.
     */
    public List<Network> getNetwork() {
        if(networks == null) {
        	networks = new ArrayList<Network>();
        }
        return this.networks;
    }

	@Override
	public String toString() {
		return "Networks [networks=" + networks + "]";
	}
    
}
