/*
 * Registers the plugin's economy provider with Bukkit's services manager under Vault's Economy
 * interface, and removes it again, logging each step to the console. hook must run before unhook,
 * since unhook unregisters the provider that hook stored.
 */
package me.dortanor.simpleconomy2.EconomyUtilities;

import me.dortanor.simpleconomy2.SimpleConomy;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.ServicePriority;

public class VaultHook {

    /**
     * Taken at construction; SimpleConomy creates VaultHook right after it sets getInstance.
     */
    private SimpleConomy sc = SimpleConomy.getInstance;
    private Economy provider;

    public void hook() {
        this.provider = sc.economy_simpleConomy;
        Bukkit.getConsoleSender().sendMessage(sc.format("&8&l{&3&lSimpleConomy&8} ","&fHooking Into Vault..."));
        Bukkit.getServicesManager().register(Economy.class, this.provider, this.sc, ServicePriority.Normal);
        Bukkit.getConsoleSender().sendMessage(sc.format("&8&l{&3&lSimpleConomy&8} ","&fVault Hooked!"));
    }

    public void unhook() {
        Bukkit.getConsoleSender().sendMessage(sc.format("&8&l{&3&lSimpleConomy&8} ","&fUnHooking From Vault..."));
        Bukkit.getServicesManager().unregister(Economy.class, this.provider);
        Bukkit.getConsoleSender().sendMessage(sc.format("&8&l{&3&lSimpleConomy&8} ","&fVault UnHooked!"));
    }
}
