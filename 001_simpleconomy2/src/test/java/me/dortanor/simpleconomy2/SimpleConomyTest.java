/*
 * Checks the plugin from outside by sending lines such as join, op, perm, or a player name
 * followed by a command, then comparing what the console or that player was sent. Tests may write
 * a config.yml before start. Balances are followed through /econ replies, Vault's Economy from the
 * services manager, accounts.yml across a restart, and documents in an in-memory MongoDB.
 */
package me.dortanor.simpleconomy2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mongodb.MongoClient;
import com.mongodb.MongoClientURI;
import com.mongodb.client.MongoCollection;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bson.Document;
import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Runs SimpleConomy in the stand-in server, as a server loads the plugin, and types its jobs at the
 * console. Each start has a class loader of its own, so the plugin's static state starts fresh.
 */
class SimpleConomyTest {

    private static final String NO_PERMISSION = "{SimpleConomy} you do not have permission to access that command.";
    private static final String ERROR = "{SimpleConomy} An error has occurred.";
    private static final String USAGE = "Usage: /econ <add/set/remove> <player> <amount>";

    /**
     * JUnit gives each test a fresh temporary folder, so config.yml and accounts.yml never carry
     * over between tests, only between restarts inside one test.
     */
    @TempDir
    File folder;

    private StandInServer server;

    private void start() throws Exception {
        server = new StandInServer(folder, new File("target/classes").toURI().toURL());
        server.start();
    }

    // Starts with these settings in config.yml, under SimpleConomy.Settings
    private void startWith(String settings) throws Exception {
        File config = new File(folder, "plugins/SimpleConomy2/config.yml");
        config.getParentFile().mkdirs();
        // The settings text must already be indented four spaces to sit under Settings, as callers
        // pass it.
        Files.writeString(config.toPath(), "SimpleConomy:\n  Settings:\n" + settings);
        start();
    }

    private void startWithOp(String player) throws Exception {
        start();
        server.line("join " + player);
        server.line("op " + player);
    }

    // What the player is sent for one command
    private List<String> run(String player, String command) {
        int before = server.messages(player).size();
        server.line(player + " " + command);
        List<String> messages = server.messages(player);
        // Counting first keeps earlier messages out: with 3 before and 2 new, subList(3, 5) holds
        // the 2 replies, copied because subList is only a view.
        return List.copyOf(messages.subList(before, messages.size()));
    }

    private String last(String player, String command) {
        List<String> replies = run(player, command);
        // Null when the command got no reply, so a comparison fails on the value instead of
        // throwing.
        return replies.isEmpty() ? null : replies.get(replies.size() - 1);
    }

    @Test
    void enableWritesItsFilesAndDisableSavesTheBalances() throws Exception {
        startWithOp("Steve");
        // A fresh folder brings the MongoDB-off notice, Vault's hook, and a failed version check
        // reported as a message rather than an error.
        assertTrue(server.console().containsAll(List.of("{SimpleConomy} Mongo you are not using MongoDB..",
                "{SimpleConomy} Vault Hooked!", "{SimpleConomy} the version check could not be made.")));
        assertTrue(new File(folder, "plugins/SimpleConomy2/config.yml").exists());
        assertTrue(new File(folder, "plugins/SimpleConomy2/accounts.yml").exists());
        assertNotNull(Bukkit.getServicesManager().load(Economy.class));
        run("Steve", "/econ set Steve 12.5");
        // Stopping disables the plugin, which must save the 12.5 to accounts.yml for the next
        // start in the same folder to load it.
        server.stop();
        assertTrue(server.console().containsAll(List.of("{SimpleConomy} Vault UnHooked!",
                "{SimpleConomy} Saving account balances.")));
        assertNull(Bukkit.getServicesManager().load(Economy.class));
        startWithOp("Steve");
        assertTrue(server.console().contains("{SimpleConomy} Loading account balances."));
        assertEquals("Balance: $12.5", last("Steve", "/econ balance"));
    }

    @Test
    void bareEconListsTheCommandsAndOthersAreInvalidOrRefused() throws Exception {
        startWithOp("Steve");
        assertTrue(run("Steve", "/econ").contains("/econ add <player> <amount> - Add money to a players account."));
        assertEquals(List.of("{SimpleConomy} Invalid command!"), run("Steve", "/econ pay Steve 5"));
        // A line with no player name is typed by the console, which balance refuses because it
        // needs a player.
        server.line("/econ balance");
        assertTrue(server.console().contains("{SimpleConomy} only players can use that command."));
    }

    @Test
    void addRemoveAndSetReplyWithTheNewBalance() throws Exception {
        startWithOp("Steve");
        // Steve starts at 0: adding 5 gives 5.0, removing 2 gives 3.0, and set replaces 3.0 with
        // 7.25.
        assertEquals("{SimpleConomy} their new balance is $5.0", last("Steve", "/econ add Steve 5"));
        assertEquals("{SimpleConomy} their new balance is $3.0", last("Steve", "/econ remove Steve 2"));
        assertEquals("{SimpleConomy} their new balance is $7.25", last("Steve", "/econ set Steve 7.25"));
    }

