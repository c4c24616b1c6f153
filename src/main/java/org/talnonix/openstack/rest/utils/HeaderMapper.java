/*
 * Converts the first value of a multi-valued header list into a String, Calendar, Integer or
 * Boolean, returning null when the list is null.
 */
package org.talnonix.openstack.rest.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class HeaderMapper {

    /**
     * SimpleDateFormat is not thread-safe, so each thread that calls the static methods gets its
     * own instance.
     */
    private final static ThreadLocal<SimpleDateFormat> dateFormat =
            ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));

    private final static Logger LOG = Logger.getLogger(HeaderMapper.class);

    public static String asString(List<String> string) {
        if (string == null) {
            return null;
        }
        // An empty list is not checked here, so get(0) throws IndexOutOfBoundsException, and any
        // values after the first are ignored.
        return string.get(0);
    }

    public static Calendar asCalendar(List<String> calendarString) {
        if (calendarString == null || calendarString.get(0) == null
                || StringUtils.isBlank(calendarString.get(0))) {
            return null;
        }
        Calendar retCalendar = Calendar.getInstance();
        try {
            // The pattern has no zone, so the text is read in the JVM default time zone.
            retCalendar.setTime(dateFormat.get().parse(calendarString.get(0)));
            return retCalendar;
        } catch (ParseException e) {
            // A malformed date is only logged, and the method returns null rather than throwing.
            LOG.warn("Wrong date format: " + calendarString.get(0));
        }
        return null;
    }

    public static Integer asInteger(List<String> integerString) {
        if (integerString == null) {
            return null;
        }
        if (integerString.get(0) != null) {
            // Non-numeric text throws NumberFormatException to the caller, unlike a bad date in
            // asCalendar.
            return Integer.parseInt(integerString.get(0));
        }
        return null;
    }

    public static Boolean asBoolean(List<String> booleanString) {
        if (booleanString == null) {
            return null;
        }
        if (booleanString.get(0) != null) {
            // Any text other than "true" in any letter case gives false, not null.
            return Boolean.parseBoolean(booleanString.get(0));
        }
        return null;
    }
}
