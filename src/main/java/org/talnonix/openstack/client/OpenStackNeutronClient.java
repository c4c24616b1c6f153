/*
 * Implements NeutronClient over a Jersey client. init binds one WebResource to the configured
 * Neutron base URL. Each call then derives a child resource from it by path and query parameters
 * and hands it to the get, post, put or delete helper inherited from
 * WebResourceRequestBuilderDecorator. List calls read a wrapper such as Networks and return its
 * inner list. Single-resource calls return the entity directly.
 */
package org.talnonix.openstack.client;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.WebResource;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.apache.log4j.Logger;
import org.talnonix.config.ConfigParam;
import org.talnonix.openstack.api.NeutronClient;
import org.talnonix.openstack.model.neutron.Network;
import org.talnonix.openstack.model.neutron.Networks;
import org.talnonix.openstack.model.neutron.Port;
import org.talnonix.openstack.model.neutron.Ports;
import org.talnonix.openstack.model.neutron.Router;
import org.talnonix.openstack.model.neutron.RouterInterface;
import org.talnonix.openstack.model.neutron.Routers;
import org.talnonix.openstack.model.neutron.Subnet;
import org.talnonix.openstack.model.neutron.Subnets;
import org.talnonix.openstack.rest.OpenStackRestClient;
import org.talnonix.openstack.rest.RestClientType;

