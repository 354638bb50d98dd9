// Part of the server stand-in (stubs/), not the real Bukkit API.
package org.bukkit.inventory;

import java.util.HashMap;

public interface PlayerInventory {

	ItemStack getItem(int index);

	void setItem(int index, ItemStack item);

	HashMap<Integer, ItemStack> addItem(ItemStack... items);

	ItemStack getItemInMainHand();

	ItemStack getItemInOffHand();

	void clear();
}
