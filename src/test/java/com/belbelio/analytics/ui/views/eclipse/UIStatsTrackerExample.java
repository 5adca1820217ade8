package com.belbelio.analytics.ui.views.eclipse;

import com.belbelio.analytics.TrackingPopUpWindowSuffix;
import com.belbelio.analytics.TrackingViewSuffix;
import com.belbelio.analytics.UsageStatsTracker;
import com.belbelio.analytics.stubs.StubWorkbench;
import com.belbelio.analytics.ui.UIStatsTracker;
import com.belbelio.analytics.ui.views.eclipse.UIStatsTrackerHelper.IAnalyticsFXTab;

import java.util.TreeMap;

import javafx.application.Platform;
import javafx.scene.control.Label;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;

import org.eclipse.ui.part.WorkbenchPart;

/**
 * Example doing the host program's part: tracks a part with two tabs on the workbench stand-in,
 * then prints the counts.
 */
public class UIStatsTrackerExample {

    /**
     * Console shown in a tab, tracking its tab.
     */
    static class ConsoleView extends Label implements IAnalyticsFXTab {
        @Override
        public TrackingViewSuffix getTrackingSuffix() {
            return new TrackingViewSuffix("console");
        }
    }

    public static void main(String[] args) {
        StubWorkbench.startFX();
        UsageStatsTracker.setTrackingEnabled(true);
        StubWorkbench workbench = new StubWorkbench();
        WorkbenchPart part = workbench.newPart();
        Tab editor = new Tab("Editor");
        // The console tab needs no registration: its content, ConsoleView, supplies the suffix
        // console.
        Tab console = new Tab("Console", new ConsoleView());
        TabPane tabPane = new TabPane(editor, console);

        // Counts activations of the part itself under editor_part until closing it removes its
        // listener.
        UIStatsTrackerHelper.addViewTrackingListeners(new TrackingViewSuffix("editor_part"), part);
        UIStatsTrackerHelper.addViewTrackingFXTabListeners(part, tabPane)
                .addTab(new TrackingViewSuffix("editor"), editor).apply();
        workbench.activate(part);
        tabPane.getSelectionModel().select(console);
        UIStatsTrackerHelper.trackPopUpWindowCreation(new TrackingPopUpWindowSuffix("preferences"));
        workbench.close(part);

        // TreeMap sorts the names so the output order is stable; Platform.exit then stops the
        // toolkit started above.
        new TreeMap<>(UsageStatsTracker.get(UIStatsTracker.class).getCounts())
                .forEach((name, count) -> System.out.println(name + " = " + count));
        Platform.exit();
    }

}
