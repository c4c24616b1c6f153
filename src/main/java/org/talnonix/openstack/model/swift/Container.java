/*
 * Holds one Swift container's name, object count and byte total. It has no XmlRootElement, so
 * ObjectMapperProvider reads listing entries with the plain, unwrapped mapper. The short listing
 * keys count and bytes map onto clearer field names.
 */
package org.talnonix.openstack.model.swift;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.xml.bind.annotation.XmlElement;

/**
 * Swift container, as an entry of the account's JSON listing or from the container's headers.
 */
public class Container {

	private String name;

	@XmlElement(name = "count")
	@JsonProperty("count")
	private Integer objectCount;

	/**
	 * Long so that totals past the int range fit; boxed so a missing value stays null.
	 */
	@XmlElement(name = "bytes")
	@JsonProperty("bytes")
	private Long bytesUsed;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getObjectCount() {
		return objectCount;
	}

	public void setObjectCount(Integer objectCount) {
		this.objectCount = objectCount;
	}

	public Long getBytesUsed() {
		return bytesUsed;
	}

	public void setBytesUsed(Long bytesUsed) {
		this.bytesUsed = bytesUsed;
	}

	/**
	 * Prints the name, count and byte total.
	 */
	@Override
	public String toString() {
		return "Container [name=" + name + ", objectCount=" + objectCount
				+ ", bytesUsed=" + bytesUsed + "]";
	}

}
