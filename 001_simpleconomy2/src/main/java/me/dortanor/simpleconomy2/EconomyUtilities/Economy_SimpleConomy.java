/*
 * Maps Vault's economy calls onto EconManager's static name-keyed map, so changes made here and by
 * /econ touch the same entries. Deposit and withdraw read the current balance, write the new one
 * with setBal, then read it again for a SUCCESS response.
 */
package me.dortanor.simpleconomy2.EconomyUtilities;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.economy.EconomyResponse.ResponseType;

import org.bukkit.OfflinePlayer;

/**
 * Vault's Economy over EconManager's balances, which are kept by player name.
 */
public class Economy_SimpleConomy implements Economy {

    /**
     * A name with no balance reads as 0.0.
     */
    @Override
    public double getBalance(OfflinePlayer player) {
        Double balance = EconManager.getBalanceMap().get(player.getName());
        // A name never stored reads as 0.0, so a first deposit of 10 stores 10.0.
        return balance == null ? 0.0 : balance;
    }

    @Override
    public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
        EconManager.setBal(player.getName(), getBalance(player) + amount);
        return new EconomyResponse(amount, getBalance(player), ResponseType.SUCCESS, null);
    }

    @Override
    public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
        EconManager.setBal(player.getName(), getBalance(player) - amount);
        return new EconomyResponse(amount, getBalance(player), ResponseType.SUCCESS, null);
    }
}
