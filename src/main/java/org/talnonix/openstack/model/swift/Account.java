/*
 * Holds an account's container count, object count and bytes used, which getAccountInfo fills from
 * the X-Account headers of a HEAD response.
 */
package org.talnonix.openstack.model.swift;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
public class Account {

    /**
     * Boxed types, so each value stays null until set; getAccountInfo parses them with
     * Integer.valueOf and Long.valueOf.
     */
    private Integer containerCount;
    private Integer objectCount;
    private Long bytesUsed;

    public Integer getContainerCount() {
        return containerCount;
    }

    public void setContainerCount(Integer containerCount) {
        this.containerCount = containerCount;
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
}
