package me.dortanor.simpleconomy2.EconomyUtilities;

import java.util.HashMap;

import me.dortanor.simpleconomy2.SimpleConomy;

/**
 * Keeps the plugin and the in-memory balances, by player name, for the economy and SLAPI.
 */
public class EconManager {

    private static SimpleConomy plugin;
    private static HashMap<String, Double> bal = new HashMap<>();

    public EconManager(SimpleConomy plugin) {
        EconManager.plugin = plugin;
    }

    public static SimpleConomy getPlugin() {
        return plugin;
    }

    public static HashMap<String, Double> getBalanceMap() {
        return bal;
    }

    public static void setBal(String name, double amount) {
        bal.put(name, amount);
    }
}
