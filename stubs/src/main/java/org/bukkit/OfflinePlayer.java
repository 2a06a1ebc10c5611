package org.bukkit;

import java.util.UUID;

/**
 * Stand-in for Bukkit's OfflinePlayer: a player known by name and UUID.
 */
public interface OfflinePlayer {

    String getName();

    UUID getUniqueId();
}
