package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Bukkit's ServicesManager: plugins register providers of a service, and other
 * plugins load the provider from here.
 */
public class ServicesManager {

    private final Map<Class<?>, List<Object>> providers = new HashMap<>();

    /** Every provider here is at Normal priority, so the first one registered is served. */
    public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
        providers.computeIfAbsent(service, key -> new ArrayList<>()).add(provider);
    }

    public void unregister(Class<?> service, Object provider) {
        providers.getOrDefault(service, new ArrayList<>()).remove(provider);
    }

    /** The provider of the service, or null when none is registered. */
    public <T> T load(Class<T> service) {
        List<Object> registered = providers.getOrDefault(service, List.of());
        return registered.isEmpty() ? null : service.cast(registered.get(0));
    }
}
