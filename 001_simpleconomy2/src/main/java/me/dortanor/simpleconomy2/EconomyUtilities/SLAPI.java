/*
 * Copies account balances between EconManager's in-memory map and the account file. saveBalances
 * writes the map out at shutdown. loadBalances fills the map at startup and, when MongoDB is
 * enabled, mirrors each loaded value through Driver.
 */
package me.dortanor.simpleconomy2.EconomyUtilities;

import me.dortanor.simpleconomy2.Mongo.Driver;
import me.dortanor.simpleconomy2.SimpleConomy;
import me.dortanor.simpleconomy2.files.AccountFile;

public class SLAPI {

    /**
     * Set once, on first use of SLAPI, from EconManager.getPlugin(); SimpleConomy creates
     * EconManager before it calls loadBalances.
     */
    private static SimpleConomy plugin = EconManager.getPlugin();
    private static String prefix = plugin.prefix;
    private static AccountFile af = new AccountFile(plugin);
    private static Driver dv = new Driver(plugin);

    public static void saveBalances() {
        // Only names in the map are written, so accounts in the file but absent from the map keep
        // their stored value. Example: {Alex=12.5} sets SimpleConomy.Accounts.Alex.balance to
        // 12.5.
        for(String p : EconManager.getBalanceMap().keySet()) {
            af.getConfig().set("SimpleConomy.Accounts."+p+".balance", EconManager.getBalanceMap().get(p));
        }
        af.saveConfig();
        plugin.getServer().getConsoleSender().sendMessage(plugin.format(prefix," &7Saving account balances&8."));
    }

    public static void loadBalances() {
        // With no accounts section it returns before logging anything.
        if(!af.getConfig().contains("SimpleConomy.Accounts")) return;
            for(String s : af.getConfig().getConfigurationSection("SimpleConomy.Accounts").getKeys(false)) {
                EconManager.setBal(s, af.getConfig().getDouble("SimpleConomy.Accounts."+s+".balance"));
                if(plugin.getConfig().getBoolean("SimpleConomy.Settings.MongoDB.Using_MongoDB")) {
                   // updateBal only changes existing documents, so no MongoDB document is created
                   // here.
                   dv.updateBal(s, af.getConfig().getDouble("SimpleConomy.Accounts."+s+".balance"));
                }
            }
        plugin.getServer().getConsoleSender().sendMessage(plugin.format(prefix," &7Loading account balances&8."));
    }
}
