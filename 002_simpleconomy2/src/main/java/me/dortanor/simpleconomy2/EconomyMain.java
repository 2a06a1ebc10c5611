/*
 * Runs a Bukkit plugin that keeps player accounts in its config under
 * "SimpleConomy.Accounts.<name>" with UUID and balance keys, and offers balance helpers that save
 * the config after every change. On enable it sets the static instance, builds the economy
 * implementer and Vault hook, registers the econ command, hooks into Vault, writes default config,
 * registers the join listener and runs a version check. The static instance must be set first,
 * because EconCommand, onJoin and VaultHook read it in their field initializers.
 */
package me.dortanor.simpleconomy2;

import java.util.UUID;

import me.dortanor.simpleconomy2.commands.EconCommand;
import me.dortanor.simpleconomy2.events.onJoin;
import me.dortanor.simpleconomy2.utils.EconomyImplementer;
import me.dortanor.simpleconomy2.utils.VaultHook;
import me.dortanor.simpleconomy2.utils.VersionChecker;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class EconomyMain extends JavaPlugin {

	/**
	 * Null until getIntance() runs, so any class that reads it when constructed must be created
	 * after that call.
	 */
	public static EconomyMain getIntance;
	public EconomyImplementer economyImplementer;
	private VaultHook vaultHook;
	private VersionChecker vc;
	
	public String prefix = "&8&l{&3&lSimpleConomy&8&l}";
	
	// Sets the static instance and creates the economy and Vault hook objects
	public void getIntance() {
		// The assignment comes before building VaultHook, because VaultHook captures this static
		// field as it is constructed.
		getIntance = this;
		economyImplementer = new EconomyImplementer();
		vaultHook = new VaultHook();
	}
	
	public void onEnable() {
		runOnEnable();
	}
	
	public void onDisable() {
		// Unregisters the Vault provider first, then writes the config one last time.
		vaultHook.unhook();
		loadConfig();
	}
	
	public void loadConfig() {
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
	public void runOnEnable() {
		// Must run before the command, hook and listener below, which all read the static
		// instance.
		getIntance();
		registerCommands();
		vaultHook.hook();
		loadConfig();
		PluginManager pm = Bukkit.getPluginManager();
		// Events
		pm.registerEvents(new onJoin(), this);
		vc = new VersionChecker(this);
		vc.versionChecker();
	}
	
	public void registerCommands() {
		getCommand("econ").setExecutor(new EconCommand());
	}
	
	public void createAccount(String user, UUID uuid, double amount) {
		getConfig().createSection("SimpleConomy.Accounts." + user + ".UUID");
		getConfig().createSection("SimpleConomy.Accounts." + user + ".balance");
		getConfig().set("SimpleConomy.Accounts." + user + ".UUID", uuid.toString());
		getConfig().set("SimpleConomy.Accounts." + user + ".balance", amount);
		Bukkit.getConsoleSender().sendMessage(format(prefix, " &7created &3" + user + "'s &7account."));
		saveConfig();
	}
	
	
	
	/**
	 * A name with no account returns 0.0, since the config's getDouble gives 0 for a missing path.
	 */
	public Double getBalance(String user) {
		return getConfig().getDouble("SimpleConomy.Accounts." + user + ".balance");
	}
	
	public void setBalance(String user, double amount) {
		getConfig().set("SimpleConomy.Accounts." + user + ".balance", amount);
		saveConfig();
	}
	
	public void addBalance(String user, double amount) {
		// Reads, adds and writes back, so a balance of 10.5 plus 4 is stored as 14.5.
		double oldAmmount = getConfig().getDouble("SimpleConomy.Accounts." + user + ".balance");
		getConfig().set("SimpleConomy.Accounts." + user + ".balance", oldAmmount + amount);
		saveConfig();
	}
	
	public void removeBalance(String user, double amount) {
		double oldAmmount = getConfig().getDouble("SimpleConomy.Accounts." + user + ".balance");
		getConfig().set("SimpleConomy.Accounts." + user + ".balance", oldAmmount - amount);
		saveConfig();
	}
	
	public String format(String prefix, String msg) {
		// The prefix and message are joined first, then '&' codes are turned into chat colours.
		return ChatColor.translateAlternateColorCodes('&', prefix + msg);
	}
}
