/*
 * Shuttles the request and reply of router interface calls. Callers set only the subnet id. The
 * reply fills in the port created for the interface, the router id and the tenant. With no
 * XmlRootElement, ObjectMapperProvider gives it the plain mapper, so the body is neither wrapped
 * nor unwrapped.
 */
package org.talnonix.openstack.model.neutron;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;

/**
 * Body and reply of add_router_interface and remove_router_interface, which Neutron sends bare, so
 * this class has no root element. id is the router's id.
 */
public class RouterInterface implements Serializable {

	private static final long serialVersionUID = -2235218350046651096L;

	/**
	 * The only field callers set; both attach and detach in the tests name the interface by this
	 * subnet id.
	 */
	@XmlElement(name = "subnet_id")
	@JsonProperty("subnet_id")
	private String subnetId;

	/**
	 * Set by the reply; detaching by the same subnet returns the port id that attaching gave.
	 */
	@XmlElement(name = "port_id")
	@JsonProperty("port_id")
	private String portId;

	private String id;

	/**
	 * Comes back as the subnet's tenant, "tenant-ri" in the attach test.
	 */
	@XmlElement(name = "tenant_id")
	@JsonProperty("tenant_id")
	private String tenantId;

	public String getSubnetId() {
		return subnetId;
	}

	public void setSubnetId(String subnetId) {
		this.subnetId = subnetId;
	}

	public String getPortId() {
		return portId;
	}

	public void setPortId(String portId) {
		this.portId = portId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	@Override
	public String toString() {
		return "RouterInterface [subnetId=" + subnetId + ", portId=" + portId + ", id=" + id
				+ ", tenantId=" + tenantId + "]";
	}

}
