// Part of the server stand-in (stubs/), not the real Bukkit API.
package org.bukkit;

public enum Sound {
	BLOCK_NOTE_BLOCK_CHIME
}
