/*
 * Checks EconomyMain from outside with the same helpers as the SimpleConomy tests, except that the
 * only config.yml ever written holds an Update_URL. Tests follow accounts as join creates them,
 * balances through /econ replies and Vault's Economy, and their survival across a stop and start
 * in one folder.
 */
package me.dortanor.simpleconomy2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Runs EconomyMain in the stand-in server, as a server loads the plugin, and types its jobs at the
 * console.
 */
class EconomyMainTest {

	private static final String ERROR = "{SimpleConomy} An error has occurred.";
	private static final String NO_PERMISSION = "{SimpleConomy} you do not have permission to access that command.";

	@TempDir
	File folder;

	private StandInServer server;

	private void start() throws Exception {
		server = new StandInServer(folder, new File("target/classes").toURI().toURL());
		server.start();
	}

	// Starts with config.yml's Update_URL pointing at a file that holds the newest version
	private void startWithNewestVersion(String newest) throws Exception {
		File version = new File(folder, "newest.txt");
		Files.writeString(version.toPath(), newest);
		File config = new File(folder, "plugins/SimpleConomy2/config.yml");
		config.getParentFile().mkdirs();
		// Update_URL points at the newest.txt written just above, so the version check reads a
		// local file.
		Files.writeString(config.toPath(), "SimpleConomy:\n  Settings:\n    Update_URL: '" + version.toURI() + "'\n");
		start();
	}

	// What the player is sent for one command
	private List<String> run(String player, String command) {
		int before = server.messages(player).size();
		server.line(player + " " + command);
		List<String> messages = server.messages(player);
		// Only the replies to this command: the count taken before it skips earlier messages, and
		// the copy outlives the subList view.
		return List.copyOf(messages.subList(before, messages.size()));
	}

	private String last(String player, String command) {
		List<String> replies = run(player, command);
		return replies.isEmpty() ? null : replies.get(replies.size() - 1);
	}

	@Test
	void enableRegistersTheEconomyAndDisableUnregistersIt() throws Exception {
		start();
		assertTrue(server.console().contains("{SimpleConomy} Vault Hooked!"));
		assertTrue(server.console().contains("{SimpleConomy} the version check could not be made."));
		assertNotNull(Bukkit.getServicesManager().load(Economy.class));
		server.stop();
		assertTrue(server.console().contains("{SimpleConomy} Vault UnHooked!"));
		assertNull(Bukkit.getServicesManager().load(Economy.class));
		// The test never writes config.yml, so its presence after stop shows the plugin made it.
		assertTrue(new File(folder, "plugins/SimpleConomy2/config.yml").exists());
	}

	@Test
	void joinCreatesAnAccountOnlyTheFirstTime() throws Exception {
		start();
		server.line("join Steve");
		server.line("join Steve");
		assertTrue(server.console().contains("{SimpleConomy} created Steve's account."));
		// The second join of Steve finds the account the first one made.
		assertTrue(server.console().contains("{SimpleConomy} Steve's account is already created."));
	}

	@Test
	void addRemoveAndSetReplyWithTheNewBalance() throws Exception {
		start();
		server.line("join Steve");
		server.line("op Steve");
		// From 0: adding 5 gives 5.0, removing 2 gives 3.0, and set replaces it with 7.25.
		assertEquals("{SimpleConomy} their new balance is $5.0", last("Steve", "/econ add Steve 5"));
		assertEquals("{SimpleConomy} their new balance is $3.0", last("Steve", "/econ remove Steve 2"));
		assertEquals("{SimpleConomy} their new balance is $7.25", last("Steve", "/econ set Steve 7.25"));
	}

	@Test
	void balanceOfAnotherNeedsBalanceOthers() throws Exception {
		start();
		server.line("join Steve");
		server.line("join Alex");
		server.line("perm Steve SimpleConomy2.econ.balance");
		assertEquals("Balance: $0.0", last("Steve", "/econ balance"));
		// The balance node covers only Steve's own balance; Alex's needs the others node granted
		// next.
		assertEquals(NO_PERMISSION, last("Steve", "/econ balance Alex"));
		server.line("perm Steve SimpleConomy2.econ.balance.others");
		assertEquals("Alex's balance is $0.0", last("Steve", "/econ balance Alex"));
	}

