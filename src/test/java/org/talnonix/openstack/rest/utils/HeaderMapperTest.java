package org.talnonix.openstack.rest.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

public class HeaderMapperTest {

    @Test
    public void headerValuesAreMappedAndMissingOnesGiveNull() {
        assertEquals("first", HeaderMapper.asString(List.of("first", "second")));
        assertEquals(Integer.valueOf(42), HeaderMapper.asInteger(List.of("42")));
        assertEquals(Boolean.TRUE, HeaderMapper.asBoolean(List.of("TRUE")));
        assertEquals(Boolean.FALSE, HeaderMapper.asBoolean(List.of("yes")));
        assertEquals(new GregorianCalendar(2013, Calendar.MAY, 1, 12, 30, 0).getTime(),
                HeaderMapper.asCalendar(List.of("2013-05-01T12:30:00")).getTime());

        assertNull(HeaderMapper.asString(null));
        assertNull(HeaderMapper.asInteger(null));
        assertNull(HeaderMapper.asBoolean(null));
        assertNull(HeaderMapper.asCalendar(null));
        assertNull(HeaderMapper.asCalendar(List.of(" ")));
        assertNull(HeaderMapper.asCalendar(List.of("1 May 2013")));
    }

    @Test
    public void datesAreParsedRightOnSeveralThreadsAtOnce() throws Exception {
        final ExecutorService threads = Executors.newFixedThreadPool(4);
        final List<Future<Date>> parsed = new ArrayList<>();
        for (int i = 0; i < 2000; i++) {
            final int day = 1 + i % 28;
            parsed.add(threads.submit(() -> HeaderMapper.asCalendar(
                    List.of(String.format("2013-05-%02dT12:30:00", day))).getTime()));
        }
        for (int i = 0; i < parsed.size(); i++) {
            assertEquals(new GregorianCalendar(2013, Calendar.MAY, 1 + i % 28, 12, 30, 0).getTime(),
                    parsed.get(i).get());
        }
        threads.shutdown();
    }
}
