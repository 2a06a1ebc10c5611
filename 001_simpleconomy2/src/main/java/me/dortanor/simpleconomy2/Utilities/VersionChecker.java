package me.dortanor.simpleconomy2.Utilities;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import me.dortanor.simpleconomy2.SimpleConomy;

import org.bukkit.entity.Player;

/**
 * Tells whether the version in plugin.yml is the newest, which is read as plain text from the
 * address in SimpleConomy.Settings.Update_URL.
 */
public class VersionChecker {

    private SimpleConomy sc;
    private String prefix;

    public VersionChecker(SimpleConomy plugin) {
        sc = plugin;
        prefix = sc.prefix;
    }

    // Tells the console at enable
    public void versionChecker() {
        sc.getServer().getConsoleSender().sendMessage(sc.format(prefix, check()));
    }

    // Tells the player who ran /econ version check
    public void versionCheckerCommand(Player player) {
        player.sendMessage(sc.format(prefix, check()));
    }

    private String check() {
        String current = sc.getDescription().getVersion();
        String newest;
        try (InputStream in = new URL(sc.getConfig().getString("SimpleConomy.Settings.Update_URL")).openStream()) {
            newest = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            return " &7the version check could not be made&8.";
        }
        if(newest.equals(current)) {
            return " &7you are running the newest version &3" + current + "&8.";
        }
        return " &7version &3" + newest + " &7is out, you are running &3" + current + "&8.";
    }
}
