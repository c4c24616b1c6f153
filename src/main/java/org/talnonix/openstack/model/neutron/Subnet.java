/*
 * Models one Neutron subnet as a serializable bean wrapped under its root name. Renamed fields
 * carry the same key for both annotation sets, and boxed types keep any unset value null so that
 * NON_NULL drops it from a create body. A subnet ties to its network through networkId, and the
 * network then lists the subnet's id.
 */
package org.talnonix.openstack.model.neutron;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Neutron subnet; travels wrapped as {"subnet":{...}}.
 */
@XmlRootElement(name = "subnet")
public class Subnet implements Serializable {

	private static final long serialVersionUID = 6313416573829432051L;

	private String id;

	private String name;

	@XmlElement(name = "tenant_id")
	@JsonProperty("tenant_id")
	private String tenantId;

	/**
	 * Must hold the id of an existing network, so that network has to be created first; the id
	 * reads back unchanged from showSubnet.
	 */
	@XmlElement(name = "network_id")
	@JsonProperty("network_id")
	private String networkId;

	private String cidr;

	/**
	 * Integer, not int, so a subnet created without it sends no ip_version key at all.
	 */
	@XmlElement(name = "ip_version")
	@JsonProperty("ip_version")
	private Integer ipVersion;

	/**
	 * Text form of the gateway address, passed through without parsing.
	 */
	@XmlElement(name = "gateway_ip")
	@JsonProperty("gateway_ip")
	private String gatewayIp;

	/**
	 * Boolean so that "not given" stays null rather than turning into false.
	 */
	@XmlElement(name = "enable_dhcp")
	@JsonProperty("enable_dhcp")
	private Boolean enableDhcp;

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

	public String getCidr() {
		return cidr;
	}

	public void setCidr(String cidr) {
		this.cidr = cidr;
	}

	public Integer getIpVersion() {
		return ipVersion;
	}

	public void setIpVersion(Integer ipVersion) {
		this.ipVersion = ipVersion;
	}

	public String getGatewayIp() {
		return gatewayIp;
	}

	public void setGatewayIp(String gatewayIp) {
		this.gatewayIp = gatewayIp;
	}

	public Boolean getEnableDhcp() {
		return enableDhcp;
	}

	public void setEnableDhcp(Boolean enableDhcp) {
		this.enableDhcp = enableDhcp;
	}

	/**
	 * Prints all eight fields in declaration order.
	 */
	@Override
	public String toString() {
		return "Subnet [id=" + id + ", name=" + name + ", tenantId=" + tenantId
				+ ", networkId=" + networkId + ", cidr=" + cidr + ", ipVersion=" + ipVersion
				+ ", gatewayIp=" + gatewayIp + ", enableDhcp=" + enableDhcp + "]";
	}

}
