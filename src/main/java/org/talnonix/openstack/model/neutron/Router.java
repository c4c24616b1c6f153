/*
 * Models one Neutron router as a serializable bean with the same dual JsonProperty and XmlElement
 * naming as the other network types. Its XmlRootElement makes ObjectMapperProvider wrap it on
 * write and unwrap it on read. Its id is what a router interface carries, and it is what the
 * device id of each port that interface creates holds.
 */
package org.talnonix.openstack.model.neutron;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Neutron router; travels wrapped as {"router":{...}}.
 */
@XmlRootElement(name = "router")
public class Router implements Serializable {

	private static final long serialVersionUID = 7936612170351622547L;

	private String id;

	private String name;

	@XmlElement(name = "tenant_id")
	@JsonProperty("tenant_id")
	private String tenantId;

	/**
	 * Boolean rather than boolean, so a caller that does not set it sends no value and leaves the
	 * choice to the server.
	 */
	@XmlElement(name = "admin_state_up")
	@JsonProperty("admin_state_up")
	private Boolean adminStateUp;

	/**
	 * Filled from the server's reply; callers in the tests do not set it.
	 */
	private Status status;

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

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	/**
	 * Prints all five fields in declaration order.
	 */
	@Override
	public String toString() {
		return "Router [id=" + id + ", name=" + name + ", tenantId=" + tenantId
				+ ", adminStateUp=" + adminStateUp + ", status=" + status + "]";
	}

}
