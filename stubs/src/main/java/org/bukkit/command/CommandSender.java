// Stand-in for the Bukkit API, not the real server.
package org.bukkit.command;

/** Whoever types a command: a player, or the server console. */
public interface CommandSender {
}