	@Test
	void helpListsTheCommands() throws Exception {
		start();
		server.line("join Steve");
		List<String> help = run("Steve", "/econ help");
		assertTrue(help.containsAll(List.of("/econ add <player> <amount>", "/econ remove <player> <amount>",
				"/econ set <player> <amount>", "/econ balance [player]", "/econ version [check]")));
	}

	@Test
	void versionAndVersionCheck() throws Exception {
		startWithNewestVersion("1.1");
		assertTrue(server.console().contains("{SimpleConomy} version 1.1 is out, you are running 1.0."));
		server.line("join Steve");
		// This single node lets Steve run both version and version check.
		server.line("perm Steve SimpleConomy2.econ.versioncheck");
		assertTrue(run("Steve", "/econ version").contains("The current version of SimpleConomy is 1.0"));
		assertEquals("{SimpleConomy} version 1.1 is out, you are running 1.0.", last("Steve", "/econ version check"));
		// Rewriting the file changes the next check's answer, since each check reads the address
		// again.
		Files.writeString(new File(folder, "newest.txt").toPath(), "1.0");
		assertEquals("{SimpleConomy} you are running the newest version 1.0.", last("Steve", "/econ version check"));
	}

	@Test
	void accountsAndBalancesSurviveARestart() throws Exception {
		start();
		server.line("join Steve");
		server.line("op Steve");
		run("Steve", "/econ set Steve 2.5");
		server.stop();
		start();
		server.line("join Steve");
		server.line("op Steve");
		// After the restart Steve's account is found, and his balance of 2.5 is loaded back.
		assertTrue(server.console().contains("{SimpleConomy} Steve's account is already created."));
		assertEquals("Balance: $2.5", last("Steve", "/econ balance"));
	}

	@Test
	void anotherPluginSharesTheBalancesThroughTheServicesManager() throws Exception {
		start();
		server.line("join Steve");
		server.line("op Steve");
		Economy economy = Bukkit.getServicesManager().load(Economy.class);
		// Depositing 10 on 0 answers 10.0; withdrawing 4 leaves 6.0 for /econ, and a set through
		// /econ is what Economy reads next, so both share EconomyMain's accounts.
		assertEquals(10.0, economy.depositPlayer(Bukkit.getPlayer("Steve"), 10).balance);
		economy.withdrawPlayer(Bukkit.getPlayer("Steve"), 4);
		assertEquals("Balance: $6.0", last("Steve", "/econ balance"));
		run("Steve", "/econ set Steve 1.5");
		assertEquals(1.5, economy.getBalance(Bukkit.getPlayer("Steve")));
	}

	@Test
	void changingABalanceNeedsItsPermission() throws Exception {
		start();
		server.line("join Steve");
		for (String command : List.of("add", "remove", "set")) {
			// Steve joined but was never opped or granted a node, so each of the three commands is
			// refused with that single line.
			assertEquals(List.of(NO_PERMISSION), run("Steve", "/econ " + command + " Steve 1"));
		}
	}

	@Test
	void anOfflineTargetOrAnAmountThatIsNotANumberChangesNothing() throws Exception {
		start();
		server.line("join Steve");
		server.line("op Steve");
		// Alex never joined, so the target is offline.
		assertEquals(List.of(ERROR), run("Steve", "/econ add Alex 5"));
		// five is not a number and 2.5.1 does not parse either, while 7.25 is accepted elsewhere,
		// so decimals themselves are allowed here.
		assertEquals(List.of(ERROR), run("Steve", "/econ add Steve five"));
		assertEquals(List.of(ERROR), run("Steve", "/econ set Steve 2.5.1"));
		// None of the failed commands changed the balance from 0.0.
		assertEquals("Balance: $0.0", last("Steve", "/econ balance"));
	}
}
