/*
 * Wraps the list of subnets that a list call returns, bound to the element named subnets.
 */
package org.talnonix.openstack.model.neutron;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class Subnets implements Serializable{

	private static final long serialVersionUID = 5033862110162116907L;

    @XmlElement(type = Subnet.class)
    private List<Subnet> subnets;

    /**
     * Creates an empty list on first access when none was set, so callers never get null and
     * additions to it are kept.
     */
    public List<Subnet> getSubnet() {
        if(subnets == null) {
        	subnets = new ArrayList<Subnet>();
        }
        return this.subnets;
    }

	@Override
	public String toString() {
		return "Subnets [subnets=" + subnets + "]";
	}
    
}
