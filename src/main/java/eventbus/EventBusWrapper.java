/*
 * A single shared entry to EventBus's default bus. It registers subscribers only once, unregisters
 * them, and posts EventMessage objects built from a module, a name and optional data. isEvent lets
 * a subscriber test which message it received.
 */
package eventbus;

import org.greenrobot.eventbus.EventBus;

import event.EventMessage;

/**
 * Posts EventMessages (module, name, data) on EventBus's default bus.
 */
public class EventBusWrapper {
    private static final EventBusWrapper INSTANCE = new EventBusWrapper();

    public static EventBusWrapper getInstance() {
        return INSTANCE;
    }

    public static boolean isEvent(EventMessage event, String module, String name) {
        // module and name are the receivers of equals, so they must not be null. A null event, or
        // one with different or null fields, simply does not match.
        return event != null && module.equals(event.module) && name.equals(event.name);
    }

    public void register(Object subscriber) {
        // Checked first because the default bus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public void post(String module, String name) {
        post(module, name, null);
    }

    public void post(String module, String name, Object data) {
        EventBus.getDefault().post(new EventMessage(module, name, data));
    }
}
