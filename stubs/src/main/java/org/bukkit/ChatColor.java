// Part of the server stand-in (stubs/), not the real Bukkit API.
package org.bukkit;

public enum ChatColor {

	/**
	 * Eight colours only; Bukkit's enum has sixteen plus formats.
	 */
	DARK_GREEN('2'), DARK_RED('4'), GOLD('6'), GRAY('7'), DARK_GRAY('8'), AQUA('b'), RED('c'), YELLOW('e');

	public static final char COLOR_CHAR = '\u00A7';

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "" + COLOR_CHAR + code;
	}

	/**
	 * Replaces altColorChar with the colour character where a colour or format code follows it,
	 * and lowers that code.
	 */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		char[] b = textToTranslate.toCharArray();
		for(int i = 0; i < b.length - 1; i++)
			if(b[i] == altColorChar && "0123456789AaBbCcDdEeFfKkLlMmNnOoRrXx".indexOf(b[i + 1]) > -1) {
				b[i] = COLOR_CHAR;
				b[i + 1] = Character.toLowerCase(b[i + 1]);
			}
		return new String(b);
	}
}