public class OpenStackNeutronClient extends WebResourceRequestBuilderDecorator
		implements NeutronClient {

	private static final Logger LOG = Logger
			.getLogger(OpenStackNeutronClient.class);

	/**
	 * Query parameter names that filter lists by tenant or, for ports, by network.
	 */
	private static final String PARAMETER_TENANT_ID = "tenant_id";
	private static final String PARAMETER_NETWORK_ID = "network_id";
	/**
	 * Path segments relative to the base URL; an item path appends a slash and the id, so networks
	 * and abc give networks/abc.
	 */
	private static final String PATH_NETWORKS = "networks";
	private static final String PATH_SUBNETS = "subnets";
	private static final String PATH_PORTS = "ports";
	private static final String PATH_ROUTERS = "routers";
	private static final String PATH_ADD_ROUTER_INTERFACE = "add_router_interface";
	private static final String PATH_REMOVE_ROUTER_INTERFACE = "remove_router_interface";

	/**
	 * Every request except the deletes carries Accept=application/json as a URL query parameter
	 * built from these two constants.
	 */
	private static final String QUERY_PARAM_ACCEPT = "Accept";
	private static final String QUERY_PARAM_ACCEPT_JSON = "application/json";

	@Inject
	@OpenStackRestClient(RestClientType.DEFAULT)
	private Client resourceClient;

	@Inject
	@ConfigParam
	String neutronUrl;

	/**
	 * Written only in init; path and queryParam return new resources and leave this base one
	 * unchanged.
	 */
	private WebResource resource;

	/**
	 * The container runs this after injection. Until then resource is null, and any request method
	 * throws NullPointerException. The hash code in the log shows which shared client instance was
	 * injected.
	 */
	@PostConstruct
	public void init() {
		LOG.debug("Using Jersey client " + resourceClient.hashCode());
		resource = resourceClient.resource(neutronUrl);
	}

	@Override
	public List<Network> listNetworks() {
		final Networks networks = get(Networks.class, resource
				.path(PATH_NETWORKS).queryParam(QUERY_PARAM_ACCEPT,
						QUERY_PARAM_ACCEPT_JSON));
		return networks.getNetwork();
	}

	@Override
	public List<Network> listNetworksByTenantId(String tenantId) {
		// For tenant t1 the request targets networks?tenant_id=t1&Accept=application/json; the
		// subnet and router tenant filters follow the same pattern.
		final Networks networks = get(Networks.class,
				resource.path(PATH_NETWORKS)
						.queryParam(PARAMETER_TENANT_ID, tenantId)
						.queryParam(QUERY_PARAM_ACCEPT, QUERY_PARAM_ACCEPT_JSON));
		return networks.getNetwork();
	}

	@Override
	public Network showNetwork(String networkId) {
		// The id is joined into the path as text, so a null id becomes the literal segment null.
		return get(Network.class,
				resource.path(PATH_NETWORKS + "/" + networkId).queryParam(
						QUERY_PARAM_ACCEPT, QUERY_PARAM_ACCEPT_JSON));
	}

	@Override
	public Network createNetwork(Network network) {
		return post(Network.class, network, resource
				.path(PATH_NETWORKS).queryParam(QUERY_PARAM_ACCEPT,
						QUERY_PARAM_ACCEPT_JSON));
	}

	@Override
	public void removeNetwork(String networkId) {
		// Deletes use the bare item path with no Accept parameter and return nothing; subnets and
		// routers are removed the same way.
		delete(resource.path(PATH_NETWORKS + "/" + networkId));
	}

	@Override
	public List<Subnet> listSubnets() {
		final Subnets subnets = get(Subnets.class, resource.path(PATH_SUBNETS)
				.queryParam(QUERY_PARAM_ACCEPT, QUERY_PARAM_ACCEPT_JSON));
		return subnets.getSubnet();
	}

	@Override
	public List<Subnet> listSubnetsByTenantId(String tenantId) {
		final Subnets subnets = get(Subnets.class, resource
				.path(PATH_SUBNETS).queryParam(PARAMETER_TENANT_ID, tenantId)
				.queryParam(QUERY_PARAM_ACCEPT, QUERY_PARAM_ACCEPT_JSON));
		return subnets.getSubnet();
	}

	@Override
	public Subnet showSubnet(String subnetId) {
		return get(Subnet.class,
				resource.path(PATH_SUBNETS + "/" + subnetId).queryParam(
						QUERY_PARAM_ACCEPT, QUERY_PARAM_ACCEPT_JSON));
	}

	@Override
	public Subnet createSubnet(Subnet subnet) {
		return post(Subnet.class, subnet, resource.path(
				PATH_SUBNETS).queryParam(QUERY_PARAM_ACCEPT,
				QUERY_PARAM_ACCEPT_JSON));
	}

	@Override
	public void removeSubnet(String subnetId) {
		delete(resource.path(PATH_SUBNETS + "/" + subnetId));
	}

	@Override
	public List<Port> listPortsByNetworkId(String networkId) {
		// Ports can only be listed per network, for example
		// ports?network_id=n1&Accept=application/json.
		final Ports ports = get(Ports.class,
				resource.path(PATH_PORTS)
						.queryParam(PARAMETER_NETWORK_ID, networkId)
						.queryParam(QUERY_PARAM_ACCEPT, QUERY_PARAM_ACCEPT_JSON));
		return ports.getPort();
	}

	@Override
	public List<Router> listRouters() {
		final Routers routers = get(Routers.class,
				resource.path(PATH_ROUTERS).queryParam(QUERY_PARAM_ACCEPT,
						QUERY_PARAM_ACCEPT_JSON));
		return routers.getRouter();
	}

	@Override
	public List<Router> listRoutersByTenantId(String tenantId) {
		final Routers routers = get(Routers.class,
				resource.path(PATH_ROUTERS)
						.queryParam(PARAMETER_TENANT_ID, tenantId)
						.queryParam(QUERY_PARAM_ACCEPT, QUERY_PARAM_ACCEPT_JSON));
		return routers.getRouter();
	}

	@Override
	public Router showRouter(String routerId) {
		return get(Router.class,
				resource.path(PATH_ROUTERS + "/" + routerId).queryParam(
						QUERY_PARAM_ACCEPT, QUERY_PARAM_ACCEPT_JSON));
	}

	@Override
	public Router createRouter(Router router) {
		return post(Router.class, router, resource.path(
				PATH_ROUTERS).queryParam(QUERY_PARAM_ACCEPT,
				QUERY_PARAM_ACCEPT_JSON));
	}

	@Override
	public void removeRouter(String routerId) {
		delete(resource.path(PATH_ROUTERS + "/" + routerId));
	}

	@Override
	public RouterInterface addRouterInterface(String routerId,
			RouterInterface routerInterface) {
		// Attaching is a put of the RouterInterface body to
		// routers/{routerId}/add_router_interface, for example routers/r1/add_router_interface.
		return put(
				RouterInterface.class,
				routerInterface,
				resource.path(PATH_ROUTERS + "/" + routerId + "/"
						+ PATH_ADD_ROUTER_INTERFACE).queryParam(
						QUERY_PARAM_ACCEPT, QUERY_PARAM_ACCEPT_JSON));
	}

	@Override
	public RouterInterface removeRouterInterface(String routerId,
			RouterInterface routerInterface) {
		// Detaching also uses put, not delete, sending the body to the same router's
		// remove_router_interface action.
		return put(
				RouterInterface.class,
				routerInterface,
				resource.path(PATH_ROUTERS + "/" + routerId + "/"
						+ PATH_REMOVE_ROUTER_INTERFACE).queryParam(
						QUERY_PARAM_ACCEPT, QUERY_PARAM_ACCEPT_JSON));
	}

}
