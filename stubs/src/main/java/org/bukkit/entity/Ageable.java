// Part of the server stand-in (stubs/), not the real Bukkit API.
package org.bukkit.entity;

public interface Ageable extends Mob {

	boolean isAdult();

	void setAdult();

	void setBaby();
}
