/*
 * Stand-in for FlutterBoost (not served by any registry): the native side of its page containers,
 * in plain Java. Only the members the app calls; there is no Dart side to notify.
 */
package com.idlefish.flutterboost.containers;

import java.util.ArrayList;
import java.util.List;

/** The open containers, newest last, and the one holding the engine. */
public class FlutterContainerManager {
    private static final FlutterContainerManager instance = new FlutterContainerManager();
    private final List<FlutterViewContainer> containers = new ArrayList<>();
    private FlutterViewContainer activeContainer;

    public static FlutterContainerManager instance() {
        return instance;
    }

    public void addContainer(FlutterViewContainer container) {
        containers.remove(container);
        containers.add(container);
    }

    public void activateContainer(FlutterViewContainer container) {
        addContainer(container);
        activeContainer = container;
    }

    public void removeContainer(FlutterViewContainer container) {
        containers.remove(container);
        if (activeContainer == container) {
            activeContainer = null;
        }
    }

    public FlutterViewContainer getActiveContainer() {
        return activeContainer;
    }

    public FlutterViewContainer getTopContainer() {
        return containers.isEmpty() ? null : containers.get(containers.size() - 1);
    }

    public boolean hasContainer(FlutterViewContainer container) {
        return containers.contains(container);
    }
}
