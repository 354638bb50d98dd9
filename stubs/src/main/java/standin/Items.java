// Part of the server stand-in (stubs/): a player's inventory, 36 storage slots, slot 0 in the main hand, nothing in the off hand.
package standin;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Items implements PlayerInventory {

	private final ItemStack[] slots = new ItemStack[36];

	@Override
	public ItemStack getItem(int index) {
		return slots[index];
	}

	@Override
	public void setItem(int index, ItemStack item) {
		slots[index] = item;
	}

	/**
	 * Each item goes into the first empty slot; what finds none is handed back by its index.
	 */
	@Override
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for(int i = 0; i < items.length; i++) {
			// A stack never merges into one of the same item here, as Bukkit's addItem does.
			int slot = Arrays.asList(slots).indexOf(null);
			if(slot < 0) left.put(i, items[i]);
			else slots[slot] = items[i];
		}
		return left;
	}

	@Override
	public ItemStack getItemInMainHand() {
		return slots[0] == null ? new ItemStack(Material.AIR) : slots[0];
	}

	@Override
	public ItemStack getItemInOffHand() {
		return new ItemStack(Material.AIR);
	}

	@Override
	public void clear() {
		Arrays.fill(slots, null);
	}
}
