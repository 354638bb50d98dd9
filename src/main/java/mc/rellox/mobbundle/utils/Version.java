package mc.rellox.mobbundle.utils;

import org.bukkit.Bukkit;

/**
 * The running server's version, resolved once from its Bukkit version.
 */
public final class Version {

	/**
	 * Null on a server version this plugin does not support.
	 */
	public static final Version version = of(Bukkit.getBukkitVersion());
	
	private final VersionType type;
	
	private Version(VersionType type) {
		this.type = type;
	}
	
	/**
	 * True when the running version is the given one or newer.
	 */
	public boolean high(VersionType type) {
		// Compares by the declaration order of VersionType, so releases must stay listed oldest
		// first.
		return this.type.compareTo(type) >= 0;
	}
	
	/**
	 * Reads "1.20.4-R0.1-SNAPSHOT" as v_20_4; a release without a patch number is patch 0.
	 */
	private static Version of(String bukkit) {
		String[] parts = bukkit.split("-")[0].split("\\.");
		try {
			// A release missing from VersionType, such as 1.8.8 read as v_8_8, makes valueOf throw
			// and gives null.
			return new Version(VersionType.valueOf("v_" + parts[1] + "_" + (parts.length > 2 ? parts[2] : "0")));
		} catch(Exception e) {
			return null;
		}
	}
	
	/**
	 * The supported releases, oldest first.
	 */
	public enum VersionType {
		v_14_0, v_14_1, v_14_2, v_14_3, v_14_4,
		v_15_0, v_15_1, v_15_2,
		v_16_1, v_16_2, v_16_3, v_16_4, v_16_5,
		v_17_0, v_17_1,
		v_18_0, v_18_1, v_18_2,
		v_19_0, v_19_1, v_19_2, v_19_3, v_19_4,
		v_20_0, v_20_1, v_20_2, v_20_3, v_20_4;
	}
}