    @Test
    void aWrongArgumentCountShowsTheUsageEvenWithoutPermission() throws Exception {
        start();
        server.line("join Steve");
        for (String command : List.of("add", "remove", "set")) {
            // The argument count is checked before permission: two arguments bring the usage to a
            // player without permission, three bring only the refusal.
            assertTrue(run("Steve", "/econ " + command + " Steve").contains(USAGE));
            assertEquals(List.of(NO_PERMISSION), run("Steve", "/econ " + command + " Steve 1"));
        }
    }

    @Test
    void anOfflineTargetOrAnAmountThatIsNotAWholeNumberChangesNothing() throws Exception {
        startWithOp("Steve");
        assertEquals(List.of(ERROR), run("Steve", "/econ add Alex 5"));
        // add refuses 2.5 while set takes 7.25 in addRemoveAndSetReplyWithTheNewBalance.
        assertEquals(List.of(ERROR), run("Steve", "/econ add Steve 2.5"));
        assertEquals(List.of(ERROR), run("Steve", "/econ set Steve five"));
        // None of the three failed commands changed the balance from 0.0.
        assertEquals("Balance: $0.0", last("Steve", "/econ balance"));
    }

    @Test
    void balanceOfAnotherNeedsBalanceOthers() throws Exception {
        start();
        server.line("join Steve");
        server.line("join Alex");
        server.line("perm Steve SimpleConomy2.econ.balance");
        assertEquals("Balance: $0.0", last("Steve", "/econ balance"));
        // The balance node alone lets Steve see only his own balance; the others node, granted
        // next, adds Alex's.
        assertEquals(NO_PERMISSION, last("Steve", "/econ balance Alex"));
        server.line("perm Steve SimpleConomy2.econ.balance.others");
        assertEquals("Alex's balance is $0.0", last("Steve", "/econ balance Alex"));
    }

    @Test
    void versionAndVersionCheck() throws Exception {
        File newest = new File(folder, "newest.txt");
        Files.writeString(newest.toPath(), "1.1");
        // Update_URL points at a local file holding 1.1 while plugin.yml says 1.0, so the check at
        // enable reports a newer version.
        startWith("    Update_URL: '" + newest.toURI() + "'\n");
        assertTrue(server.console().contains("{SimpleConomy} version 1.1 is out, you are running 1.0."));
        server.line("join Steve");
        // Without SimpleConomy2.version the command sends nothing at all, not even a refusal.
        assertEquals(List.of(), run("Steve", "/econ version"));
        server.line("perm Steve SimpleConomy2.version");
        assertTrue(run("Steve", "/econ version").contains("The current version of SimpleConomy is 1.0"));
        server.line("perm Steve SimpleConomy2.version.check");
        // The file changes after enable, and the check reads the address again on each call, so it
        // now reports 1.0 as newest.
        Files.writeString(newest.toPath(), "1.0");
        assertTrue(run("Steve", "/econ version check").contains("{SimpleConomy} you are running the newest version 1.0."));
    }

    @Test
    void anotherPluginSharesTheBalancesThroughTheServicesManager() throws Exception {
        startWithOp("Steve");
        Economy economy = Bukkit.getServicesManager().load(Economy.class);
        // Depositing 10 on 0 answers with 10.0; after withdrawing 4, /econ reads 6.0, and a set
        // through /econ is read back by Economy, so both go through one map.
        assertEquals(10.0, economy.depositPlayer(Bukkit.getPlayer("Steve"), 10).balance);
        economy.withdrawPlayer(Bukkit.getPlayer("Steve"), 4);
        assertEquals("Balance: $6.0", last("Steve", "/econ balance"));
        run("Steve", "/econ set Steve 1.5");
        assertEquals(1.5, economy.getBalance(Bukkit.getPlayer("Steve")));
    }

    @Test
    void joinWithMongoDBOffNeedsNoDatabase() throws Exception {
        start();
        server.line("join Steve");
        // The join handler must not fail with MongoDB off; a failing listener shows as a 'Could
        // not pass event' console line.
        assertTrue(server.console().stream().noneMatch(line -> line.contains("Could not pass event")));
    }

    @Test
    void withMongoDBJoinSetAndLoadingKeepTheDocumentsInStep() throws Exception {
        MongoServer mongo = new MongoServer(new MemoryBackend());
        String uri = "mongodb://127.0.0.1:" + mongo.bind().getPort();
        try (MongoClient client = new MongoClient(new MongoClientURI(uri))) {
            MongoCollection<Document> accounts = client.getDatabase("SimpleConomy").getCollection("accounts");
            String settings = "    MongoDB:\n      Using_MongoDB: true\n      MongoURI: '" + uri + "'\n"
                    + "      MongoDBName: SimpleConomy\n      MongoCollection: accounts\n";
            startWith(settings);
            server.line("join Steve");
            assertEquals(0.0, accounts.find(new Document("player", "Steve")).first().getDouble("balance"));
            server.line("op Steve");
            run("Steve", "/econ set Steve 7.5");
            // set writes through to the document at once, before any stop.
            assertEquals(7.5, accounts.find(new Document("player", "Steve")).first().getDouble("balance"));
            server.stop();
            accounts.updateOne(new Document("player", "Steve"), new Document("$set", new Document("balance", 1.0)));
            startWith(settings);
            // Loading on the second start writes the saved 7.5 back over the 1.0 set while
            // stopped, so the balances saved at disable win over the database.
            assertEquals(7.5, accounts.find(new Document("player", "Steve")).first().getDouble("balance"));
        } finally {
            mongo.shutdownNow();
        }
    }
}
