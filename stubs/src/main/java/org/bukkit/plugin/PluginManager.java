package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/**
 * Stand-in for Bukkit's PluginManager: keeps the registered listeners and passes events to their
 * EventHandler methods.
 */
public class PluginManager {

    private final List<Listener> listeners = new ArrayList<>();

    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.add(listener);
    }

    /** A handler that throws is logged, and the other handlers still get the event. */
    public void callEvent(Event event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (!method.isAnnotationPresent(EventHandler.class) || method.getParameterCount() != 1
                        || !method.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                try {
                    method.invoke(listener, event);
                } catch (InvocationTargetException | IllegalAccessException e) {
                    Bukkit.getConsoleSender().sendMessage("[SEVERE] Could not pass event "
                            + event.getClass().getSimpleName() + " to " + listener.getClass().getName());
                    (e.getCause() != null ? e.getCause() : e).printStackTrace();
                }
            }
        }
    }
}
