/*
 * Handles /econ version: it prints the plugin's version, and with 'check' it first runs
 * VersionChecker's command check for the sender.
 */
package me.dortanor.simpleconomy2.commands;

import me.dortanor.simpleconomy2.SimpleConomy;
import me.dortanor.simpleconomy2.Utilities.VersionChecker;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Version extends EconomyCommand {

    private SimpleConomy sc = SimpleConomy.getInstance;

    private VersionChecker vc = new VersionChecker(sc);

    public Version() {
        super("version", "Check for new versions or get the current one.", "[check]");
    }

    @Override
    public void run(CommandSender sender, String[] args) {
        Player player = (Player) sender;

        // 'check' does not return after checking: '/econ version check' runs the check and then
        // also prints the version banner.
        if(args.length > 0 && args[0].equalsIgnoreCase("check")) {
            // Missing the check permission ends the command with no message and no banner.
            if(!(player.hasPermission("SimpleConomy2.version.check"))) return;
            vc.versionCheckerCommand(player);
        }

        // Two or more arguments stop here, so '/econ version check x' runs only the check.
        if(args.length >= 2) return;

        if(!(player.hasPermission("SimpleConomy2.version"))) return;

        player.sendMessage(sc.format("","&8&l+&f&l&m------------"
                +"&r&8&l{&3&lSimpleConomy&8&l}&f&l&m------------&r&8&l+"));
        player.sendMessage(sc.format("","&7&lThe current version of &3&lSimpleConomy &7&lis &b&l"
                + sc.getDescription().getVersion()));
        player.sendMessage(sc.format("","&8&l+&f&l&m------------"
                +"&r&8&l{&3&lSimpleConomy&8&l}&f&l&m------------&r&8&l+"));

    }
}
