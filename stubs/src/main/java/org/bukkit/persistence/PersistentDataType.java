// Part of the server stand-in (stubs/), not the real Bukkit API.
package org.bukkit.persistence;

public interface PersistentDataType<P, C> {

	PersistentDataType<Byte, Byte> BYTE = () -> Byte.class;
	PersistentDataType<Integer, Integer> INTEGER = () -> Integer.class;

	Class<C> getComplexType();
}
