/*
 * Sends samples to Ceilometer. The init hook binds a WebResource to the configured Ceilometer URL,
 * so resource stays null until it runs. createSamples then stamps each sample's counter name with
 * the meter id and posts the list to meters/<meterId> through the inherited post helper. It reads
 * the response body back as a sample list.
 */
package org.talnonix.openstack.client;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.GenericType;
import com.sun.jersey.api.client.WebResource;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.apache.log4j.Logger;
import org.talnonix.config.ConfigParam;
import org.talnonix.openstack.api.MeteringApi;
import org.talnonix.openstack.model.ceilometer.Sample;
import org.talnonix.openstack.rest.OpenStackRestClient;
import org.talnonix.openstack.rest.RestClientType;

public class OpenStackCeilometerClient extends WebResourceRequestBuilderDecorator implements MeteringApi {

	private static final Logger LOG = Logger.getLogger(OpenStackCeilometerClient.class);

	private static final String METERS = "meters";

	@Inject
	@OpenStackRestClient(RestClientType.HEAT)
	private Client resourceClient;

	@Inject
	@ConfigParam
	private String ceilometerUrl;

	private WebResource resource;

	@PostConstruct
	public void init() {
		LOG.debug("Using Jersey client " + resourceClient.hashCode());
		resource = resourceClient.resource(ceilometerUrl);
	}

	@Override
	public List<Sample> createSamples(String meterId, List<Sample> samples) {
		// This changes the caller's samples in place, so each one ends up with counter_name equal
		// to meterId.
		fillCounterNames(meterId, samples);
		// For meterId "cpu", the request goes to meters/cpu under ceilometerUrl.
		ClientResponse clientResponse =
				post(ClientResponse.class, samples, resource.path(METERS + "/" + meterId));
		return clientResponse.getEntity(new GenericType<List<Sample>>() {});
	}

	private void fillCounterNames(String meterId, List<Sample> samples) {
		for (Sample sample : samples) {
			sample.setCounter_name(meterId);
		}
	}

}
