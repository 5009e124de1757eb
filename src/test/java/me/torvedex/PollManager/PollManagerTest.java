/*
 * JUnit tests that drive the PollManager plug-in through the console stub. Each test first calls
 * Bukkit.start on its own temporary folder, then types console lines through send, then checks the
 * printed output, the plug-in's config and its PollManager. Stopping and starting again on the
 * same folder exercises state that config.yml carries across a restart.
 */
package me.torvedex.PollManager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the plug-in in the stand-in server, each test in a fresh server folder. */
class PollManagerTest {

	/**
	 * JUnit gives each test a new empty folder, so a config.yml written by one test never reaches
	 * another; Bukkit.start resets players and tasks but not files.
	 */
	@TempDir
	File folder;

	/** Types the console lines and returns what the server printed. */
	private String send(String... lines) throws Exception {
		// The stub prints every chat message, opened inventory and click outcome to standard
		// output, so capturing System.out captures everything the server showed.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			for(String line : lines) {
				Bukkit.handle(line);
			}
		} finally {
			// Restoring in finally keeps a failing line from leaving later test output captured.
			System.setOut(out);
		}
		// Decoding with the same UTF-8 the capturing stream wrote keeps characters such as § and ⋙
		// intact.
		return new String(printed.toByteArray(), StandardCharsets.UTF_8);
	}

	@Test
	void startWritesSettingAndPollReachesExecutor() throws Exception {
		// start must run before any send, because handle dispatches through the plugin manager and
		// plug-in that start creates.
		Bukkit.start(folder);
		String config = new String(Files.readAllBytes(new File(folder, "plugins/PollManager/config.yml").toPath()), StandardCharsets.UTF_8);
		assertTrue(config.contains("timetillnotify: -1"));
		assertTrue(send("join ann", "ann /poll").contains("ann: §aPlugin was made by"));
	}

	@Test
	void create() throws Exception {
		Bukkit.start(folder);
		// The underscore in Best_colour shows as a space in the poll's title; only ann is op, and
		// the stub grants permissions only to ops.
		String shown = send("join ann op", "join bob", "ann /poll create Best_colour red,blue");
		assertTrue(shown.contains("bob: §7⋙ §rBest colour\nbob: §7⋙ §r\nbob: §7⋙ §2/poll answer red\nbob: §7⋙ §2/poll answer blue\n"));
		assertEquals("bob: §2You do not have the permission to do this.\n", send("bob /poll create Other a,b"));
		assertFalse(Main.main.getPollManager().pollExists("Other"));
		// A create with a title but no answers prints the usage line instead of creating a poll.
		assertTrue(send("ann /poll create Only").contains("ann: §a/poll create"));
	}

	@Test
	void answer() throws Exception {
		Bukkit.start(folder);
		assertEquals("bob: §cThere is currently no poll going on!\n", send("join bob", "bob /poll answer red"));
		send("join ann op", "ann /poll create Best_colour red,blue");
		assertTrue(send("bob /poll answer red").contains("bob: §7⋙ §2red: §f100%"));
		assertTrue(send("bob /poll answer blue").contains("You have already answered this poll."));
		assertTrue(send("ann /poll answer green").contains("You must select an actual poll answer."));
		send("ann /poll close");
		// After close, answering prints nothing, yet the counts stay in the config under
		// "polls.<title>.<answer>".
		assertEquals("", send("ann /poll answer blue"));
		assertEquals(1, Main.main.getConfig().getInt("polls.Best colour.red"));
		assertEquals(0, Main.main.getConfig().getInt("polls.Best colour.blue"));
	}

	@Test
	void stats() throws Exception {
		Bukkit.start(folder);
		send("join ann op", "join bob", "join cy", "ann /poll create Q a,b", "ann /poll answer a", "bob /poll answer b", "cy /poll answer b", "ann /poll create Empty x");
		// Percentages are cut down, not rounded: a has 1 of 3 answers, 100/3 gives 33, and b has 2
		// of 3, giving 66.
		assertEquals("ann opens Poll Statistics\n"
				+ "ann sees PAPER §a§lQ (Total Answers: 3) [, §a§lResults, §2a: §f33%, §2b: §f66%]\n"
				+ "ann sees PAPER §a§lEmpty (Total Answers: 0) [, §a§lResults, §cNo one has answered]\n", send("ann /poll stats"));
		assertEquals("bob: §2You do not have the permission to do this.\n", send("bob /poll stats"));
		// Creates P3 to P10, eight polls; afterwards getPolls lists only the last one.
		for(int i = 3; i <= 10; i++) {
			send("ann /poll create P" + i + " a");
		}
		assertEquals(Collections.singletonList("P10"), Main.main.getPollManager().getPolls());
	}

	@Test
	void closeAndJoin() throws Exception {
		Bukkit.start(folder);
		send("join ann op", "ann /poll create Best_colour red,blue");
		// A player joining while a poll is open is shown the poll; after close, a join prints
		// nothing.
		assertTrue(send("join bob").startsWith("bob: §a§lPOLL!\nbob: Best colour\n"));
		assertEquals("ann: §2Poll closed.\n", send("ann /poll close"));
		assertEquals("", send("join cy"));
	}

	@Test
	void consoleAnswersNoPlayer() throws Exception {
		Bukkit.start(folder);
		// The console is not a Player, so the command prints nothing and leaves no poll.
		assertEquals("", send("join ann op", "/poll create Best_colour red,blue"));
		assertNull(Main.main.getPollManager().getPolls());
	}

	@Test
	void clickCancelledOnlyInResultsView() throws Exception {
		Bukkit.start(folder);
		assertTrue(send("join ann op", "ann /poll stats", "click ann").endsWith("ann's click was cancelled\n"));
		// Replacing the stats view with a plain chest shows that the listener cancels clicks by
		// which inventory is open, not every click.
		Bukkit.getOnlinePlayers().iterator().next().openInventory(Bukkit.createInventory(null, 9, "Chest"));
		assertEquals("ann's click went through\n", send("click ann"));
	}

	@Test
	void reminder() throws Exception {
		File config = new File(folder, "plugins/PollManager/config.yml");
		config.getParentFile().mkdirs();
		// Reminders every 300 seconds; handle turns "wait" seconds into ticks at 20 a second, so
		// 300 s is 6000 ticks.
		Files.write(config.toPath(), "pollmanager:\n  timetillnotify: 300\n".getBytes(StandardCharsets.UTF_8));
		Bukkit.start(folder);
		assertEquals("", send("join ann op", "wait 300"));
		send("ann /poll create Best_colour red,blue");
		// The first reminder comes 300 seconds after the poll is created: 299 seconds stay silent,
		// and the next second prints it.
		assertEquals("", send("wait 299"));
		assertTrue(send("wait 1").contains("ann: §7⋙ §rBest colour\n"));
		send("ann /poll close");
		assertEquals("", send("wait 300"));
		// With -1 saved and the server restarted, no reminder prints within 600 seconds.
		Main.main.getConfig().set("pollmanager.timetillnotify", -1);
		Main.main.saveConfig();
		Bukkit.stop();
		Bukkit.start(folder);
		assertEquals("", send("join ann op", "wait 600"));
	}

	@Test
	void pollsSurviveRestart() throws Exception {
		Bukkit.start(folder);
		send("join ann op", "ann /poll create Best_colour red,blue", "ann /poll answer red");
		Bukkit.stop();
		Bukkit.start(folder);
		// The answer survives the restart because the stub's player id is derived from the name,
		// so ann gets the same id again.
		assertTrue(send("join ann", "ann /poll answer red").contains("You have already answered this poll."));
		assertEquals(1, Main.main.getConfig().getInt("polls.Best colour.red"));
	}

	@Test
	void callsForOtherPlugins() throws Exception {
		Bukkit.start(folder);
		PollManager pm = Main.main.getPollManager();
		assertNull(pm.getPolls());
		send("join ann op", "ann /poll create Best_colour red,blue");
		Player ann = Bukkit.getOnlinePlayers().iterator().next();
		assertTrue(pm.pollExists("Best colour"));
		assertTrue(pm.playerAnswered(ann));
		send("ann /poll answer red");
		assertFalse(pm.playerAnswered(ann));
		// generateRandomID gives exactly nine digits.
		assertTrue(pm.generateRandomID().matches("[0-9]{9}"));
	}
}
