/*
 * Command-line demo that starts a Weld SE container and activates a request context. It then
 * obtains the Ceilometer client bean, posts one hand-built sample to a fixed meter and closes the
 * container.
 */
package org.talnonix.openstack.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.enterprise.context.control.RequestContextController;

import org.jboss.weld.environment.se.Weld;
import org.jboss.weld.environment.se.WeldContainer;
import org.talnonix.openstack.model.ceilometer.Sample;

public class Ceilo {

	public static void main(String[] argv) {
		WeldContainer container = new Weld().initialize();
		// The request context is activated before the client is looked up, so request-scoped beans
		// can be resolved outside a web request.
		container.select(RequestContextController.class).get().activate();
		OpenStackCeilometerClient client = container.select(OpenStackCeilometerClient.class).get();

		List<Sample> samples = new ArrayList<>();
		samples.add(sampleSample());

		System.out.println("Let's try");
		client.createSamples("xlc.stack.start", samples);
		System.out.println("Done!");
		container.close();
	}

	/**
	 * The counter name is left unset here because createSamples overwrites it with the meter id.
	 */
	private static Sample sampleSample() {
		Sample sample = new Sample();
		sample.setUser_id("userId");
		sample.setResource_id("resourceId");
		sample.setCounter_unit("None");
		sample.setCounter_volume("1");
		sample.setProject_id("projectId");
		sample.setCounter_type("gauge");
		Map<String, String> metadata = new HashMap<>();
		metadata.put("key", "value");
		metadata.put("hello", "world");
		sample.setResource_metadata(metadata);
		return sample;
	}
}
