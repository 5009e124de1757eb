/*
 * Keeps all poll state in the plugin config and saves after each change. polls.currentpoll names
 * the open poll and polls.polls holds recent names, while polls.<name> holds one vote count per
 * answer, the answers list and the answerd list of voter UUIDs. setPoll announces and stores a
 * poll and makes it current, answerPoll counts one vote per player, and closePoll stores "None".
 * The chat stats, inventory summary, join notice and optional timed reminder all read these same
 * keys.
 */
package me.torvedex.PollManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class PollManager implements Listener {

	/**
	 * Reads the reminder interval in seconds and writes -1 on first run, so the timer stays off
	 * until a positive value is set; 300 seconds gives 6000 ticks for both the first delay and the
	 * repeat period.
	 */
	public PollManager() {
		// Automatic notifier
		if(!Main.main.getConfig().contains("pollmanager.timetillnotify")) {
			Main.main.getConfig().set("pollmanager.timetillnotify", -1);
			Main.main.saveConfig();
		}
		int ticks = Main.main.getConfig().getInt("pollmanager.timetillnotify") * 20;
		if(ticks > 0) {
			new BukkitRunnable() {
				public void run() {
					// No reminder while no poll is open.
					if(!isthereevenapolllol() || getCurrentPoll().equalsIgnoreCase("None")) {
						return;
					}
					String pollName = getCurrentPoll();
					String answersText = "";
					List<String> answers = Main.main.getConfig().getStringList("polls." + pollName + ".answers");
					for(String answer : answers) {
						if(answersText.equalsIgnoreCase("")) {
							answersText = answer;
						} else {
							answersText = answersText + " " + answer;
						}
					}
					for(Player p : Bukkit.getOnlinePlayers()) {
						sendPollMessage(p, pollName, answersText.split(" "));
					}
				}
			}.runTaskTimer(Main.main, ticks, ticks);
		}
	}
	
	public void sendPollMessage(Player p, String poll_name, String[] answers) {
		p.sendMessage("§7⋙ §r");
		p.sendMessage("§7⋙ §a§lPOLL");
		p.sendMessage("§7⋙ §r" + poll_name);
		p.sendMessage("§7⋙ §r");
		for(String answer : answers) {
			p.sendMessage("§7⋙ §2/poll answer " + answer);
		}
		p.sendMessage("§7⋙ §r");
	}
	
	/**
	 * Broadcasts before storing, resets each listed answer's count to 0 and stores the answers
	 * list that answerPoll later uses to check votes.
	 */
	public void setPoll(String poll_name, String[] answers) {
		for(Player p : Bukkit.getOnlinePlayers()) {
			sendPollMessage(p, poll_name, answers);
		}
		List<String> answerList = new ArrayList<>();
		for(String answer : answers) {
			Main.main.getConfig().set("polls." + poll_name + "." + answer, 0);
			answerList.add(answer);
		}
		Main.main.getConfig().set("polls." + poll_name + ".answers", answerList);
		// A poll made again under an old name starts with no voters.
		Main.main.getConfig().set("polls." + poll_name + ".answerd", null);
		Main.main.saveConfig();
		if(!Main.main.getConfig().contains("polls.polls")) {
			List<String> polls = new ArrayList<>();
			Main.main.getConfig().set("polls.polls", polls);
			Main.main.saveConfig();
		}
		List<String> polls = Main.main.getConfig().getStringList("polls.polls");
		// Removing the name first keeps each name once and moves a repeated poll to the end. If 9
		// or more other names remain, the list is cleared and starts again with just this poll, so
		// it never holds more than 9 names, matching the 9 slots of the stats inventory.
		polls.remove(poll_name);
		if(polls.size() > 8) {
			polls.clear();
		}
		polls.add(poll_name);
		Main.main.getConfig().set("polls.polls", polls);
		Main.main.saveConfig();
		setCurrentPoll(poll_name);
	}
	
	public void answerPoll(Player player, String poll, String answer) {
		if(!isthereevenapolllol()) {
			return;
		}
		// closePoll keeps the key but stores "None", so both checks are needed to find an open
		// poll.
		if(getCurrentPoll().equalsIgnoreCase("None")) {
			return;
		}
		String uuid = player.getUniqueId().toString();
		List<String> pollAnswers = Main.main.getConfig().getStringList("polls." + poll + ".answers");
		// The answer must be in the stored list and have a count key; the list match is case
		// sensitive, so "Yes" does not count as "yes".
		if(!pollAnswers.contains(answer) || !Main.main.getConfig().contains("polls." + poll + "." + answer)) {
			player.sendMessage("§7⋙ §r§aYou must select an actual poll answer.");
			return;
		}
		if(!Main.main.getConfig().contains("polls." + poll + ".answerd")) {
			List<String> answered = new ArrayList<>();
			answered.add("hi");
			Main.main.getConfig().set("polls." + poll + ".answerd", answered);
			Main.main.saveConfig();
		}
		List<String> answered = Main.main.getConfig().getStringList("polls." + poll + ".answerd");
		if(answered.contains(uuid)) {
			player.sendMessage("§7⋙ §r§aYou have already answered this poll.");
			return;
		}
		// The voter is recorded and saved before the count rises, so a second /poll answer is
		// turned away at the check above.
		answered.add(uuid);
		Main.main.getConfig().set("polls." + poll + ".answerd", answered);
		Main.main.saveConfig();
		player.sendMessage("§7⋙ §r§aYou answered this poll!");
		int c = Main.main.getConfig().getInt("polls." + poll + "." + answer);
		c++;
		Main.main.getConfig().set("polls." + poll + "." + answer, c);
		Main.main.saveConfig();
		// showPollStats reads the current poll, which is the poll PollCommand passes here, so the
		// totals it shows include this vote.
		showPollStats(player);
	}
	
	/**
	 * Returns null until the first poll is created; displayPollResults treats that as an empty
	 * list.
	 */
	public List<String> getPolls() {
		if(Main.main.getConfig().contains("polls.polls")) {
			return Main.main.getConfig().getStringList("polls.polls");
		}
		return null;
	}
	
	/**
	 * Stores the name "None" rather than removing the key; the answer, join and reminder paths
	 * treat that name as no open poll.
	 */
	public void closePoll(Player player) {
		setCurrentPoll("None");
		player.sendMessage("§2Poll closed.");
	}
	
	public void showPollStats(Player player) {
		player.sendMessage("§7⋙ §a");
		player.sendMessage("§7⋙ §2§lCURRENT STATISTICS §r§a§lfor " + getCurrentPoll());
		player.sendMessage("§7⋙ §a");
		player.sendMessage("§7⋙ §a§lStatistics:");
		String poll = getCurrentPoll();
		List<String> answers = Main.main.getConfig().getStringList("polls." + poll + ".answers");
		int total = 0;
		for(String answer : answers) {
			total = total + Main.main.getConfig().getInt("polls." + poll + "." + answer);
		}
		for(String answer : answers) {
			int votes = Main.main.getConfig().getInt("polls." + poll + "." + answer);
			// Integer division rounds down: 1 vote of 3 shows 33%, so the shown percentages can
			// add up to less than 100.
			int percent = votes * 100 / total;
			player.sendMessage("§7⋙ §2" + answer + ": §f" + percent + "%");
		}
		player.sendMessage("§7⋙ §a");
	}
	
	
	public void displayPollResults(Player player) {
		// A single 9-slot inventory titled "Poll Statistics"; the click handler cancels clicks by
		// this title, so the paper items cannot be taken.
		Inventory inv = Bukkit.createInventory(null, 9, "Poll Statistics");
		List<String> polls = getPolls();
		if(polls == null) {
			polls = new ArrayList<>();
		}
		for(String poll : polls) {
			ItemStack stack = new ItemStack(Material.PAPER);
			ItemMeta meta = stack.getItemMeta();
			ArrayList<String> lore = new ArrayList<>();
			List<String> answers = Main.main.getConfig().getStringList("polls." + poll + ".answers");
			int total = 0;
			for(String answer : answers) {
				total = total + Main.main.getConfig().getInt("polls." + poll + "." + answer);
			}
			meta.setDisplayName("§a§l" + poll + " (Total Answers: " + total + ")");
			lore.add("");
			lore.add("§a§lResults");
			if(total > 0) {
				for(String answer : answers) {
					int votes = Main.main.getConfig().getInt("polls." + poll + "." + answer);
					int percent = (votes * 100) / total;
					lore.add("§2" + answer + ": §f" + percent + "%");
				}
			} else {
				lore.add("§cNo one has answered");
			}
			meta.setLore(lore);
			stack.setItemMeta(meta);
			inv.addItem(stack);
		}
		player.openInventory(inv);
	}
	
	public boolean isthereevenapolllol() {
		return Main.main.getConfig().contains("polls.currentpoll");
	}
	
	public void setCurrentPoll(String poll_name) {
		Main.main.getConfig().set("polls.currentpoll", poll_name);
		Main.main.saveConfig();
	}
	
	public String getCurrentPoll() {
		return Main.main.getConfig().getString("polls.currentpoll");
	}
	
	public boolean pollExists(String poll_name) {
		return Main.main.getConfig().contains("polls." + poll_name);
	}
	
	/**
	 * Returns true when the player may still vote: there is no current poll key, no answerd list
	 * yet, or the UUID is not on the list.
	 */
	public boolean playerAnswered(Player player) {
		if(isthereevenapolllol()) {
			String poll = getCurrentPoll();
			if(Main.main.getConfig().contains("polls." + poll + ".answerd")) {
				List<String> answered = Main.main.getConfig().getStringList("polls." + poll + ".answerd");
				return !answered.contains(player.getUniqueId().toString());
			} else {
				return true;
			}
		} else {
			return true;
		}
	}
	
	/**
	 * Builds nine decimal digits one by one as text, so leading zeros are kept, as in "042913857".
	 */
	public String generateRandomID() {
		String s = "";
		for(int i = 0; i < 9; i++) {
			s = s + new Random().nextInt(10);
		}
		return s;
	}
	
	@EventHandler
	public void join(PlayerJoinEvent e) {
		Player player = e.getPlayer();
		if(isthereevenapolllol()) {
			if(getCurrentPoll().equalsIgnoreCase("None")) {
				return;
			}
			player.sendMessage("§a§lPOLL!");
			player.sendMessage(getCurrentPoll());
			player.sendMessage("");
			for(String s : Main.main.getConfig().getStringList("polls." + getCurrentPoll() + ".answers")) {
				player.sendMessage("§2/poll answer " + s);
			}
			player.sendMessage("");
		}
	}
	
	@EventHandler
	public void inventory(InventoryClickEvent e) {
		if(e.getInventory().getTitle().equalsIgnoreCase("Poll Statistics")) {
			e.setCancelled(true);
		}
	}
	
}
