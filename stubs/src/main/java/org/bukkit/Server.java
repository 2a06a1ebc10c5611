package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

/**
 * Stand-in for Bukkit's Server: what the plugins reach through Bukkit and JavaPlugin.getServer.
 */
public interface Server {

    CommandSender getConsoleSender();

    PluginManager getPluginManager();

    ServicesManager getServicesManager();

    /** The online player with this name, ignoring case, or null. */
    Player getPlayer(String name);

    /** Sends the message to every online player and the console; returns how many players got it. */
    int broadcastMessage(String message);
}
