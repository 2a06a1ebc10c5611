/*
 * Handles /econ add <player> <amount>: it checks the argument count, then the permission, then
 * deposits a whole-number amount into an online player's account through the Vault provider and
 * reports the resulting balance.
 */
package me.dortanor.simpleconomy2.commands;

import me.dortanor.simpleconomy2.SimpleConomy;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Add extends EconomyCommand {

    private SimpleConomy sc = SimpleConomy.getInstance;

    private String prefix = sc.prefix;

    public Add() {
        super("add", "Add money to a players account.", "<player> <amount>");
    }

    @Override
    public void run(CommandSender sender, String[] args) {

        // CommandManager only dispatches to commands for Player senders, so this cast holds when
        // called from there.
        Player player = (Player) sender;

        // The count is checked before the permission, so a wrong count shows the usage block even
        // to players without SimpleConomy2.econ.add.
        if(args.length != 2) {
            player.sendMessage(sc.format("","&8&l+&f&l&m------------"
                    +"&r&8&l{&3&lSimpleConomy&8&l}&f&l&m------------&r&8&l+"));
            player.sendMessage(sc.format("","&7&lInvalid command Arguments entered."));
            player.sendMessage(sc.format("","&7&lUsage&8: &3&l/econ &f<add/set/remove> &3&l<player> <amount>"));
            player.sendMessage(sc.format("","&8&l+&f&l&m------------"
                    +"&r&8&l{&3&lSimpleConomy&8&l}&f&l&m------------&r&8&l+"));
            return;
        }

        if(player.hasPermission("SimpleConomy2.econ.add")) {
            try {
                // Only online players match; any other name gives null.
                Player tr = Bukkit.getPlayer(args[0]);
                // Whole numbers only: "2.5" or text throws, and the catch logs it and tells the
                // sender an error has occurred.
                int amount = Integer.parseInt(args[1]);
                    sc.economy_simpleConomy.depositPlayer(tr, amount);
                // Read back from the provider rather than computed. Example: '/econ add Alex 5'
                // deposits 5 and then reports whatever balance the provider returns for Alex.
                double balance = sc.economy_simpleConomy.getBalance(tr);

                player.sendMessage(sc.format(prefix, " &7you have added &3&l$"
                        + amount + "&7 to &3&l" + tr.getName() + "'s &7account."));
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
