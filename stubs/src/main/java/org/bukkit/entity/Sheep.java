// Part of the server stand-in (stubs/), not the real Bukkit API.
package org.bukkit.entity;

import org.bukkit.material.Colorable;

public interface Sheep extends Ageable, Colorable {
}
