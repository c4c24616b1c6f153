/*
 * Wraps the list of routers that a list call returns, bound to the element named routers.
 */
package org.talnonix.openstack.model.neutron;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class Routers implements Serializable{

	private static final long serialVersionUID = 5532620350671427757L;

    @XmlElement(type = Router.class)
    private List<Router> routers;

    /**
     * Creates an empty list on first access when none was set, so callers never get null and
     * additions to it are kept.
     */
    public List<Router> getRouter() {
        if(routers == null) {
        	routers = new ArrayList<Router>();
        }
        return this.routers;
    }

	@Override
	public String toString() {
		return "Routers [routers=" + routers + "]";
	}
    
}
