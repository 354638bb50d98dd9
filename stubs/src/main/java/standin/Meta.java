// Part of the server stand-in (stubs/): an item's meta; two metas are equal when all they hold is.
package standin;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.ItemMeta;

public class Meta implements ItemMeta {

	private String name;
	private List<String> lore;
	private Map<Enchantment, Integer> enchants = new HashMap<>();
	private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
	private Data data = new Data();

	@Override
	public boolean hasDisplayName() {
		return name != null && !name.isEmpty();
	}

	@Override
	public String getDisplayName() {
		return name;
	}

	@Override
	public void setDisplayName(String name) {
		this.name = name;
	}

	@Override
	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<>(lore);
	}

	/**
	 * The restriction flag is ignored here: a level outside the enchantment's range is stored,
	 * where Bukkit refuses it and answers false.
	 */
	@Override
	public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
		return !Objects.equals(enchants.put(ench, level), level);
	}

	@Override
	public void addItemFlags(ItemFlag... itemFlags) {
		flags.addAll(List.of(itemFlags));
	}

	@Override
	public Data getPersistentDataContainer() {
		return data;
	}

	@Override
	public Meta clone() {
		Meta meta = new Meta();
		meta.name = name;
		meta.setLore(lore);
		meta.enchants.putAll(enchants);
		meta.flags.addAll(flags);
		meta.data.values.putAll(data.values);
		return meta;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Meta m && Objects.equals(name, m.name) && Objects.equals(lore, m.lore)
				&& enchants.equals(m.enchants) && flags.equals(m.flags) && data.equals(m.data);
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, lore, enchants, flags, data);
	}
}
