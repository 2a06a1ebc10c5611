/*
 * Handles /econ balance. With no argument it shows the sender's own balance. With one argument it
 * shows a named online player's balance under an extra permission, and with more it does nothing.
 */
package me.dortanor.simpleconomy2.commands;

import me.dortanor.simpleconomy2.SimpleConomy;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Balance extends EconomyCommand {

    private SimpleConomy sc = SimpleConomy.getInstance;

    private String prefix = sc.prefix;

    public Balance() {
        super("balance", "Get yours or another players balance.", "[player]");

    }

    @Override
    public void run(CommandSender sender, String[] args) {
        Player player = (Player) sender;

        if(player.hasPermission("SimpleConomy2.econ.balance")) {

            // For the sender's own balance a failure is only logged, and the player gets no
            // message.
            if(args.length < 1) {
                try {
                    double amount = sc.economy_simpleConomy.getBalance(player);
                    player.sendMessage(sc.format("","&3&lBalance&8: &f&l$" + amount));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if(args.length > 1) {
                return;
            }
            else if(args.length < 2) {
                if (player.hasPermission("SimpleConomy2.econ.balance.others")) {
                    try {
                        // Only online players match. A null result makes tr.getName() throw into the
                        // catch below.
                        Player tr = Bukkit.getPlayer(args[0]);
                        double amount = sc.economy_simpleConomy.getBalance(tr);
                        player.sendMessage(sc.format("","&3&l" + tr.getName() + "'s &7balance is &f&l$" + amount));

                    } catch (Exception e) {
                        e.printStackTrace();
                        player.sendMessage(sc.format(prefix, " &7An error has occurred."));
                    }
                } else {
                    player.sendMessage(sc.format(prefix, " &7you do not have permission to access that &3&lcommand."));
                }
            }
        } else {
            // The base permission gates every branch, including the silent one.
            player.sendMessage(sc.format(prefix, " &7you do not have permission to access that &3&lcommand."));
        }
    }
}
