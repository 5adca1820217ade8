package com.belbelio.analytics.ui.views.eclipse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belbelio.analytics.TrackingPopUpWindowSuffix;
import com.belbelio.analytics.TrackingViewSuffix;
import com.belbelio.analytics.UsageStatsTracker;
import com.belbelio.analytics.stubs.StubWorkbench;
import com.belbelio.analytics.ui.UIStatsTracker;
import com.belbelio.analytics.ui.views.eclipse.UIStatsTrackerHelper.IAnalyticsFXTab;

import java.util.HashMap;
import java.util.Map;

import javafx.scene.control.Label;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;

import org.eclipse.ui.part.WorkbenchPart;
import org.junit.BeforeClass;
import org.junit.Test;

public class UIStatsTrackerHelperTest {

    /**
     * Tab tracking itself.
     */
    static class TrackedTab extends Tab implements IAnalyticsFXTab {
        @Override
        public TrackingViewSuffix getTrackingSuffix() {
            return new TrackingViewSuffix("tracked");
        }
    }

    /**
     * Tab content tracking its tab.
     */
    static class TrackedContent extends Label implements IAnalyticsFXTab {
        @Override
        public TrackingViewSuffix getTrackingSuffix() {
            return new TrackingViewSuffix("content");
        }
    }

    /**
     * JUnit creates a new instance for each test, so each test starts with an empty listener list.
     */
    private final StubWorkbench workbench = new StubWorkbench();

    @BeforeClass
    public static void startHost() {
        StubWorkbench.startFX();
        UsageStatsTracker.setTrackingEnabled(true);
    }

    private static Map<String, Integer> counts() {
        return UsageStatsTracker.get(UIStatsTracker.class).getCounts();
    }

    @Test
    public void countsActivationsOfTrackedPartUntilItCloses() {
        WorkbenchPart part = workbench.newPart();
        WorkbenchPart other = workbench.newPart();
        UIStatsTrackerHelper.addViewTrackingListeners(new TrackingViewSuffix("tree"), part);
        // A null part adds no listener, so the list keeps only the one from the line above.
        UIStatsTrackerHelper.addViewTrackingListeners(new TrackingViewSuffix("untracked"), null);
        assertEquals(1, workbench.listeners.size());

        workbench.activate(part);
        // Activating or closing another part neither counts tree nor removes its listener; only
        // closing part empties the list.
        workbench.activate(other);
        workbench.close(other);
        assertEquals(1, workbench.listeners.size());
        workbench.close(part);
        assertTrue(workbench.listeners.isEmpty());
        assertEquals(Integer.valueOf(1), counts().get("mgd-ui.view.tab_activated.tree"));
    }

    @Test
    public void countsSelectedRegisteredTabs() {
        WorkbenchPart part = workbench.newPart();
        Tab added = new Tab("added");
        Tab unregistered = new Tab("unregistered");
        Tab tracked = new TrackedTab();
        Tab withContent = new Tab("content", new TrackedContent());
        TabPane tabPane = new TabPane(added, unregistered, tracked, withContent);
        UIStatsTrackerHelper.addViewTrackingFXTabListeners(part, tabPane)
                .addTab(new TrackingViewSuffix("added"), added).apply();

        Map<String, Integer> before = new HashMap<>(counts());
        // A tab that is neither registered nor tracking itself changes no count.
        tabPane.getSelectionModel().select(unregistered);
        assertEquals(before, counts());
        tabPane.getSelectionModel().select(tracked);
        tabPane.getSelectionModel().select(withContent);
        // added is expected twice: once for this selection and once when the part is activated
        // with it selected; tracked and content, no longer selected by then, stay at 1.
        tabPane.getSelectionModel().select(added);
        workbench.activate(part);
        // Activating another part adds nothing for this pane's tabs.
        workbench.activate(workbench.newPart());
        workbench.close(part);

        assertTrue(workbench.listeners.isEmpty());
        assertEquals(Integer.valueOf(1), counts().get("mgd-ui.view.tab_activated.tracked"));
        assertEquals(Integer.valueOf(1), counts().get("mgd-ui.view.tab_activated.content"));
        assertEquals(Integer.valueOf(2), counts().get("mgd-ui.view.tab_activated.added"));
    }

    @Test
    public void countsPopUpWindowCreation() {
        UIStatsTrackerHelper.trackPopUpWindowCreation(new TrackingPopUpWindowSuffix("about"));
        assertEquals(Integer.valueOf(1), counts().get("mgd-ui.window.pop_up_window_created.about"));
    }

}
