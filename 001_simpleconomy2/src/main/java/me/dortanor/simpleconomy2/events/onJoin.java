package me.dortanor.simpleconomy2.events;

import me.dortanor.simpleconomy2.Mongo.Driver;
import me.dortanor.simpleconomy2.SimpleConomy;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class onJoin implements Listener {
    /**
     * Read once at construction, so getInstance must already be set when this listener is created.
     */
    private SimpleConomy sc = SimpleConomy.getInstance;
    private Driver dv  = new Driver(sc);
    private String prefix = sc.prefix;

    @EventHandler
    public void join(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        // The driver only has a database when MongoDB is enabled
        if(sc.getConfig().getBoolean("SimpleConomy.Settings.MongoDB.Using_MongoDB")) {
            sc.getServer().getConsoleSender().sendMessage(sc.format(prefix, " &b&lMongo &7creating &3" + p.getName() + "'s &7account."));
            // Called on every join while MongoDB is on, keyed by player name, with a zero starting balance.
            dv.createAccount(p.getName(), 0d);
        }
    }
}
