// Part of the server stand-in (stubs/): a persistent data container, values kept by key.
package standin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class Data implements PersistentDataContainer {

	final Map<NamespacedKey, Object> values = new HashMap<>();

	@Override
	public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) {
		// Unlike the server, the value is kept as given with no conversion to its primitive type,
		// and a null value is stored rather than refused.
		values.put(key, type.getComplexType().cast(value));
	}

	@Override
	public <P, C> boolean has(NamespacedKey key, PersistentDataType<P, C> type) {
		return type.getComplexType().isInstance(values.get(key));
	}

	/**
	 * A value stored under another type is refused, as the server does.
	 */
	@Override
	public <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type) {
		Object value = values.get(key);
		if(value != null && !type.getComplexType().isInstance(value))
			throw new IllegalArgumentException(key + " holds a " + value.getClass().getSimpleName());
		return type.getComplexType().cast(value);
	}

	@Override
	public <P, C> C getOrDefault(NamespacedKey key, PersistentDataType<P, C> type, C defaultValue) {
		C value = get(key, type);
		return value == null ? defaultValue : value;
	}

	@Override
	public void remove(NamespacedKey key) {
		values.remove(key);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Data data && values.equals(data.values);
	}

	@Override
	public int hashCode() {
		return values.hashCode();
	}
}
