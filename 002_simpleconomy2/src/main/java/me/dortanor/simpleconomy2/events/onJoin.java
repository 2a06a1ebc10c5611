/*
 * Gives each joining player whose name has no entry under SimpleConomy.Accounts a new account with
 * a 0.0 balance, and otherwise only logs that the account exists. Accounts are keyed by name, so a
 * name not yet in the config gets its own entry.
 */
package me.dortanor.simpleconomy2.events;

import me.dortanor.simpleconomy2.EconomyMain;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class onJoin implements Listener {
	
	/**
	 * Captured when the listener is constructed in runOnEnable, after the static instance is set.
	 */
	private EconomyMain e = EconomyMain.getIntance;
	private String prefix = e.prefix;
	
	@EventHandler
	public void join(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		
		if (e.getConfig().get("SimpleConomy.Accounts." + player.getName()) == null) {
			e.getServer().getConsoleSender().sendMessage(e.format(prefix, "&7 creating &3" + player.getName() + "'s &7account."));
			e.createAccount(player.getName(), player.getUniqueId(), 0.0);
		} else {
			e.getServer().getConsoleSender().sendMessage(e.format(prefix, " &3" + player.getName() + "'s &7account is already created."));
		}
	}

}
