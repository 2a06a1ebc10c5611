package me.dortanor.simpleconomy2;

import me.dortanor.simpleconomy2.EconomyUtilities.EconManager;
import me.dortanor.simpleconomy2.EconomyUtilities.Economy_SimpleConomy;
import me.dortanor.simpleconomy2.EconomyUtilities.SLAPI;
import me.dortanor.simpleconomy2.EconomyUtilities.VaultHook;
import me.dortanor.simpleconomy2.Mongo.Driver;
import me.dortanor.simpleconomy2.Utilities.CommandManager;
import me.dortanor.simpleconomy2.Utilities.VersionChecker;
import me.dortanor.simpleconomy2.events.onJoin;
import me.dortanor.simpleconomy2.files.AccountFile;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point. Other classes read the shared instance through getInstance, so most of them
 * can only be built after runOnEnable has set it.
 */
public class SimpleConomy extends JavaPlugin {

    // Class & Variable's
    //---------------------------------------------------------------
    public static SimpleConomy getInstance;
    public Economy_SimpleConomy economy_simpleConomy;
    private VaultHook vaultHook;
    private VersionChecker vc;
    private AccountFile af;

    /**
     * Colour codes use '&' and only become colours when passed through format.
     */
    public String prefix = "&8&l{&3&lSimpleConomy&8&l}"; //Sets chats message prefix
    // End of class & variable's
    //---------------------------------------------------------------

    public void onEnable() {
        // Check for plugin folder
        if (!getDataFolder().exists()) {
            getDataFolder().mkdir();
        }

        // The account file is created before runOnEnable because loadConfig copies its defaults.
        af = new AccountFile(this);

        // Check for Mongo & broadcasts messages depending on the Status
        if(!getConfig().getBoolean("SimpleConomy.Settings.MongoDB.Using_MongoDB")) {
            getServer().getConsoleSender().sendMessage(format(prefix," &b&lMongo &7you are not using &3MongoDB&8.."));
        } else {
            getServer().getConsoleSender().sendMessage(format(prefix," &b&lMongo &7you are using &3MongoDB&8.."));
        }

        // Runs config copies, instance setup, commands, events etc.
        runOnEnable();
    }

    public void onDisable() {
        // vaultHook is only assigned by getIntance, so this relies on runOnEnable having
        // completed.
        this.vaultHook.unhook();
        // Balances are written to the account file after the economy service is unregistered.
        SLAPI.saveBalances();
        // Closes the MongoDB clients, so their connections and threads end with the plugin.
        Driver.closeClients();
    }

    // Set up the Instance of SimpleConomy
    public void getIntance() {
        // Initialize the current instance
        getInstance = this;
        // Initialize the economy system
        economy_simpleConomy = new Economy_SimpleConomy();
        // Initialize the plugin hook system
        vaultHook = new VaultHook();
    }

    // Caches & Saves config default data
    public void loadConfig() {
        getConfig().options().copyDefaults(true);
        saveConfig();
        af.getConfig().options().copyDefaults(true);
        af.saveConfig();
    }

    // All onEnable methods are run from here.
    public void runOnEnable() {
        // Config defaults are copied first so later steps read settings that exist.
        loadConfig(); // Load
        // This must run before registerCommands and hook: CommandManager, the commands and
        // VaultHook read getInstance and economy_simpleConomy when they are constructed.
        getIntance(); // Get instance
        registerCommands(); // Register the commands
        this.vaultHook.hook(); // Hook into vault

        PluginManager pm = Bukkit.getPluginManager();

        pm.registerEvents(new onJoin(), this); // Register the onJoin event

        vc = new VersionChecker(this); // Create the version checker
        vc.versionChecker(); // Run the version checker

        // Run the EconManager api
        new EconManager(this);

        // Loads balances from the account file
        SLAPI.loadBalances();
    }

    // Registers the commands
    public void registerCommands() {
        // Initialize the Command Manger
        CommandManager cm = new CommandManager();
        // Sets the command executor
        getCommand("econ").setExecutor(cm);
    }

    // Our in-built formatter for messages (uses alt color codes)
    public String format(String prefix, String msg) {
        // Prefix and message are joined before translation, so codes in either part apply. For
        // example, format("&3", "hi") gives "§3hi".
        return ChatColor.translateAlternateColorCodes('&', prefix + msg);
    }
}
