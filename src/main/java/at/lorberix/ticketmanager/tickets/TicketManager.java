/*
 * Keeps the in-memory ticket list and moves tickets between it and disk. Each ticket is written as
 * a YAML file temp/temp_<id>.yml, from which loadTickets rebuilds the list. A closed ticket is
 * written once as a plain-text file archive/ti_<id>.ticket and then dropped from the list and from
 * the temp folder. The list is static, so all TicketManager instances, including the one each
 * Ticket creates, share it. Log lines keep '§' colour codes in memory and '&' codes in the temp
 * files.
 */
package at.lorberix.ticketmanager.tickets;

import at.lorberix.ticketmanager.util.ArchiveType;
import at.lorberix.ticketmanager.util.FileUtil;
import at.lorberix.ticketmanager.util.LanguageHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

@SuppressWarnings({ "resource", "deprecation" })
public class TicketManager {

	public FileUtil fileutil = new FileUtil();
	
	public static ArrayList<Ticket> tickets = new ArrayList<Ticket>();
	
	public ArrayList<Ticket> getTickets() {
		
		return tickets;
		
	}

	// Linear scan; returns the first ticket with that id, or null when none matches.
	public Ticket getTicket(int id) {
		
		for(Ticket ticket : tickets) {
			if(ticket.getID() == id) {
				return ticket;
			}
		}
		
		return null;
		
	}
	
	public void addTicket(Ticket ticket) {
		
		tickets.add(ticket);
		return;
		
	}
	
	// Removes the ticket from the list by object identity, since Ticket does not override equals.
	// It then opens every temp file and deletes each one whose stored ticket id equals this
	// ticket's id.
	public void removeTicket(Ticket ticket) {
		
		tickets.remove(ticket);
		File folder = new File("plugins/TicketManager/temp");
		for(String files : folder.list()) {
			File file = new File("plugins/TicketManager/temp", files);
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			if(cfg.getInt("Ti.Ticket ID") == ticket.getID()) {
				file.delete();
			}
		}
		
	}
	
	public void clearTickets() {
		
		tickets.clear();
		return;
		
	}
	
	public void archiveClosedTickets() {
		
		// Closed tickets are gathered first and removed in a second loop, because removing from
		// tickets while iterating over it would throw ConcurrentModificationException.
		ArrayList<Ticket> closed = new ArrayList<Ticket>();
		
		for(Ticket ticket : tickets) {
			if(ticket.isClosed()) {
				closed.add(ticket);
			}
		}
		for(Ticket ticket : closed) {
			tickets.remove(ticket);
			this.saveTicket(ticket, ArchiveType.ARCHIVED);
			// Deletes its temp file once the archive is written, so no restart loads it again.
			removeTicket(ticket);
		}
		
	}
	
	// Also rewrites '§' to '&' in each ticket's live log, since saveTicket edits the list in
	// place.
	public void saveTickets() {
		
		for(Ticket ticket : tickets) {
			this.saveTicket(ticket, ArchiveType.TEMP);
		}
		
	}
	
	public Ticket loadTicket(File file) {
		
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		String creator = cfg.getString("Ti.Creator");
		String title = cfg.getString("Ti.Title");
		int id = cfg.getInt("Ti.Ticket ID");
		String uuid = cfg.getString("Ti.Creator UUID");
		// Status is stored by name; valueOf throws IllegalArgumentException for a name that is not
		// a TicketStatus constant.
		TicketStatus status = TicketStatus.valueOf(cfg.getString("Ti.Status"));
		String timestamp = cfg.getString("Ti.Timestamp");
		String assignee = null;
		// The TEMP save writes the text "null" for a missing assignee, so that text is turned back
		// into a real null here.
		if("null".equals(cfg.getString("Ti.Assignee")))
			assignee = null;
		else
			assignee = cfg.getString("Ti.Assignee");
		// The Log entry is expected to be a YAML list of strings, as the TEMP save writes it from
		// the ticket's log.
		ArrayList<String> log = (ArrayList<String>) cfg.get("Ti.Log");
		String serializedLocation = cfg.getString("Ti.Location");
		Location location = fileutil.deserializeLocation(serializedLocation);
		
		// Turns the '&' codes written by the TEMP save back into '§' colour codes for display; an
		// '&' that no code letter follows stays as it is.
		for(int i = 0;i < log.size();i++) {
			log.set(i, ChatColor.translateAlternateColorCodes('&', log.get(i)));
		}
		
		// Uses the constructor with an explicit id, so loading does not touch the id counter in
		// database.yml.
		Ticket ticket = new Ticket(creator, uuid, title, timestamp, assignee, location, log, status, id);
		return ticket;
		
	}
	
	// Clears the list first, so calling this twice does not duplicate any ticket.
	public void loadTickets() {
		
		clearTickets();
		File folder = new File("plugins/TicketManager/temp");
		// Each file in the temp folder becomes one ticket, whatever its name.
		for(String files : folder.list()) {
			File file = new File("plugins/TicketManager/temp", files);
			tickets.add(loadTicket(file));
		}
		return;
		
	}
	
