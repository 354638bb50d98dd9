// Part of the server stand-in (stubs/), not the real Bukkit API.
package org.bukkit.util;

/**
 * As in the API since 1.20.2, it extends java.util.function.Consumer.
 */
public interface Consumer<T> extends java.util.function.Consumer<T> {

	@Override
	void accept(T t);
}
