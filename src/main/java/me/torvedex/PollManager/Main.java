/*
 * Plugin entry point: onEnable sets the static field main before building PollManager, because its
 * constructor reads the config through it, then registers the listener and the /poll executor.
 */
package me.torvedex.PollManager;

import me.torvedex.PollManager.Commands.PollCommand;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	public static Main main;
	private PollManager pm;
	
	public void onEnable() {
		main = this;
		pm = new PollManager();
		Bukkit.getPluginManager().registerEvents(pm, this);
		getCommand("poll").setExecutor(new PollCommand());
	}

	public void onDisable() {
		
	}
	
	public PollManager getPollManager() {
		return pm;
	}

}
