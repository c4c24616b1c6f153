/*
 * Holds one Swift object's listing entry: its name, size, content type and last-modified time,
 * plus a map of custom metadata. It has no root element, so the plain mapper reads it. The
 * metadata map is created along with the object and is then filled one key at a time.
 */
package org.talnonix.openstack.model.swift;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlElement;

/**
 * Swift object, as an entry of the container's JSON listing or from the object's headers. Custom
 * metadata holds the X-Object-Meta-* headers without their prefix.
 */
public class StoredObject {

	private String name;

	/**
	 * No rename is needed because the listing key is also "bytes".
	 */
	private Long bytes;

	@XmlElement(name = "content_type")
	@JsonProperty("content_type")
	private String contentType;

	@XmlElement(name = "last_modified")
	@JsonProperty("last_modified")
	private Calendar lastModified;

	/**
	 * Set once at construction and never replaced, so getCustomMetadata never returns null; it
	 * starts out empty.
	 */
	private Map<String, String> customMetadata = new HashMap<String, String>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getBytes() {
		return bytes;
	}

	public void setBytes(Long bytes) {
		this.bytes = bytes;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public Calendar getLastModified() {
		return lastModified;
	}

	public void setLastModified(Calendar lastModified) {
		this.lastModified = lastModified;
	}

	/**
	 * Returns the live map, not a copy, so changes a caller makes to it change this object.
	 */
	public Map<String, String> getCustomMetadata() {
		return customMetadata;
	}

	/**
	 * HashMap.put replaces any earlier value under the same key, so the last value added for a
	 * name wins.
	 */
	public void addCustomMetadata(String key, String value) {
		customMetadata.put(key, value);
	}

	/**
	 * Prints all five fields; the Calendar appears through its own toString.
	 */
	@Override
	public String toString() {
		return "StoredObject [name=" + name + ", bytes=" + bytes + ", contentType=" + contentType
				+ ", lastModified=" + lastModified + ", customMetadata=" + customMetadata + "]";
	}

}
