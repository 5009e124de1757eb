// Stand-in for the Bukkit API, not the real server.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** An online player. What the player receives or opens is printed with the player's name. */
public class Player implements CommandSender {

	private final String name;
	private final boolean op;
	private Inventory openInventory;

	public Player(String name, boolean op) {
		this.name = name;
		this.op = op;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		System.out.println(name + ": " + message);
	}

	/** No permission is declared, so each defaults to operators. */
	public boolean hasPermission(String permission) {
		return op;
	}

	/** The same name gives the same id after a restart. */
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
	}

	public Inventory getOpenInventory() {
		return openInventory;
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
		System.out.println(name + " opens " + inventory.getTitle());
		for(ItemStack item : inventory.getContents()) {
			System.out.println(name + " sees " + item.getType() + " " + item.getItemMeta().getDisplayName() + " " + item.getItemMeta().getLore());
		}
	}
}
