/*
 * An immutable carrier posted by EventBusWrapper. Receivers match it on module and name through
 * EventBusWrapper.isEvent, and data may be null.
 */
package event;

/**
 * An event on the app's event bus: the module that sends it, its name and its data.
 */
public class EventMessage {
    public final String module;
    public final String name;
    public final Object data;

    public EventMessage(String module, String name, Object data) {
        this.module = module;
        this.name = name;
        this.data = data;
    }
}
