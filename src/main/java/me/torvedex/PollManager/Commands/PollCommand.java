/*
 * Handles the /poll command for players. The first argument picks answer, stats, close or create,
 * and each branch checks its own permission or argument count before handing the work to the
 * shared PollManager reached through Main.main. Console senders are turned away, and an empty or
 * short argument list shows the help text. Every path returns true, so Bukkit never prints the
 * command's usage message.
 */
package me.torvedex.PollManager.Commands;

import me.torvedex.PollManager.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PollCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if(cmd.getName().equalsIgnoreCase("poll")) {
			// The console gets a server log line instead of a chat reply.
			if(!(sender instanceof Player)) {
				Bukkit.getLogger().info("This can only be used by players");
				return true;
			}
			Player player = (Player) sender;
			if(args.length == 0) {
				help(player);
				return true;
			}
			if(args[0].equalsIgnoreCase("answer")) {
				if(args.length < 2) {
					help(player);
					return true;
				}
				String answer = args[1];
				// This only checks that a current-poll key exists; a closed poll is stored as
				// "None" and is rejected inside answerPoll.
				if(Main.main.getPollManager().isthereevenapolllol()) {
					Main.main.getPollManager().answerPoll(player, Main.main.getPollManager().getCurrentPoll(), answer);
				} else {
					player.sendMessage("§cThere is currently no poll going on!");
				}
				return true;
			}
			if(args[0].equalsIgnoreCase("stats")) {
				if(!player.hasPermission("pollmanager.stats")) {
					player.sendMessage("§2You do not have the permission to do this.");
					return true;
				}
				Main.main.getPollManager().displayPollResults(player);
				return true;
			}
			// There is no return here, so control reaches the create check, which cannot match,
			// and ends at the final return true.
			if(args[0].equalsIgnoreCase("close")) {
				if(!player.hasPermission("pollmanager.closepoll")) {
					player.sendMessage("§2You do not have the permission to do this.");
					return true;
				}
				Main.main.getPollManager().closePoll(player);
			}
			if(args[0].equalsIgnoreCase("create")) {
				if(!player.hasPermission("pollmanager.createpoll")) {
					player.sendMessage("§2You do not have the permission to do this.");
					return true;
				}
				// Create needs a name and an answer list; arguments after the third are ignored.
				if(args.length < 3) {
					help(player);
					return true;
				}
				String name = args[1];
				String answers = args[2];
				// Answers are comma separated, so "yes,no" gives two answers.
				// Underscores in the name become spaces, since command arguments are split on
				// spaces.
				Main.main.getPollManager().setPoll(name.replace("_", " "), answers.split(","));
				return true;
			}
		}
		return true;
	}

	/**
	 * Shown for an empty or too short argument list; it lists the admin commands whatever the
	 * player's permissions.
	 */
	public void help(Player player) {
		player.sendMessage("§8==========[ §aPolls Manager §r§8]==========");
		player.sendMessage("§aPlugin was made by §lexampledev");
		player.sendMessage("");
		player.sendMessage("§7Player Commands:");
		player.sendMessage("§a/poll answer <answer>");
		player.sendMessage("");
		player.sendMessage("§7Admin Commands:");
		player.sendMessage("§a/poll create <poll_name use space with _> <answers seperated by ,>");
		player.sendMessage("§o(Example: /poll create Do_you_enjoy_the_server yes,no)");
		player.sendMessage("§a/poll stats");
		player.sendMessage("§a/poll close");
	}
}
