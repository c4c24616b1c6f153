/*
 * Drives the Neutron client through a full lifecycle for networks, subnets, routers, ports and
 * router interfaces, using the container from the base class. Each test creates its own resources
 * under distinct tenant ids, then checks listings, tenant filters, single lookups and removal.
 * Error paths are checked through typed exceptions and their status codes: 404 after removal, 409
 * while an interface still holds a network, and a validation error for a subnet with no cidr. The
 * helpers build unsaved beans, and ids reads the id off whatever the client returns.
 */
package org.talnonix.openstack.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.talnonix.openstack.api.NeutronClient;
import org.talnonix.openstack.model.exceptions.OpenStackConflictException;
import org.talnonix.openstack.model.exceptions.OpenStackNotFoundException;
import org.talnonix.openstack.model.exceptions.OpenStackValidationException;
import org.talnonix.openstack.model.neutron.Network;
import org.talnonix.openstack.model.neutron.Port;
import org.talnonix.openstack.model.neutron.Router;
import org.talnonix.openstack.model.neutron.RouterInterface;
import org.talnonix.openstack.model.neutron.Status;
import org.talnonix.openstack.model.neutron.Subnet;

public class NeutronClientTest extends StandInTestBase {

    /**
     * Set again before each test, so no test depends on another test's client instance.
     */
    private NeutronClient neutron;

    @Before
    public void selectClient() {
        neutron = container.select(NeutronClient.class).get();
    }

    @Test
    public void networksAreCreatedListedShownAndRemoved() {
        final Network first = neutron.createNetwork(network("net-a", "tenant-net-1"));
        final Network second = neutron.createNetwork(network("net-b", "tenant-net-2"));
        assertEquals("net-a", first.getName());
        assertEquals(Status.ACTIVE, first.getStatus());
        // containsAll rather than equality, so other networks in the listing do not break the
        // check.
        assertTrue(ids(neutron.listNetworks()).containsAll(List.of(first.getId(), second.getId())));
        // Only the second network has tenant "tenant-net-2", so the filtered listing holds exactly
        // its id.
        assertEquals(List.of(second.getId()), ids(neutron.listNetworksByTenantId("tenant-net-2")));
        assertEquals("tenant-net-1", neutron.showNetwork(first.getId()).getTenantId());

        // After removal, showNetwork must raise not-found carrying status 404 instead of returning
        // null.
        neutron.removeNetwork(first.getId());
        try {
            neutron.showNetwork(first.getId());
            fail("a removed network is still shown");
        } catch (OpenStackNotFoundException expected) {
            assertEquals(Integer.valueOf(404), expected.getStatusCode());
        }
    }

    @Test
    public void subnetsAreCreatedListedShownAndRemoved() {
        final Network network = neutron.createNetwork(network("net-s", "tenant-sub-1"));
        final Subnet first = neutron.createSubnet(subnet(network, "10.0.1.0/24", "tenant-sub-1"));
        final Subnet second = neutron.createSubnet(subnet(network, "10.0.2.0/24", "tenant-sub-2"));
        assertEquals("10.0.1.0/24", first.getCidr());
        // The network reports the subnets' ids in creation order, which shows the link made
        // through networkId.
        assertEquals(List.of(first.getId(), second.getId()), neutron.showNetwork(network.getId()).getSubnets());
        assertTrue(ids(neutron.listSubnets()).containsAll(List.of(first.getId(), second.getId())));
        assertEquals(List.of(second.getId()), ids(neutron.listSubnetsByTenantId("tenant-sub-2")));
        assertEquals(network.getId(), neutron.showSubnet(second.getId()).getNetworkId());

        neutron.removeSubnet(second.getId());
        // Removing the only subnet of "tenant-sub-2" leaves that tenant's listing empty.
        assertTrue(neutron.listSubnetsByTenantId("tenant-sub-2").isEmpty());
        try {
            // Same network and tenant as the first subnet, with only the cidr missing, so the
            // error can be due only to that.
            neutron.createSubnet(subnet(network, null, "tenant-sub-1"));
            fail("a subnet without a cidr was created");
        } catch (OpenStackValidationException expected) {
            assertTrue(expected.getMessage().contains("cidr"));
        }
    }

