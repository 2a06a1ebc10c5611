package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

/**
 * Stand-in for Bukkit's Player: an online player who can send commands and hold permissions.
 */
public interface Player extends CommandSender, OfflinePlayer {

    boolean hasPermission(String name);
}
