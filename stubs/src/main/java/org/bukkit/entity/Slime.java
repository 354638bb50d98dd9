// Part of the server stand-in (stubs/), not the real Bukkit API.
package org.bukkit.entity;

public interface Slime extends Mob {

	int getSize();

	void setSize(int size);
}
