/*
 * Holds one ticket's data (creator name and id, title, timestamp, assignee, location, log lines,
 * status and numeric id) with plain getters and setters. A ticket is built either with a known id,
 * as when it is read back from a file, or with an id drawn from the counter in database.yml, which
 * that constructor then advances.
 */
package at.lorberix.ticketmanager.tickets;

import at.lorberix.ticketmanager.util.FileUtil;

import java.util.ArrayList;

import org.bukkit.Location;

public class Ticket {

	/**
	 * Each ticket gets its own FileUtil, which reads database.yml when it is created.
	 */
	public FileUtil fileutil = new FileUtil();
	public TicketManager manager = new TicketManager();
	
	String creator;
	String title;
	String timestamp;
	String assignee;
	ArrayList<String> log;
	int id;
	TicketStatus status;
	Location loc;
	String creatorid;
	
	public Ticket(String creator, String creatorid, String title, String timestamp, String assignee, Location loc, ArrayList<String> log, TicketStatus status, int id) {
		
		this.creator = creator;
		this.title = title;
		this.timestamp = timestamp;
		this.assignee = assignee;
		this.log = log;
		this.id = id;
		this.status = status;
		this.loc = loc;
		this.creatorid = creatorid;
		
	}
	
	/**
	 * Takes the stored counter as the id and writes id + 1 back, so with Last ID 4 the ticket gets
	 * 4 and the file then holds 5.
	 */
	public Ticket(String creator, String creatorid, String title, String timestamp, String assignee, Location loc, ArrayList<String> log, TicketStatus status) {
		
		this.creator = creator;
		this.title = title;
		this.timestamp = timestamp;
		this.assignee = assignee;
		this.log = log;
		this.loc = loc;
		this.id = fileutil.getLastID();
		this.status = status;
		this.creatorid = creatorid;
		fileutil.addID(id);
		
	}
	
	public String getUUID() {
		
		return creatorid;
		
	}
	
	public void setID(int id) {
		
		this.id = id;
		
	}
	
	public void setLocation(Location loc) {
		
		this.loc = loc;
		
	}
	
	/**
	 * Only CLOSED counts; an ARCHIVED ticket reports false.
	 */
	public boolean isClosed() {
		
		if(status == TicketStatus.CLOSED) {
			return true;
		}
		return false;
		
	}
	
	public void setTitle(String title) {
		
		this.title = title;
		
	}
	
	public void setTimeStamp(String timestamp) {
		
		this.timestamp = timestamp;
		
	}
	
	public void setAssignee(String assignee) {
		
		this.assignee = assignee;
		
	}
	
	public void setLog(ArrayList<String> log) {
		
		this.log = log;
		
	}
	
	public void setStatus(TicketStatus status) {
		
		this.status = status;
		
	}
	
	public void setCreator(String creator) {
		
		this.creator = creator;
		
	}
	
	public Location getLocation() {
		
		return loc;
		
	}
	
	public int getID() {
		
		return id;
		
	}
	
	public String getTitle() {
		
		return title;
		
	}
	
	public String getTimeStamp() {
		
		return timestamp;
		
	}
	
	public String getAssignee() {
		
		return assignee;
		
	}
	
	/**
	 * Returns the ticket's own list, so changes made by a caller, such as the TEMP save rewriting
	 * colour codes, show up in the ticket.
	 */
	public ArrayList<String> getLog() {
		
		return log;
		
	}
	
	public TicketStatus getStatus() {
		
		return status;
		
	}
	
	public String getCreator() {
		
		return creator;
		
	}
	
	
	
}
