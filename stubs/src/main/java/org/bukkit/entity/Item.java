// Part of the server stand-in (stubs/), not the real Bukkit API.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public interface Item extends Entity {

	ItemStack getItemStack();

	void setItemStack(ItemStack stack);
}
