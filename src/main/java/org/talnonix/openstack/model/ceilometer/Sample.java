/*
 * Holds one Ceilometer sample as a plain bean that the JSON mapper binds by the snake_case names
 * of its getters and setters, with no renaming annotations. It has no XmlRootElement, so
 * ObjectMapperProvider gives it the plain mapper and samples go out and come back unwrapped. In
 * the tests, callers fill in the type, volume and project, and the counter name is filled in from
 * the meter that createSamples is given.
 */
package org.talnonix.openstack.model.ceilometer;

import java.util.Map;

/**
 * Ceilometer sample; its JSON names are its field names. The server adds message_id, timestamp
 * and source, which are skipped when read.
 */
public class Sample {

	private String counter_name;

	private String counter_type;

	private String counter_unit;

	/**
	 * Kept as text, not a number, so a volume round-trips exactly as sent; the test compares "60"
	 * as a string.
	 */
	private String counter_volume;

	private String user_id;

	private String project_id;

	private String resource_id;

	/**
	 * Null until set or read; when it is null, the NON_NULL inclusion in ObjectMapperProvider
	 * leaves it out of the request.
	 */
	private Map<String, String> resource_metadata;

	public String getCounter_name() {
		return counter_name;
	}

	public void setCounter_name(String counter_name) {
		this.counter_name = counter_name;
	}

	public String getCounter_type() {
		return counter_type;
	}

	public void setCounter_type(String counter_type) {
		this.counter_type = counter_type;
	}

	public String getCounter_unit() {
		return counter_unit;
	}

	public void setCounter_unit(String counter_unit) {
		this.counter_unit = counter_unit;
	}

	public String getCounter_volume() {
		return counter_volume;
	}

	public void setCounter_volume(String counter_volume) {
		this.counter_volume = counter_volume;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getProject_id() {
		return project_id;
	}

	public void setProject_id(String project_id) {
		this.project_id = project_id;
	}

	public String getResource_id() {
		return resource_id;
	}

	public void setResource_id(String resource_id) {
		this.resource_id = resource_id;
	}

	public Map<String, String> getResource_metadata() {
		return resource_metadata;
	}

	public void setResource_metadata(Map<String, String> resource_metadata) {
		this.resource_metadata = resource_metadata;
	}

	/**
	 * Prints all eight fields in declaration order, including the full metadata map.
	 */
	@Override
	public String toString() {
		return "Sample [counter_name=" + counter_name + ", counter_type=" + counter_type
				+ ", counter_unit=" + counter_unit + ", counter_volume=" + counter_volume
				+ ", user_id=" + user_id + ", project_id=" + project_id
				+ ", resource_id=" + resource_id + ", resource_metadata=" + resource_metadata + "]";
	}

}
