/*
 * Handles /econ for player senders only, choosing add, remove, set, balance, help or version from
 * the first argument, with most of them gated by a permission node. Add and remove go through the
 * economy implementer's deposit and withdraw, while set writes straight through
 * EconomyMain.setBalance, and all three read the new balance back from config by name. Parse and
 * lookup failures are caught, printed to the console and reported to the sender as a generic
 * error.
 */
package me.dortanor.simpleconomy2.commands;

import me.dortanor.simpleconomy2.EconomyMain;
import me.dortanor.simpleconomy2.utils.VersionChecker;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EconCommand implements CommandExecutor {
	
	/**
	 * Read once when the executor is built, which registerCommands does after the static instance
	 * is set.
	 */
	private EconomyMain e = EconomyMain.getIntance;
	private String prefix = e.prefix;
	/**
	 * A separate checker from the one EconomyMain creates on enable, used only by "version check".
	 */
	private VersionChecker vc = new VersionChecker(e);
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		if (sender instanceof Player) {
			
			Player player = (Player) sender;
			
			if (cmd.getName().equalsIgnoreCase("econ")) {
				
				// A bare "/econ" does nothing and sends no message.
				if (args.length == 0) {
					return true;
				}
				
				if (args[0].equalsIgnoreCase("add")) {
					if (player.hasPermission("SimpleConomy2.econ.add")) {
						// Any argument count other than three falls through with no message to the
						// sender.
						if (args.length == 3) {
							try {
								// Bukkit.getPlayer only finds online players and returns null
								// otherwise. The failure then surfaces no later than tr.getName(),
								// and the catch prints it and tells the sender an error occurred.
								Player tr = Bukkit.getPlayer(args[1]);
								// Parsed as an int, so "/econ add Steve 2.5" throws
								// NumberFormatException and the sender sees the error message.
								int amount = Integer.parseInt(args[2]);
								
								e.economyImplementer.getBalance(tr);
								e.economyImplementer.depositPlayer(tr, amount);
								
								player.sendMessage(e.format(prefix, " &7you have added &3&l$" + amount + "&7 to &3&l" + tr.getName() + "'s &7account."));
								// The balance is read by name from the config, the same keys that
								// setBalance and the join listener use.
								player.sendMessage(e.format(prefix, " &7their new balance is &3&l$" + e.getBalance(tr.getName())));
							} catch (Exception ex) {
								ex.printStackTrace();
								player.sendMessage(e.format(prefix, " &7An error has occurred."));
							}
						}
					} else {
						player.sendMessage(e.format(prefix, " &7you do not have permission to access that &3&lcommand."));
					}
				} else if (args[0].equalsIgnoreCase("remove")) {
					if (player.hasPermission("SimpleConomy2.econ.remove")) {
						if (args.length == 3) {
							try {
								Player tr = Bukkit.getPlayer(args[1]);
								int amount = Integer.parseInt(args[2]);
								
								e.economyImplementer.getBalance(tr);
								e.economyImplementer.withdrawPlayer(tr, amount);
								
								player.sendMessage(e.format(prefix, " &7you have removed &3&l$" + amount + "&7 from &3&l" + tr.getName() + "'s &7account."));
								player.sendMessage(e.format(prefix, " &7their new balance is &3&l$" + e.getBalance(tr.getName())));
							} catch (Exception ex) {
								ex.printStackTrace();
								player.sendMessage(e.format(prefix, " &7An error has occurred."));
							}
						}
					} else {
						player.sendMessage(e.format(prefix, " &7you do not have permission to access that &3&lcommand."));
					}
				} else if (args[0].equalsIgnoreCase("set")) {
					if (player.hasPermission("SimpleConomy2.econ.set")) {
						if (args.length == 3) {
							try {
								Player tr = Bukkit.getPlayer(args[1]);
								// Unlike add and remove, set parses a double, so "/econ set Steve
								// 12.5" stores 12.5.
								double amount = Double.parseDouble(args[2]);
								
								e.economyImplementer.getBalance(tr);
								e.setBalance(tr.getName(), amount);
								
								player.sendMessage(e.format(prefix, " &7you have set &3&l" + tr.getName() + "'s &7account balance to &3&l$" + amount));
								player.sendMessage(e.format(prefix, " &7their new balance is &3&l$" + e.getBalance(tr.getName())));
								
							} catch (Exception ex) {
								ex.printStackTrace();
								player.sendMessage(e.format(prefix, " &7An error has occurred."));
							}
						}
					} else {
						player.sendMessage(e.format(prefix, " &7you do not have permission to access that &3&lcommand."));
					}
				} else if (args[0].equalsIgnoreCase("balance")) {
					if (player.hasPermission("SimpleConomy2.econ.balance")) {
						// One argument shows the sender's own balance, and two also need the
						// balance.others permission.
						if (args.length == 1) {
							try {
								double amount = e.economyImplementer.getBalance(player);
								player.sendMessage(e.format("", "&3&lBalance&8: &f&l$" + amount));
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if (args.length == 2) {
							if (player.hasPermission("SimpleConomy2.econ.balance.others")) {
								try {
									Player tr = Bukkit.getPlayer(args[1]);
									double amount = e.economyImplementer.getBalance(tr);
									player.sendMessage(e.format("", "&3&l" + tr.getName() + "'s &7balance is &f&l$" + amount));
								} catch (Exception ex) {
									ex.printStackTrace();
									player.sendMessage(e.format(prefix, " &7An error has occurred."));
								}
							} else {
								player.sendMessage(e.format(prefix, " &7you do not have permission to access that &3&lcommand."));
							}
						}
					} else {
						player.sendMessage(e.format(prefix, " &7you do not have permission to access that &3&lcommand."));
					}
				} else if (args[0].equalsIgnoreCase("help")) {
					player.sendMessage(e.format("", "&8&l+&f&l&m------------------&r&8&l{&3&lCommands&8&l}&f&l&m------------------&r&8&l+"));
					
					player.sendMessage(e.format("", "&3&l/econ &fadd &3&l<player> <amount>"));
					player.sendMessage(e.format("", "&3&l/econ &fremove &3&l<player> <amount>"));
					player.sendMessage(e.format("", "&3&l/econ &fset &3&l<player> <amount>"));
					player.sendMessage(e.format("", "&3&l/econ &fbalance &3&l[player]"));
					player.sendMessage(e.format("", "&3&l/econ &fversion [check]"));
					
					player.sendMessage(e.format("", "&8&l+&f&l&m------------------&r&8&l{&3&lCommands&8&l}&f&l&m------------------&r&8&l+"));
				} else if (args[0].equalsIgnoreCase("version")) {
					if (player.hasPermission("SimpleConomy2.econ.versioncheck")) {
						// With two arguments, only "check" does anything. With one or three or
						// more, the installed version from the plugin description is shown.
						if (args.length == 2) {
							if (args[1].equalsIgnoreCase("check")) {
								vc.versionCheckerCommand(player);
							}
						} else {
							player.sendMessage(e.format("", "&8&l+&f&l&m------------&r&8&l{&3&lSimpleConomy&8&l}&f&l&m------------&r&8&l+"));
							player.sendMessage(e.format("", "&7&lThe current version of &3&lSimpleConomy &7&lis &b&l" + e.getDescription().getVersion()));
							player.sendMessage(e.format("", "&8&l+&f&l&m------------&r&8&l{&3&lSimpleConomy&8&l}&f&l&m------------&r&8&l+"));
						}
					} else {
						player.sendMessage(e.format(prefix, " &7you do not have permission to access that &3&lcommand."));						
					}
				}
			}
		}
		// Returning true even for console senders or unknown subcommands stops Bukkit from
		// printing the plugin.yml usage text.
		return true;
	}

}
