package mc.rellox.mobbundle.entities;

/**
 * Defines different types of entity stacking behavior
 */
public enum StackingType {

	ALL,
	SPAWNER,
	NATURAL;
	
	/**
	 * Converts string to StackingType
	 * 
	 * @param name Type name
	 * @return StackingType enum value or ALL if not found
	 */
	public static StackingType of(String name) {
		// Upper-casing makes the match case-insensitive. Unknown or null names fall back to ALL.
		try {
			return StackingType.valueOf(name.toUpperCase());
		}
		catch(Exception e) {
			return StackingType.ALL;
		}
	}
}
