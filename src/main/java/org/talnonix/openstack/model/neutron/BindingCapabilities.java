/*
 * Holds a single port_filter string, mapped under that name for both JAXB and Jackson; other JSON
 * properties are ignored when reading.
 */
package org.talnonix.openstack.model.neutron;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;

@JsonIgnoreProperties(ignoreUnknown=true)
public class BindingCapabilities implements Serializable{

	private static final long serialVersionUID = 1695446969754640203L;
	
	@XmlAttribute(name="port_filter")
    @JsonProperty("port_filter")
    private String portFilter;

}
