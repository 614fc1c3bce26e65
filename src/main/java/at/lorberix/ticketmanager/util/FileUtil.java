/*
 * Handles the plugin's files under plugins/TicketManager: the ticket id counter in database.yml,
 * the folder layout, the language files, and turning a Location into text. serializeLocation and
 * deserializeLocation form a pair used for temp files, while archiveLocation gives a rounded,
 * readable form for archives.
 */
package at.lorberix.ticketmanager.util;

import at.lorberix.ticketmanager.main.TicketPlugin;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

@SuppressWarnings("resource")
public class FileUtil {

	/**
	 * Read once when the instance is created; a later change made through another FileUtil
	 * instance is not seen by this one.
	 */
	File file = new File("plugins/TicketManager", "database.yml");
	FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	
	/**
	 * Deletes german.yml and english.yml and writes both again from the plugin jar, replacing any
	 * edited copy.
	 */
	public static void refresh() {
		
		File file = new File("plugins/TicketManager", "german.yml");
		if(file.exists()) {
			file.delete();
		}
		file = new File("plugins/TicketManager", "english.yml");
		if(file.exists()) {
			file.delete();
		}
		TicketPlugin.instance.saveResource("german.yml", true);
		TicketPlugin.instance.saveResource("english.yml", true);
		
	}
	
	/**
	 * Writes 0 when database.yml or the Last ID key is missing, so the first ticket gets id 0.
	 */
	public int getLastID() {
		
		if(!file.exists()) {
			cfg.set("TicketManager.FileUtil.Last ID", 0);
			try {
				cfg.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if(cfg.getString("TicketManager.FileUtil.Last ID") == null) {
			cfg.set("TicketManager.FileUtil.Last ID", 0);
			try {
				cfg.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return cfg.getInt("TicketManager.FileUtil.Last ID");
		
	}
	
	public void addID(int id) {
		
		cfg.set("TicketManager.FileUtil.Last ID", id + 1);
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	public static void createFolders() {
		
		// Parent first, since mkdir does not create missing parents.
		new File("plugins/TicketManager").mkdir();
		new File("plugins/TicketManager/archive").mkdir();
		new File("plugins/TicketManager/temp").mkdir();
		
	}
	
	public void resetTemp() {
		
		File temp = new File("plugins/TicketManager/temp");
		temp.delete();
		temp.mkdir();
		
	}
	
	// Format: world;x;y;z;pitch;yaw
	public String serializeLocation(Location loc) {
		
		double x = loc.getX();
		double y = loc.getY();
		double z = loc.getZ();
		float pitch = loc.getPitch();
		float yaw = loc.getYaw();
		String world = loc.getWorld().getName();
		return world + ";" + x + ";" + y + ";" + z + ";" + pitch + ";" + yaw;
		
	}
	
	public Location deserializeLocation(String loc) {
		
		// Reads the fields in the order serializeLocation writes them, so
		// 'world;10.5;64.0;-3.0;0.0;90.0' gives pitch 0.0 and yaw 90.0; Bukkit.getWorld returns
		// null for a world that is not loaded.
		String[] locdata = loc.split(";");
		
		String world = locdata[0];
		String x = locdata[1];
		String y = locdata[2];
		String z = locdata[3];
		String pitch = locdata[4];
		String yaw = locdata[5];
		
		Location location = new Location(Bukkit.getWorld(world), Double.parseDouble(x), Double.parseDouble(y), Double.parseDouble(z));
		location.setYaw(Float.parseFloat(yaw));
		location.setPitch(Float.parseFloat(pitch));
		
		return location;
		
	}
	
	public ArrayList<String> archiveLocation(Location loc) {
		
		ArrayList<String> location = new ArrayList<String>();
		location.add("");
		location.add("World: " + loc.getWorld().getName());
		// Block coordinates round down, so x -0.5 is written as -1, while the int casts on yaw and
		// pitch cut toward zero, so yaw -45.7 becomes -45.
		location.add("x: " + loc.getBlockX());
		location.add("y: " + loc.getBlockY());
		location.add("z: " + loc.getBlockZ());
		location.add("yaw: " + (int)loc.getYaw());
		location.add("pitch: " + (int)loc.getPitch());
		location.add("");
		
		return location;
		
	}
	
}
