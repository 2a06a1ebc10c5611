/*
 * Handles /econ set <player> <amount>. It writes the amount straight into EconManager's balance
 * map under the player's name and, when MongoDB is enabled, into the player's MongoDB document. It
 * then reports the balance as read back through the Vault provider.
 */
package me.dortanor.simpleconomy2.commands;

import me.dortanor.simpleconomy2.EconomyUtilities.EconManager;
import me.dortanor.simpleconomy2.Mongo.Driver;
import me.dortanor.simpleconomy2.SimpleConomy;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Set extends EconomyCommand {

    private SimpleConomy sc = SimpleConomy.getInstance;

    private String prefix = sc.prefix;
    /**
     * Built with each Set instance; when MongoDB is enabled, its constructor opens a MongoDB
     * client and registers it for Driver.closeClients.
     */
    private Driver dv = new Driver(sc);

    public Set() {
        super("set", "Set a players account balance.", "<player> <amount>");
    }

    @Override
    public void run(CommandSender sender, String[] args) {

        Player player = (Player) sender;

        if(args.length != 2) {
            player.sendMessage(sc.format("","&8&l+&f&l&m------------"
                    +"&r&8&l{&3&lSimpleConomy&8&l}&f&l&m------------&r&8&l+"));
            player.sendMessage(sc.format("","&7&lInvalid command Arguments entered."));
            player.sendMessage(sc.format("","&7&lUsage&8: &3&l/econ &f<add/set/remove> &3&l<player> <amount>"));
            player.sendMessage(sc.format("","&8&l+&f&l&m------------"
                    +"&r&8&l{&3&lSimpleConomy&8&l}&f&l&m------------&r&8&l+"));
            return;
        }

        if(player.hasPermission("SimpleConomy2.econ.set")) {
            try {
                // Only online players match; for other names tr is null, and tr.getName() below
                // throws into the catch.
                Player tr = Bukkit.getPlayer(args[0]);
                // Unlike add and remove, this accepts decimals: '2.5' parses to 2.5, while text
                // throws into the catch.
                double amount = Double.parseDouble(args[1]);

                // Keyed by name, the same key SLAPI uses when saving to the account file.
                EconManager.setBal(tr.getName(), amount);
                // The driver only has a database when MongoDB is enabled
                if(sc.getConfig().getBoolean("SimpleConomy.Settings.MongoDB.Using_MongoDB")) {
                    dv.updateBal(tr.getName(), amount);
                }

                // Read back through the provider, so the second message shows what the provider
                // reports after the write.
                double balance = sc.economy_simpleConomy.getBalance(tr);

                player.sendMessage(sc.format(prefix, " &7you have set &3&l" + tr.getName() + "'s &7account balance to &3&l$"
                        + amount));
                player.sendMessage(sc.format(prefix, " &7their new balance is &3&l$" + balance));
            } catch(Exception e) {
                e.printStackTrace();
                player.sendMessage(sc.format(prefix, " &7An error has occurred."));
            }
        } else {
            player.sendMessage(sc.format(prefix, " &7you do not have permission to access that &3&lcommand."));
        }

    }
}
