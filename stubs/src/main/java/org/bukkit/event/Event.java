package org.bukkit.event;

/**
 * Stand-in for Bukkit's Event: what the plugin manager passes to the handlers.
 */
public abstract class Event {
}
