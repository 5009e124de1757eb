// Stand-in for the Bukkit API, not the real server.
package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;

/** A click in an open inventory; a cancelled click moves no item. */
public class InventoryClickEvent {

	private final Inventory inventory;
	private boolean cancelled;

	public InventoryClickEvent(Inventory inventory) {
		this.inventory = inventory;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
