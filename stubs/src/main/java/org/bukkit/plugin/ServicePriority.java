package org.bukkit.plugin;

/**
 * Stand-in for Bukkit's ServicePriority: only the priority the plugins register at.
 */
public enum ServicePriority {
    Normal
}
