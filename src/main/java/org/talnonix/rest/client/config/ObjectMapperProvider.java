/*
 * Supplies JAX-RS with the Jackson ObjectMapper for each type. It builds two mappers that share
 * every setting except root wrapping. getContext picks between them by checking for the
 * XmlRootElement annotation, which also supplies the wrapper name through the JAXB introspector.
 */
package org.talnonix.rest.client.config;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.AnnotationIntrospector;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.introspect.JacksonAnnotationIntrospector;
import com.fasterxml.jackson.module.jaxb.JaxbAnnotationIntrospector;

import javax.ws.rs.ext.ContextResolver;
import javax.ws.rs.ext.Provider;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * OpenStack wraps single resources in their name ({"network":{...}}) but sends lists, router
 * interfaces and samples bare, so types with an XmlRootElement get a wrapping mapper and all
 * others a plain one.
 */
@Provider
public class ObjectMapperProvider implements ContextResolver<ObjectMapper> {

    /**
     * Both mappers are built once per provider and reused for every call to getContext.
     */
    private final ObjectMapper wrappingMapper = createMapper(true);
    private final ObjectMapper plainMapper = createMapper(false);

    @Override
    public ObjectMapper getContext(Class<?> type) {
        // Network has the annotation, so it gets the wrapping mapper and {"network":{...}};
        // RouterInterface lacks it and goes out bare.
        return type.isAnnotationPresent(XmlRootElement.class) ? wrappingMapper : plainMapper;
    }

    private static ObjectMapper createMapper(boolean wrapRootValue) {
        final ObjectMapper mapper = new ObjectMapper();
        // The Jackson introspector is listed first, so its JsonProperty names take precedence and
        // the JAXB one fills in XmlRootElement and XmlElement.
        mapper.setAnnotationIntrospector(AnnotationIntrospector.pair(new JacksonAnnotationIntrospector(),
                new JaxbAnnotationIntrospector(mapper.getTypeFactory())));
        // Null fields are left out, so boxed fields a caller never set are not sent.
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        // Keys with no matching field, such as the message_id that the server adds to a sample,
        // are skipped instead of failing the read.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        mapper.configure(SerializationFeature.WRAP_ROOT_VALUE, wrapRootValue);
        // Reading unwraps with the same flag that writing uses to wrap, so both directions agree
        // for each type.
        mapper.configure(DeserializationFeature.UNWRAP_ROOT_VALUE, wrapRootValue);
        return mapper;
    }
}
