/*
 * Stand-in for the Eclipse workbench, the host program that loads this library: it is not rebuilt.
 * Its page keeps the part listeners added to it and fires part activation and closing to them;
 * every other workbench member is unsupported. It also starts the JavaFX toolkit headless, as the host would.
 */
package com.belbelio.analytics.stubs;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;

import javafx.application.Platform;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.part.WorkbenchPart;

/**
 * Workbench page holding parts and their listeners.
 */
public class StubWorkbench {

    /**
     * Part listeners held by the page
     */
    public final @NonNull List<IPartListener2> listeners = new ArrayList<>();

    /**
     * Only adding and removing part listeners work here; a real Eclipse page supports its other
     * methods, which throw UnsupportedOperationException here.
     */
    private final IWorkbenchPage page = proxy(IWorkbenchPage.class, (method, args) -> {
        if (method.equals("addPartListener")) {
            return listeners.add((IPartListener2) args[0]);
        }
        return method.equals("removePartListener") ? listeners.remove(args[0]) : unsupported(method);
    });

    private static boolean fxStarted = false;

    /**
     * Start the JavaFX toolkit headless, once for this JVM.
     */
    public static synchronized void startFX() {
        if (!fxStarted) {
            System.setProperty("glass.platform", "Monocle");
            System.setProperty("monocle.platform", "Headless");
            System.setProperty("prism.order", "sw");
            Platform.startup(() -> {});
            fxStarted = true;
        }
    }

    /**
     * Create a part shown on this page.
     */
    public @NonNull WorkbenchPart newPart() {
        IWorkbenchPartSite site = proxy(IWorkbenchPartSite.class, (method, args) -> method.equals("getPage") ? page : unsupported(method));
        return new WorkbenchPart() {
            {
                setSite(site);
            }

            @Override
            public void createPartControl(Composite parent) {
            }

            @Override
            public void setFocus() {
            }
        };
    }

    /**
     * Tell every listener held that the part is activated.
     */
    public void activate(@NonNull WorkbenchPart part) {
        fire(part, IPartListener2::partActivated);
    }

    /**
     * Tell every listener held that the part is closed.
     */
    public void close(@NonNull WorkbenchPart part) {
        fire(part, IPartListener2::partClosed);
    }

    private void fire(WorkbenchPart part, BiConsumer<IPartListener2, IWorkbenchPartReference> event) {
        IWorkbenchPartReference reference = proxy(IWorkbenchPartReference.class,
                (method, args) -> method.equals("getPart") ? part : unsupported(method));
        for (IPartListener2 listener : new ArrayList<>(listeners)) {
            event.accept(listener, reference);
        }
    }

    private static <T> T proxy(Class<T> type, BiFunction<String, Object[], Object> answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
                (proxy, method, args) -> answer.apply(method.getName(), args)));
    }

    private static Object unsupported(String method) {
        throw new UnsupportedOperationException(method + " is not part of the workbench stand-in");
    }

}
