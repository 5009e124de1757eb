// Stand-in for the Bukkit API, written from the plug-in's calls; not the real server.
package org.bukkit.command;

/** Whoever types a command: a player, or the server console. */
public interface CommandSender {
}
