/*
 * Registers the plugin's economy implementer with Bukkit's services manager as the Vault Economy
 * provider at normal priority, and unregisters that same object on disable. hook must run before
 * unhook, because the provider is only stored in hook.
 */
package me.dortanor.simpleconomy2.utils;

import me.dortanor.simpleconomy2.EconomyMain;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.ServicePriority;

public class VaultHook {

	/**
	 * Captured at construction, which EconomyMain does right after setting the static instance.
	 */
	private EconomyMain e = EconomyMain.getIntance;
	private Economy provider;
	
	public void hook()
    {
		// unhook passes this stored reference, so it removes exactly the object registered here.
		provider = e.economyImplementer;
		
		Bukkit.getConsoleSender().sendMessage(e.format("&8&l{&3&lSimpleConomy&8} ", "&fHooking Into Vault..."));
        Bukkit.getServicesManager().register(Economy.class, provider, e, ServicePriority.Normal);
        Bukkit.getConsoleSender().sendMessage(e.format("&8&l{&3&lSimpleConomy&8} ", "&fVault Hooked!"));
    }
	
	public void unhook()
    {
		Bukkit.getConsoleSender().sendMessage(e.format("&8&l{&3&lSimpleConomy&8} ", "&fUnHooking From Vault..."));
        Bukkit.getServicesManager().unregister(Economy.class, provider);
        Bukkit.getConsoleSender().sendMessage(e.format("&8&l{&3&lSimpleConomy&8} ", "&fVault UnHooked!"));
    }
}
