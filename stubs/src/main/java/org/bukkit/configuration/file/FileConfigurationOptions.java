package org.bukkit.configuration.file;

/**
 * Stand-in for Bukkit's configuration options: whether saving copies the defaults into the file.
 */
public class FileConfigurationOptions {

    private boolean copyDefaults;

    public FileConfigurationOptions copyDefaults(boolean value) {
        copyDefaults = value;
        return this;
    }

    public boolean copyDefaults() {
        return copyDefaults;
    }
}
