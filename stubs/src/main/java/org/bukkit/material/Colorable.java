// Part of the server stand-in (stubs/), not the real Bukkit API.
package org.bukkit.material;

import org.bukkit.DyeColor;

public interface Colorable {

	DyeColor getColor();

	void setColor(DyeColor color);
}
