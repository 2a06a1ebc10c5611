package me.dortanor.simpleconomy2.utils;

import me.dortanor.simpleconomy2.EconomyMain;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.economy.EconomyResponse.ResponseType;

import org.bukkit.OfflinePlayer;

/**
 * Vault's Economy over EconomyMain's accounts, which are kept by player name.
 */
public class EconomyImplementer implements Economy {

	/**
	 * Read at construction; EconomyMain creates this only after setting getIntance.
	 */
	private EconomyMain e = EconomyMain.getIntance;
	
	@Override
	public double getBalance(OfflinePlayer player) {
		return e.getBalance(player.getName());
	}
	
	@Override
	public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
		e.addBalance(player.getName(), amount);
		return new EconomyResponse(amount, getBalance(player), ResponseType.SUCCESS, null);
	}
	
	@Override
	public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
		e.removeBalance(player.getName(), amount);
		return new EconomyResponse(amount, getBalance(player), ResponseType.SUCCESS, null);
	}
}
