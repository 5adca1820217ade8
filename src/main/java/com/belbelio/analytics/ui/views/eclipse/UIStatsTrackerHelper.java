/*
 * Connects Eclipse workbench part events and JavaFX tab selection to view activation counts in
 * UIStatsTracker. For a plain part, addViewTrackingListeners registers a ViewTrackingPageListener
 * that records one event each time that exact part is activated. For a part holding a TabPane,
 * addViewTrackingFXTabListeners registers a ViewTrackingPageFXTabListener, which the caller fills
 * with addTab and/or apply. From then on, both tab selection changes and activation of the part
 * record an event for the selected tab. Both listeners remove themselves from the page when their
 * part closes, and pop-up window creation is counted directly through trackPopUpWindowCreation.
 */
package com.belbelio.analytics.ui.views.eclipse;

import com.belbelio.analytics.TrackingPopUpWindowSuffix;
import com.belbelio.analytics.TrackingViewSuffix;
import com.belbelio.analytics.UsageStatsTracker;
import com.belbelio.analytics.ui.UIStatsTracker;

import java.util.HashMap;
import java.util.Map;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.Node;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;
import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.part.WorkbenchPart;

/**
 * Helper class to setup tracking in Eclipse UI components
 */
public class UIStatsTrackerHelper {

    /**
     * Interface for a FX tab implementing tracking via a {@link TrackingViewSuffix}. 
     */
    public interface IAnalyticsFXTab {
        /**
         * apply accepts either the Tab itself or its content node implementing this interface, and
         * uses the returned suffix as the tab's count name.
         */
        public @NonNull TrackingViewSuffix getTrackingSuffix();
    }
    
    /**
     * Creates and adds listeners to track TabPane FX tab activation events, after which it is finalised. 
     */
    public static class ViewTrackingPageFXTabListener implements IPartListener2 {

        /**
         * Compared by identity with the part behind each page event, so events for other parts on
         * the same page are ignored.
         */
        private final WorkbenchPart part;
        /**
         * Only tabs present here are counted; selecting any other tab records nothing.
         */
        private final Map<@NonNull Tab, TrackingViewSuffix> tabToSuffixMap = new HashMap<>();
        private final UIStatsTracker usageStatsTracker;
        private final @NonNull TabPane tabPane; 
        
        public ViewTrackingPageFXTabListener(@NonNull UIStatsTracker usageStatsTracker, @NonNull WorkbenchPart part, @NonNull TabPane tabPane) {
            this.usageStatsTracker = usageStatsTracker;
            this.part = part;
            this.tabPane = tabPane;
            
            // Registered in the constructor, so a tab selected before addTab or apply maps it
            // finds no suffix and is not counted.
            tabPane.getSelectionModel().selectedItemProperty().addListener(
                new ChangeListener<Tab>() {
                   public void changed(ObservableValue<? extends Tab> property, Tab oldTab, Tab newTab) {
                       // newTab is null when the selection is cleared; HashMap.get(null) then
                       // returns null, so nothing is recorded.
                       trackActiveTab(newTab);
                   }});
        }

        /**
         * The assertion runs only with assertions enabled; without them a repeated tab silently
         * replaces its suffix. Returning this allows chaining such as addTab(a, t1).addTab(b,
         * t2).apply().
         */
        public @NonNull ViewTrackingPageFXTabListener addTab(@NonNull TrackingViewSuffix key, @NonNull Tab tab) {
            assert !tabToSuffixMap.containsKey(tab);
            tabToSuffixMap.put(tab, key);
            return this;
        }
        
        /**
         * Completed adding tab listeners
         */
        public void apply() {
            // Only tabs in the pane at this moment are picked up; tabs added later need addTab. A
            // tab added by hand that also implements IAnalyticsFXTab would be added twice here,
            // which the assertion in addTab rejects when enabled.
            for (Tab tab : tabPane.getTabs()) {
                Node content = tab != null ? tab.getContent() : null;
                if (tab instanceof IAnalyticsFXTab || content instanceof IAnalyticsFXTab) {
                    // When both the tab and its content implement the interface, the tab's own
                    // suffix wins.
                    IAnalyticsFXTab view = tab instanceof IAnalyticsFXTab ? (IAnalyticsFXTab)tab : (IAnalyticsFXTab) content;
                    if (view != null) {
                        addTab(view.getTrackingSuffix(), tab);
                    }
                }
            }            

        }
    
        @Override
        public void partActivated(IWorkbenchPartReference workbenchPartReference) {
            // getPart(false) does not restore a part that is not yet created, so it yields null
            // and the comparison fails instead of forcing creation.
            if (part == workbenchPartReference.getPart(false)) {
                // Re-activating the part counts the currently selected tab again even though the
                // tab selection did not change.
                trackActiveTab(tabPane.getSelectionModel().getSelectedItem());
            }
        }
        
