// Part of the server stand-in (stubs/), not the real Bukkit API.
package org.bukkit.entity;

public interface Tameable extends Ageable {

	boolean isTamed();

	void setTamed(boolean tame);
}
