package me.torvedex.PollManager;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the plug-in in the stand-in server, each test in a fresh server folder. */
class PollManagerTest {

	@TempDir
	File folder;

	/** Types the console lines and returns what the server printed. */
	private String send(String... lines) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			for(String line : lines) {
				Bukkit.handle(line);
			}
		} finally {
			System.setOut(out);
		}
		return new String(printed.toByteArray(), StandardCharsets.UTF_8);
	}

	@Test
	void startWritesSettingAndPollReachesExecutor() throws Exception {
		Bukkit.start(folder);
		String config = new String(Files.readAllBytes(new File(folder, "plugins/PollManager/config.yml").toPath()), StandardCharsets.UTF_8);
		assertTrue(config.contains("timetillnotify: -1"));
		assertTrue(send("join ann", "ann /poll").contains("ann: §aPlugin was made by"));
	}
}
