// Stand-in for the Bukkit server and its console, not the real server: it loads the plug-in that
// plugin.yml names and hands it commands, events and ticks.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {

	private static final Map<String, Player> players = new LinkedHashMap<>();
	private static final CommandSender console = new CommandSender() {
	};
	private static PluginManager pluginManager;
	private static JavaPlugin plugin;

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static Logger getLogger() {
		return Logger.getLogger("Minecraft");
	}

	public static Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	/**
	 * The holder argument is ignored here, whereas Bukkit keeps it as the new inventory's holder.
	 */
	public static Inventory createInventory(Object holder, int size, String title) {
		return new Inventory(size, title);
	}

	/** Enables the plug-in with its data folder in folder/plugins. */
	public static void start(File folder) throws ReflectiveOperationException {
		players.clear();
		BukkitRunnable.cancelAll();
		pluginManager = new PluginManager();
		Map<String, Object> description = new Yaml().load(Bukkit.class.getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(folder, "plugins/" + description.get("name")), ((Map<String, ?>) description.get("commands")).keySet());
		plugin.onEnable();
	}

	public static void stop() {
		plugin.onDisable();
	}

	/**
	 * Carries out one console line: "join NAME [op]", "NAME /COMMAND ARGS", "/COMMAND ARGS" from the
	 * console, "click NAME" or "wait SECONDS".
	 */
	public static void handle(String line) {
		String[] words = line.trim().split(" +");
		if(words[0].equals("join")) {
			Player player = new Player(words[1], words.length > 2 && words[2].equals("op"));
			players.put(player.getName(), player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
		} else if(words[0].equals("click")) {
			InventoryClickEvent event = new InventoryClickEvent(players.get(words[1]).getOpenInventory());
			pluginManager.callEvent(event);
			System.out.println(words[1] + "'s click " + (event.isCancelled() ? "was cancelled" : "went through"));
		} else if(words[0].equals("wait")) {
			BukkitRunnable.tick(Long.parseLong(words[1]) * 20);
		} else {
			int at = words[0].startsWith("/") ? 0 : 1;
			CommandSender sender = at == 0 ? console : players.get(words[0]);
			String label = words[at].substring(1);
			Command command = plugin.getCommand(label);
			if(sender == null || command == null) {
				System.out.println("Unknown player or command: " + line);
			} else {
				command.execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
			}
		}
	}

	/** The server's console: reads lines until "stop" or the end of input. */
	public static void main(String[] args) throws Exception {
		start(new File("."));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for(String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				if(!line.trim().isEmpty()) {
					handle(line);
				}
			} catch(RuntimeException e) {
				e.printStackTrace();
			}
		}
		stop();
	}
}