        @Override
        public void partBroughtToTop(IWorkbenchPartReference workbenchPartReference) {
        }
        
        @Override
        public void partClosed(IWorkbenchPartReference workbenchPartReference) {
            if (part == workbenchPartReference.getPart(false)) {
                // Removes this listener from the same page it was added to, so the page stops
                // delivering events for a part that no longer exists.
                part.getSite().getPage().removePartListener(this);
            }
        }
        @Override
        public void partDeactivated(IWorkbenchPartReference workbenchPartReference) {
        }
        @Override
        public void partHidden(IWorkbenchPartReference workbenchPartReference) {
        }
        @Override
        public void partInputChanged(IWorkbenchPartReference workbenchPartReference) {
        }
        @Override
        public void partOpened(IWorkbenchPartReference workbenchPartReference) {
        }
        @Override
        public void partVisible(IWorkbenchPartReference workbenchPartReference) {
        }

        /**
         * Records an activation event for the given tab.
         */
        final void trackActiveTab(Tab selectedItem) {
            // Add tracking for the new active part as long as it is in our listener list
            TrackingViewSuffix key = tabToSuffixMap.get(selectedItem);
            // Null for tabs never registered through addTab or apply.
            if (key != null) {
                usageStatsTracker.addViewPartActivatedEvent(key);
            }
        }
    }
    
    /**
     * Creates tab tracking listeners for a part, returning the object to allow finalisation. 
     */
    public static @NonNull ViewTrackingPageFXTabListener addViewTrackingFXTabListeners(@NonNull WorkbenchPart part, @NonNull TabPane tabPane) {
        // The tracker is looked up once here and kept for the listener's lifetime.
        ViewTrackingPageFXTabListener result = new ViewTrackingPageFXTabListener(UsageStatsTracker.get(UIStatsTracker.class), part, tabPane);
        // Page registration delivers partActivated and partClosed; the caller must still call
        // addTab or apply before any tab is counted.
        part.getSite().getPage().addPartListener(result);
        return result;
    }

    /**
     * Creates listeners to track activation of a specific part.
     */
    private static class ViewTrackingPageListener implements IPartListener2 {

        /**
         * Suffix recorded on every activation of this one part.
         */
        private final @NonNull TrackingViewSuffix key;
        private final @NonNull WorkbenchPart part;
        private final @NonNull UIStatsTracker usageStatsTracker;
        
        public ViewTrackingPageListener(@NonNull UIStatsTracker usageStatsTracker, @NonNull TrackingViewSuffix key, @NonNull WorkbenchPart part) {
            this.usageStatsTracker = usageStatsTracker;
            this.key = key;
            this.part = part;
        }

        @Override
        public void partActivated(IWorkbenchPartReference workbenchPartReference) {
            // Identity check against the page's part, without restoring it, so only this part's
            // activations are counted.
            if (part == workbenchPartReference.getPart(false)) {
                usageStatsTracker.addViewPartActivatedEvent(key);
            }
        }
        
        @Override
        public void partBroughtToTop(IWorkbenchPartReference workbenchPartReference) {
        }
        
        @Override
        public void partClosed(IWorkbenchPartReference workbenchPartReference) {
            // Self-removal on close keeps the page from holding this listener after the part is
            // gone.
            if (part == workbenchPartReference.getPart(false)) {
                part.getSite().getPage().removePartListener(this);
            }
        }
        @Override
        public void partDeactivated(IWorkbenchPartReference workbenchPartReference) {
        }
        @Override
        public void partHidden(IWorkbenchPartReference workbenchPartReference) {
        }
        @Override
        public void partInputChanged(IWorkbenchPartReference workbenchPartReference) {
        }
        @Override
        public void partOpened(IWorkbenchPartReference workbenchPartReference) {
        }
        @Override
        public void partVisible(IWorkbenchPartReference workbenchPartReference) {
        }
    }

    /**
     * Register a listener to track activations of the given part. 
     */
    public static void addViewTrackingListeners(@NonNull TrackingViewSuffix key, @Nullable WorkbenchPart part) {
        // A null part is ignored and no listener is registered.
        if (part != null) {
            part.getSite().getPage().addPartListener(new ViewTrackingPageListener(UsageStatsTracker.get(UIStatsTracker.class), key, part));
        }
    }
    
    /**
     * Notify creation of a new pop-up window.
     */
    public static void trackPopUpWindowCreation(@NonNull TrackingPopUpWindowSuffix key) {
        // Looks the tracker up on every call rather than caching it.
        UsageStatsTracker.get(UIStatsTracker.class).addPopUpWindowCreatedEvent(key);
    }
}