    @Test
    public void portsAreListedByNetwork() {
        final Network network = neutron.createNetwork(network("net-p", "tenant-port"));
        final Network other = neutron.createNetwork(network("net-q", "tenant-port"));
        final Router router = neutron.createRouter(router("router-p", "tenant-port"));
        // The network appears twice and the other once, so three subnets and three interfaces are
        // made: two ports land on network and one on other, which are the counts checked below.
        for (Network attached : List.of(network, network, other)) {
            final Subnet subnet = neutron.createSubnet(subnet(attached, "10.1.0.0/24", "tenant-port"));
            // Each attach creates one port on the subnet's network, owned by the router.
            neutron.addRouterInterface(router.getId(), routerInterface(subnet));
        }
        final List<Port> ports = neutron.listPortsByNetworkId(network.getId());
        assertEquals(2, ports.size());
        for (Port port : ports) {
            assertEquals(network.getId(), port.getNetworkId());
            assertEquals(router.getId(), port.getDeviceId());
            assertEquals("network:router_interface", port.getDeviceOwner());
        }
        assertEquals(1, neutron.listPortsByNetworkId(other.getId()).size());
    }

    @Test
    public void routersAreCreatedListedShownAndRemoved() {
        final Router first = neutron.createRouter(router("router-a", "tenant-router-1"));
        final Router second = neutron.createRouter(router("router-b", "tenant-router-2"));
        assertTrue(ids(neutron.listRouters()).containsAll(List.of(first.getId(), second.getId())));
        // Filtering by "tenant-router-1" must leave only the first router.
        assertEquals(List.of(first.getId()), ids(neutron.listRoutersByTenantId("tenant-router-1")));
        assertEquals("router-b", neutron.showRouter(second.getId()).getName());

        // After removal, the router's tenant has no routers left.
        neutron.removeRouter(second.getId());
        assertTrue(neutron.listRoutersByTenantId("tenant-router-2").isEmpty());
    }

    @Test
    public void routerInterfacesAttachAndDetachSubnets() {
        final Network network = neutron.createNetwork(network("net-r", "tenant-ri"));
        final Subnet subnet = neutron.createSubnet(subnet(network, "192.168.5.0/24", "tenant-ri"));
        final Router router = neutron.createRouter(router("router-r", "tenant-ri"));

        // The request carries only the subnet id; the reply adds the router id, the tenant and the
        // new port.
        final RouterInterface attached = neutron.addRouterInterface(router.getId(), routerInterface(subnet));
        assertEquals(subnet.getId(), attached.getSubnetId());
        assertEquals(router.getId(), attached.getId());
        assertEquals("tenant-ri", attached.getTenantId());
        // The network's only port is the one this interface created.
        assertEquals(List.of(attached.getPortId()), ids(neutron.listPortsByNetworkId(network.getId())));
        try {
            // The attached interface keeps the network in use, so removal must fail with a
            // conflict and status 409.
            neutron.removeNetwork(network.getId());
            fail("a network with a router interface was removed");
        } catch (OpenStackConflictException expected) {
            assertEquals(Integer.valueOf(409), expected.getStatusCode());
        }

        // Detaching names the same subnet; the reply returns the port that attaching created, and
        // that port is then gone.
        final RouterInterface detached = neutron.removeRouterInterface(router.getId(), routerInterface(subnet));
        assertEquals(attached.getPortId(), detached.getPortId());
        assertTrue(neutron.listPortsByNetworkId(network.getId()).isEmpty());
    }

    /**
     * Has no id; the server assigns one when createNetwork is called.
     */
    private static Network network(String name, String tenantId) {
        final Network network = new Network();
        network.setName(name);
        network.setTenantId(tenantId);
        return network;
    }

    /**
     * Copies the network's id, so the network passed in must already be created.
     */
    private static Subnet subnet(Network network, String cidr, String tenantId) {
        final Subnet subnet = new Subnet();
        subnet.setNetworkId(network.getId());
        subnet.setCidr(cidr);
        subnet.setTenantId(tenantId);
        return subnet;
    }

    private static Router router(String name, String tenantId) {
        final Router router = new Router();
        router.setName(name);
        router.setTenantId(tenantId);
        return router;
    }

    /**
     * Holds only the subnet id, which both addRouterInterface and removeRouterInterface need.
     */
    private static RouterInterface routerInterface(Subnet subnet) {
        final RouterInterface routerInterface = new RouterInterface();
        routerInterface.setSubnetId(subnet.getId());
        return routerInterface;
    }

    /** Ids of networks, subnets, ports or routers, read through their getId(). */
    private static List<String> ids(List<?> items) {
        // Reflection lets one helper take lists of unrelated types. Each element needs a public
        // getId; a missing method or a failed call ends up in IllegalStateException, while a
        // non-String result throws ClassCastException.
        final List<String> ids = new ArrayList<>();
        for (Object item : items) {
            try {
                ids.add((String) item.getClass().getMethod("getId").invoke(item));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return ids;
    }
}
