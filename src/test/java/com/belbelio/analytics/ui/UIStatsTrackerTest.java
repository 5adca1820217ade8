/*
 * Tests the shared UI tracker from UsageStatsTracker.get. It checks that each event is counted
 * under its key and suffix, and that events are ignored while tracking is off. It also checks that
 * get keeps one instance per class, and that for a class it cannot create, get logs the failure
 * and returns null. Counts live in the single tracker for the whole JVM run, so the exact expected
 * values rely on suffixes that the other tests here do not count.
 */
package com.belbelio.analytics.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belbelio.analytics.ISingletonUsageStatsTracker;
import com.belbelio.analytics.TrackingPerspectiveSuffix;
import com.belbelio.analytics.TrackingPopUpWindowSuffix;
import com.belbelio.analytics.TrackingViewSuffix;
import com.belbelio.analytics.UsageStatsTracker;
import com.belbelio.analytics.logging.Logger;
import com.belbelio.analytics.logging.LoggerProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class UIStatsTrackerTest {

    /**
     * Tracker that cannot be created: it has no no-argument constructor.
     */
    static class UncreatableTracker implements ISingletonUsageStatsTracker {
        /**
         * The only constructor takes an argument, so getDeclaredConstructor() in get finds none
         * and throws NoSuchMethodException.
         */
        UncreatableTracker(int unused) {
        }
    }

    @Test
    public void countsEventsByKeyAndSuffixOnlyWhileTrackingEnabled() {
        UIStatsTracker tracker = UsageStatsTracker.get(UIStatsTracker.class);
        UsageStatsTracker.setTrackingEnabled(true);
        tracker.addViewPartActivatedEvent(new TrackingViewSuffix("editor"));
        tracker.addViewPartActivatedEvent(new TrackingViewSuffix("editor"));
        tracker.addViewPartActivatedEvent(new TrackingViewSuffix("search"));
        tracker.addPerspectiveActivatedEvent(new TrackingPerspectiveSuffix("editor"));
        tracker.addPopUpWindowCreatedEvent(new TrackingPopUpWindowSuffix("editor"));
        UsageStatsTracker.setTrackingEnabled(false);
        // With tracking off, this second search activation is expected to be dropped, which is why
        // search counts 1 and not 2.
        tracker.addViewPartActivatedEvent(new TrackingViewSuffix("search"));
        // Turning tracking back on leaves the static flag as the other tests expect it, since the
        // flag is shared across the JVM.
        UsageStatsTracker.setTrackingEnabled(true);

        Map<String, Integer> counts = tracker.getCounts();
        assertEquals(Integer.valueOf(2), counts.get("mgd-ui.view.tab_activated.editor"));
        assertEquals(Integer.valueOf(1), counts.get("mgd-ui.view.tab_activated.search"));
        assertEquals(Integer.valueOf(1), counts.get("mgd-ui.perspective.perspective_activated.editor"));
        assertEquals(Integer.valueOf(1), counts.get("mgd-ui.window.pop_up_window_created.editor"));
    }

    @Test
    public void keepsOneTrackerPerClassAndLogsOneThatCannotBeCreated() {
        assertSame(UsageStatsTracker.get(UIStatsTracker.class), UsageStatsTracker.get(UIStatsTracker.class));

        List<Throwable> causes = new ArrayList<>();
        LoggerProvider.set(new Logger() {
            @Override
            public void fatal(String message, Throwable cause) {
                causes.add(cause);
            }

            @Override
            public void trace(String message) {
            }
        });
        try {
            // Creation fails, so nothing is stored in the map, and casting the null tracker
            // returns null.
            assertNull(UsageStatsTracker.get(UncreatableTracker.class));
        } finally {
            // Clears the recording logger from LoggerProvider even when the assertion fails.
            LoggerProvider.set(null);
        }
        assertEquals(1, causes.size());
        assertTrue(causes.get(0) instanceof NoSuchMethodException);
    }

}
