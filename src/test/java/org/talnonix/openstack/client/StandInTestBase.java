package org.talnonix.openstack.client;

import javax.enterprise.context.control.RequestContextController;

import org.eclipse.jetty.server.Server;
import org.jboss.weld.environment.se.Weld;
import org.jboss.weld.environment.se.WeldContainer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.talnonix.openstack.iam.KeystoneContext;
import org.talnonix.openstack.standin.OpenStackStandIn;

/**
 * Starts the OpenStack stand-in on a free port, points every service setting at it and starts
 * Weld SE with an active request context, as a caller of the library does.
 */
public abstract class StandInTestBase {

    protected static Server server;
    protected static WeldContainer container;

    @BeforeClass
    public static void startStandInAndContainer() throws Exception {
        server = OpenStackStandIn.start(0);
        for (String setting : new String[] { "neutronUrl", "novaUrl", "ceilometerUrl", "swiftUrl" }) {
            System.setProperty(setting, server.getURI().toString());
        }
        container = new Weld().initialize();
        container.select(RequestContextController.class).get().activate();
        container.select(KeystoneContext.class).get().setXAuthToken("a-token");
    }

    @AfterClass
    public static void stopContainerAndStandIn() throws Exception {
        container.close();
        server.stop();
    }
}
