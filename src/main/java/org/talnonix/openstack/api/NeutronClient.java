/*
 * Declares the Neutron calls the program uses: listing networks, subnets and routers, optionally
 * filtered by tenant id, reading, creating and deleting one resource by id, listing the ports of
 * one network, and attaching or detaching a router interface.
 */
package org.talnonix.openstack.api;

import java.util.List;

import org.talnonix.openstack.model.neutron.Network;
import org.talnonix.openstack.model.neutron.Port;
import org.talnonix.openstack.model.neutron.Router;
import org.talnonix.openstack.model.neutron.RouterInterface;
import org.talnonix.openstack.model.neutron.Subnet;

public interface NeutronClient {

	List<Network> listNetworks();
	
	List<Network> listNetworksByTenantId(String tenantId);
	
	Network showNetwork(String networkId);
	
	Network createNetwork(Network network);
	
	void removeNetwork(String networkId);
	
	List<Subnet> listSubnets();
	
	List<Subnet> listSubnetsByTenantId(String tenantId);
	
	Subnet showSubnet(String subnetId);
	
	Subnet createSubnet(Subnet subnet);
	
	void removeSubnet(String subnetId);
	
	List<Port> listPortsByNetworkId(String networkId);
	
	Router showRouter(String routerId);
	
	List<Router> listRouters();
	
	List<Router> listRoutersByTenantId(String tenantId);
	
	Router createRouter(Router router);
	
	void removeRouter(String routerId);
	
	/**
	 * Takes the target router id plus the interface to attach and returns a RouterInterface;
	 * removal below has the same signature.
	 */
	RouterInterface addRouterInterface(String routerId, RouterInterface routerInterface);
	
	RouterInterface removeRouterInterface(String routerId, RouterInterface routerInterface);
	
}
