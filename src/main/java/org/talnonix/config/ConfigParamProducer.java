package org.talnonix.config;

import javax.enterprise.inject.Produces;
import javax.enterprise.inject.spi.InjectionPoint;

import org.apache.log4j.Logger;

/**
 * Reads each setting when its bean is created, so the system property must be set before then.
 */
public class ConfigParamProducer {

    /**
     * Only the member name picks the property, so renaming an injected field changes which system
     * property it reads.
     */
    private static final Logger LOG = Logger.getLogger(ConfigParamProducer.class);

    @Produces
    @ConfigParam
    public String produceConfigParam(InjectionPoint injectionPoint) {
        final String name = injectionPoint.getMember().getName();
        final String value = System.getProperty(name);
        LOG.debug("Setting " + name + "=" + value);
        return value;
    }
}
