/*
 * Holds a list of Query values mapped as an XML attribute; the list is created on first read, so
 * the getter never returns null.
 */
package org.talnonix.openstack.api;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;

public class Queries {
	@XmlAttribute
	private List<Query> q;

	public List<Query> getQ() {
		if (q == null)
			q = new ArrayList<>();
		return q;
	}
}
