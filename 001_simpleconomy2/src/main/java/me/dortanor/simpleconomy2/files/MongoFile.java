package me.dortanor.simpleconomy2.files;

import me.dortanor.simpleconomy2.SimpleConomy;

/**
 * Made by each Driver. The MongoDB settings themselves are read from config.yml, under
 * SimpleConomy.Settings.MongoDB, so this only keeps the plugin.
 */
public class MongoFile {

    private SimpleConomy plugin;

    public MongoFile(SimpleConomy plugin) {
        this.plugin = plugin;
    }
}
