/*
 * Lists four resource statuses, each tied to its wire string and an importance rank from 0 for
 * ACTIVE to 3 for ERROR. The string form is used for both XML and JSON, while the rank stays out
 * of JSON.
 */
package org.talnonix.openstack.model.neutron;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonValue;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "status")
@XmlEnum
public enum Status {

	@XmlEnumValue("ACTIVE") ACTIVE("ACTIVE", 0),
	@XmlEnumValue("BUILD") BUILD("BUILD", 1),
	@XmlEnumValue("DOWN") DOWN("DOWN", 2),
	@XmlEnumValue("ERROR") ERROR("ERROR", 3);

	private final String value;
	private final int importance;

	Status(String v, int i) {
		value = v;
		importance = i;
	}

	@JsonValue
	public String value() {
		return value;
	}

	/**
	 * Matching is case-sensitive, so DOWN maps to DOWN, while down or null throw
	 * IllegalArgumentException.
	 */
	public static Status fromValue(String v) {
		for (Status c : Status.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

	@Override
	public String toString() {
		return value;
	}

	@JsonIgnore
	public int getImportance() {
		return importance;
	}

}
