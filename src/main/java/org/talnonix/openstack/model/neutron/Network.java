/*
 * Models one Neutron network as a serializable bean. Renamed fields carry matching JsonProperty
 * and XmlElement names, so the paired introspectors agree on the snake_case key. The flags are
 * Boolean rather than boolean, so unset ones stay null and the NON_NULL inclusion drops them from
 * a create body. In the tests, a network built with only a name and tenant comes back with an id
 * and an ACTIVE status.
 */
package org.talnonix.openstack.model.neutron;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Neutron network; travels wrapped as {"network":{...}}, subnets holds subnet ids.
 */
@XmlRootElement(name = "network")
public class Network implements Serializable {

	private static final long serialVersionUID = -4460436546349637203L;

	private String id;

	private String name;

	@XmlElement(name = "tenant_id")
	@JsonProperty("tenant_id")
	private String tenantId;

	@XmlElement(name = "admin_state_up")
	@JsonProperty("admin_state_up")
	private Boolean adminStateUp;

	/**
	 * A nullable flag with no rename; it is left out of the body when it has not been set.
	 */
	private Boolean shared;

	/**
	 * Filled from the reply, never set by callers in the tests; a new network reads back as
	 * Status.ACTIVE.
	 */
	private Status status;

	/**
	 * Subnet ids in the order the server lists them; the subnet test expects creation order, first
	 * subnet then second.
	 */
	private List<String> subnets;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public Boolean getAdminStateUp() {
		return adminStateUp;
	}

	public void setAdminStateUp(Boolean adminStateUp) {
		this.adminStateUp = adminStateUp;
	}

	public Boolean getShared() {
		return shared;
	}

	public void setShared(Boolean shared) {
		this.shared = shared;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public List<String> getSubnets() {
		return subnets;
	}

	public void setSubnets(List<String> subnets) {
		this.subnets = subnets;
	}

	/**
	 * Prints every field in declaration order, including the subnet id list.
	 */
	@Override
	public String toString() {
		return "Network [id=" + id + ", name=" + name + ", tenantId=" + tenantId
				+ ", adminStateUp=" + adminStateUp + ", shared=" + shared + ", status=" + status
				+ ", subnets=" + subnets + "]";
	}

}
