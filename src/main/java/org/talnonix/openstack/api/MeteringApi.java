/*
 * Declares the metering operation: posting samples under a meter and returning the resulting
 * samples.
 */
package org.talnonix.openstack.api;

import java.util.List;

import org.talnonix.openstack.model.ceilometer.Sample;

public interface MeteringApi {

	public List<Sample> createSamples(String meterId, List<Sample> samples);

}
