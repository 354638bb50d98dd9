// Part of the server stand-in (stubs/), not the real Bukkit API.
package org.bukkit.entity;

public enum EntityType {

	ARMOR_STAND(ArmorStand.class),
	CAVE_SPIDER(CaveSpider.class),
	CHICKEN(Chicken.class),
	CREEPER(Creeper.class),
	DROPPED_ITEM(Item.class),
	ENDER_DRAGON(EnderDragon.class),
	LIGHTNING(LightningStrike.class),
	PLAYER(Player.class),
	SHEEP(Sheep.class),
	SLIME(Slime.class),
	WOLF(Wolf.class);

	private final Class<? extends Entity> clazz;

	EntityType(Class<? extends Entity> clazz) {
		this.clazz = clazz;
	}

	public Class<? extends Entity> getEntityClass() {
		return clazz;
	}
}
