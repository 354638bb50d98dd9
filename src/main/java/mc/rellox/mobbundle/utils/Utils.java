/*
 * Static helpers: parsing entity types and numbers without exceptions, mapping a dye colour to a
 * wool stack, handing a player an item only when they hold nothing similar, and an asynchronous
 * update check. Each failed parse is turned into a null or false result instead of being thrown.
 */
package mc.rellox.mobbundle.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Random;
import java.util.Scanner;
import java.util.function.Consumer;

import mc.rellox.mobbundle.MobBundle;

import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scheduler.BukkitRunnable;

public final class Utils
{
	/**
	 * Shared Random instance for callers that need random values.
	 */
	public static final Random random = new Random();
	
	public static EntityType getEntityType(String name)
	{
		try
		{
			// Names are case-sensitive enum constants; an unknown name or null returns null.
			return EntityType.valueOf(name);
		}
		catch(Exception e)
		{
			return null;
		}
	}
	
	public static ItemStack wool(DyeColor color, int amount)
	{
		Material material;
		
		if(color == DyeColor.BLACK) material = Material.BLACK_WOOL;
		else if(color == DyeColor.BLUE) material = Material.BLUE_WOOL;
		else if(color == DyeColor.BROWN) material = Material.BROWN_WOOL;
		else if(color == DyeColor.CYAN) material = Material.CYAN_WOOL;
		else if(color == DyeColor.GRAY) material = Material.GRAY_WOOL;
		else if(color == DyeColor.GREEN) material = Material.GREEN_WOOL;
		else if(color == DyeColor.LIGHT_BLUE) material = Material.LIGHT_BLUE_WOOL;
		else if(color == DyeColor.LIGHT_GRAY) material = Material.LIGHT_GRAY_WOOL;
		else if(color == DyeColor.LIME) material = Material.LIME_WOOL;
		else if(color == DyeColor.MAGENTA) material = Material.MAGENTA_WOOL;
		else if(color == DyeColor.ORANGE) material = Material.ORANGE_WOOL;
		else if(color == DyeColor.PINK) material = Material.PINK_WOOL;
		else if(color == DyeColor.PURPLE) material = Material.PURPLE_WOOL;
		else if(color == DyeColor.RED) material = Material.RED_WOOL;
		else if(color == DyeColor.WHITE) material = Material.WHITE_WOOL;
		else if(color == DyeColor.YELLOW) material = Material.YELLOW_WOOL;
		else return null;
		
		// Colours with no branch above return null, so callers must check the result.
		ItemStack item = new ItemStack(material);
		item.setAmount(amount);
		
		return item;
	}
	
	// 0: already has a similar item, 1: no free slot, 2: item given
	public static byte give(Player player, ItemStack give)
	{
		PlayerInventory inventory = player.getInventory();
		ItemStack item;
		
		boolean free = false;
		
		// Slots 0–35 are the main storage and hotbar. A similar item anywhere returns 0 at once,
		// even if an empty slot was seen earlier. A null or AIR slot marks that there is room.
		for(int i = 0; i < 36; i++)
		{
			if((item = inventory.getItem(i)) != null && item.getType() != Material.AIR)
			{
				if(item.isSimilar(give)) return 0;
			}
			else free = true;
		}
		
		if(free)
		{
			// Any stacking or overflow is left to addItem; 2 is returned whatever it could place.
			inventory.addItem(give);
			
			return 2;
		}
		
		return 1;
	}
	
	public static boolean isInteger(String s)
	{
		try
		{
			// null makes parseInt throw, so null yields false, as do values outside the int range.
			Integer.parseInt(s);
		}
		catch(Exception e)
		{
			return false;
		}
		return true;
	}
	
	public static boolean isDouble(String s)
	{
		try
		{
			// Double.parseDouble(null) throws a NullPointerException, which is also caught, so
			// null yields false.
			Double.parseDouble(s);
		}
		catch(Exception e)
		{
			return false;
		}
		return true;
	}
	
	public static void check(int id, Consumer<String> action)
	{
		// Runs off the main thread 50 ticks after the call, so the action is also invoked
		// asynchronously and must not touch the Bukkit API directly.
		new BukkitRunnable()
		{
		    public void run()
		    {
		        try(InputStream is = new URL("https://api.spigotmc.org/legacy/update.php?resource=" + id).openStream();
		            Scanner sc = new Scanner(is))
		        {	
		            // Only the first whitespace-separated token of the Spigot update API response
		            // is passed on; an empty response or an IOException means the action is never
		            // called.
		            if(sc.hasNext())
		            {
		                action.accept(sc.next());
		            }
		        }
		        catch(IOException e) {}
		    }
		}.runTaskLaterAsynchronously(MobBundle.instance(), 50);
	}
}
