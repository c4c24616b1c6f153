/*
 * Models one Neutron port as a serializable bean, read from port listings filtered by network.
 * Renamed fields carry the same key for both annotation sets that ObjectMapperProvider pairs, and
 * the XmlRootElement makes that provider choose its wrapping mapper. In the tests, each router
 * interface added on a subnet yields one port whose device fields point back to the router.
 */
package org.talnonix.openstack.model.neutron;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Neutron port; travels wrapped as {"port":{...}}.
 */
@XmlRootElement(name = "port")
public class Port implements Serializable {

	private static final long serialVersionUID = 2860158123567412779L;

	private String id;

	private String name;

	@XmlElement(name = "tenant_id")
	@JsonProperty("tenant_id")
	private String tenantId;

	/**
	 * Id of the owning network; listPortsByNetworkId returns only ports whose value here matches
	 * the requested id.
	 */
	@XmlElement(name = "network_id")
	@JsonProperty("network_id")
	private String networkId;

	/**
	 * For a router-interface port, this is the router's id, as the tests check against
	 * router.getId().
	 */
	@XmlElement(name = "device_id")
	@JsonProperty("device_id")
	private String deviceId;

	/**
	 * Names what kind of device owns the port; a router-interface port reads
	 * "network:router_interface".
	 */
	@XmlElement(name = "device_owner")
	@JsonProperty("device_owner")
	private String deviceOwner;

	/**
	 * Kept as the server's text form; it is not parsed or checked here.
	 */
	@XmlElement(name = "mac_address")
	@JsonProperty("mac_address")
	private String macAddress;

	/**
	 * Boolean so an unset value stays null and is left out of any serialized body.
	 */
	@XmlElement(name = "admin_state_up")
	@JsonProperty("admin_state_up")
	private Boolean adminStateUp;

	private Status status;

	/**
	 * The key contains a colon, which no Java field name can hold, so the explicit name is the
	 * only way it binds.
	 */
	@XmlElement(name = "binding:capabilities")
	@JsonProperty("binding:capabilities")
	private BindingCapabilities bindingCapabilities;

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

	public String getNetworkId() {
		return networkId;
	}

	public void setNetworkId(String networkId) {
		this.networkId = networkId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceOwner() {
		return deviceOwner;
	}

	public void setDeviceOwner(String deviceOwner) {
		this.deviceOwner = deviceOwner;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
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

	public BindingCapabilities getBindingCapabilities() {
		return bindingCapabilities;
	}

	public void setBindingCapabilities(BindingCapabilities bindingCapabilities) {
		this.bindingCapabilities = bindingCapabilities;
	}

	/**
	 * Prints every field, with the binding capabilities through their own toString.
	 */
	@Override
	public String toString() {
		return "Port [id=" + id + ", name=" + name + ", tenantId=" + tenantId
				+ ", networkId=" + networkId + ", deviceId=" + deviceId
				+ ", deviceOwner=" + deviceOwner + ", macAddress=" + macAddress
				+ ", adminStateUp=" + adminStateUp + ", status=" + status
				+ ", bindingCapabilities=" + bindingCapabilities + "]";
	}

}
