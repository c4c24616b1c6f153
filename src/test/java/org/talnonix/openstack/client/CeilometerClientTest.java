/*
 * Exercises the metering API and the Ceilo entry point against the CDI container that the base
 * class supplies. The first test posts samples under a meter name and checks that each comes back
 * with that name, that order and volume are kept, and that an unknown counter type is refused. The
 * second test runs Ceilo.main with standard output redirected and looks for its start and end
 * messages.
 */
package org.talnonix.openstack.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.Test;
import org.talnonix.openstack.api.MeteringApi;
import org.talnonix.openstack.model.ceilometer.Sample;
import org.talnonix.openstack.model.exceptions.OpenStackValidationException;

public class CeilometerClientTest extends StandInTestBase {

    @Test
    public void samplesArePostedUnderTheirMeter() {
        final MeteringApi metering = container.select(MeteringApi.class).get();
        // Neither sample has a counter name of its own; the first argument supplies it.
        final List<Sample> created = metering.createSamples("cpu.util", List.of(sample("gauge", "40"), sample("gauge", "60")));
        assertEquals(2, created.size());
        for (Sample sample : created) {
            assertEquals("cpu.util", sample.getCounter_name());
            assertEquals("project-1", sample.getProject_id());
        }
        // The second sample posted had volume "60", so the reply keeps the order of the request.
        assertEquals("60", created.get(1).getCounter_volume());
        try {
            // "average" is not an accepted counter type, unlike "gauge", so this call must throw.
            metering.createSamples("cpu.util", List.of(sample("average", "1")));
            fail("a sample of an unknown counter type was accepted");
        } catch (OpenStackValidationException expected) {
            assertTrue(expected.getMessage().contains("counter_type"));
        }
    }

    @Test
    public void ceiloPostsItsSampleAndSaysDone() {
        final PrintStream out = System.out;
        final ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The autoflush stream makes sure every line main prints reaches the buffer before the
        // assertions read it.
        System.setOut(new PrintStream(printed, true));
        try {
            Ceilo.main(new String[0]);
        } finally {
            // Restored in finally so that a failing main cannot leave System.out redirected for
            // later tests.
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("Let's try"));
        assertTrue(printed.toString().contains("Done!"));
    }

    /**
     * Leaves the counter name and unit unset, so the reply shows what the server fills in.
     */
    private static Sample sample(String counterType, String volume) {
        final Sample sample = new Sample();
        sample.setCounter_type(counterType);
        sample.setCounter_volume(volume);
        sample.setProject_id("project-1");
        return sample;
    }
}
