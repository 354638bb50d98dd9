// Part of the server stand-in (stubs/), not the real Bukkit API.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {

	private Material type;
	private int amount;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	/**
	 * Hands out a copy: a change takes effect only through setItemMeta.
	 */
	public ItemMeta getItemMeta() {
		return meta == null ? Bukkit.getItemFactory().getItemMeta(type) : meta.clone();
	}

	/**
	 * Always true; Bukkit returns false for meta that does not suit the type.
	 */
	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = itemMeta == null ? null : itemMeta.clone();
		return true;
	}

	/**
	 * Same type and equal meta; the amount does not count.
	 */
	public boolean isSimilar(ItemStack stack) {
		return stack != null && type == stack.type && Objects.equals(getItemMeta(), stack.getItemMeta());
	}

	@Override
	public ItemStack clone() {
		ItemStack stack = new ItemStack(type, amount);
		stack.setItemMeta(meta);
		return stack;
	}

	@Override
	public String toString() {
		return type + " x " + amount;
	}
}