	public void saveTicket(Ticket ticket, ArchiveType type) {
		
		String timestamp = ticket.getTimeStamp();
		String title = ticket.getTitle();
		String assignee = ticket.getAssignee();
		String creator = ticket.getCreator();
		String uuid = ticket.getUUID();
		String status = ticket.getStatus().name();
		Location loc = ticket.getLocation();
		int id = ticket.getID();
		
		ArrayList<String> log = ticket.getLog();
		
		File file = null;
		PrintStream writer = null;
		
		// ARCHIVED writes a readable text file; TEMP writes a YAML file that loadTicket can read
		// back.
		if(type == ArchiveType.ARCHIVED) {
			file = new File("plugins/TicketManager/archive/ti_" + id + ".ticket");
			
			try {
				writer = new PrintStream(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		if(type == ArchiveType.ARCHIVED) {
			// Closed in finally, so the file is released even when a line throws, as
			// archiveLocation does for a location whose world is not loaded.
			try {
				writer.println("TicketManager by Kestrel | Archived ticket");
				writer.println("");
				writer.println(LanguageHandler.TICKETFILE_ARCHIVE_TITLE.replace("%title%", ticket.getTitle()));
				writer.println(LanguageHandler.TICKETFILE_ARCHIVE_CREATOR.replace("%creator%", ticket.getCreator()));
				writer.println(LanguageHandler.TICKETFILE_ARCHIVE_CREATORID.replace("%uuid%", ticket.getUUID()));
				writer.println(LanguageHandler.TICKETFILE_ARCHIVE_TICKETID.replace("%id%", ticket.getID() + ""));
				writer.println(LanguageHandler.TICKETFILE_ARCHIVE_STATUS.replace("%status%", ticket.getStatus().name()));
				writer.println(LanguageHandler.TICKETFILE_ARCHIVE_TIMESTAMP.replace("%timestamp%", ticket.getTimeStamp()));
				ArrayList<String> locArr = fileutil.archiveLocation(loc);
				for(String tmp : locArr) {
					writer.println(tmp);
				}
				if(assignee == null) {
					writer.println(LanguageHandler.TICKETFILE_ARCHIVE_ASSIGNEE.replace("%assignee%", "--"));
				}else{
					writer.println(LanguageHandler.TICKETFILE_ARCHIVE_ASSIGNEE.replace("%assignee%", ticket.getAssignee()));
				}
				writer.println("");
				writer.println(LanguageHandler.TICKETFILE_ARCHIVE_LOG);
				writer.println(LanguageHandler.TICKETFILE_ARCHIVE_SEPARATOR);
				// Strips the 16 colour codes in both '§' and '&' form from each line, so '§aHello
				// &cworld' is written as 'Hello world'; other codes such as '§l' stay.
				for(String line : log) {
					ArrayList<String> codes = new ArrayList<String>();
					codes.add("§0");
					codes.add("§1");
					codes.add("§2");
					codes.add("§3");
					codes.add("§4");
					codes.add("§5");
					codes.add("§6");
					codes.add("§7");
					codes.add("§8");
					codes.add("§9");
					codes.add("§a");
					codes.add("§b");
					codes.add("§c");
					codes.add("§d");
					codes.add("§e");
					codes.add("§f");
					codes.add("&0");
					codes.add("&1");
					codes.add("&2");
					codes.add("&3");
					codes.add("&4");
					codes.add("&5");
					codes.add("&6");
					codes.add("&7");
					codes.add("&8");
					codes.add("&9");
					codes.add("&a");
					codes.add("&b");
					codes.add("&c");
					codes.add("&d");
					codes.add("&e");
					codes.add("&f");
					for(String code : codes) {
						line = line.replace(code, "");
					}
					writer.println(line);
				}
				writer.flush();
			} finally {
				writer.close();
			}
		}
		if(type == ArchiveType.TEMP) {
			file = new File("plugins/TicketManager/temp", "temp_" + id + ".yml");
			// Loading the existing file first keeps any keys this method does not set.
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			cfg.set("Ti.Title", title);
			cfg.set("Ti.Creator", creator);
			cfg.set("Ti.Ticket ID", id);
			cfg.set("Ti.Creator UUID", uuid);
			cfg.set("Ti.Status", status);
			cfg.set("Ti.Location", fileutil.serializeLocation(loc));
			cfg.set("Ti.Timestamp", timestamp);
			if(assignee == null)
				cfg.set("Ti.Assignee", "null");
			else
				cfg.set("Ti.Assignee", assignee);
			// Changes the ticket's own list, not a copy, so '§aHi' becomes '&aHi' in memory as
			// well as on disk.
			for(int i = 0;i < log.size();i++) {
				log.set(i, log.get(i).replace("§", "&"));
			}
			cfg.set("Ti.Log", log);
			try {
				cfg.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
		
	}
	
}
