package org.bukkit.plugin;

import java.io.Reader;
import java.util.Set;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Stand-in for Bukkit's PluginDescriptionFile: the name, version, main class and commands of a
 * plugin.yml.
 */
public class PluginDescriptionFile {

    private final YamlConfiguration yml;

    public PluginDescriptionFile(Reader reader) {
        yml = YamlConfiguration.loadConfiguration(reader);
    }

    public String getName() {
        return yml.getString("name");
    }

    public String getVersion() {
        return yml.getString("version");
    }

    public String getMain() {
        return yml.getString("main");
    }

    public Set<String> getCommands() {
        return yml.getConfigurationSection("commands").getKeys(false);
    }
}
