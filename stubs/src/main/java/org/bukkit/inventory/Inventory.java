// Stand-in for the Bukkit API, not the real server.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

/** A titled inventory of a fixed number of slots. */
public class Inventory {

	private final int size;
	private final String title;
	private final List<ItemStack> items = new ArrayList<>();

	public Inventory(int size, String title) {
		this.size = size;
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public List<ItemStack> getContents() {
		return items;
	}

	/** Puts the item in the first free slot; with none free it is left out. */
	public void addItem(ItemStack item) {
		if(items.size() < size) {
			items.add(item);
		}
	}
}
