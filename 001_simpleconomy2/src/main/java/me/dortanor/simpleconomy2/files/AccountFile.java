/*
 * Loads accounts.yml from the plugin's data folder as YAML for callers to read and edit through
 * getConfig, and writes it back with saveConfig.
 */
package me.dortanor.simpleconomy2.files;

import java.io.File;
import java.io.IOException;

import me.dortanor.simpleconomy2.SimpleConomy;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * accounts.yml in the data folder, where SLAPI keeps the balances.
 */
public class AccountFile {

    private File file;
    private FileConfiguration config;

    public AccountFile(SimpleConomy plugin) {
        file = new File(plugin.getDataFolder(), "accounts.yml");
        // Read once here; later edits stay in memory until saveConfig writes the whole file.
        config = YamlConfiguration.loadConfiguration(file);
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public void saveConfig() {
        try {
            config.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
