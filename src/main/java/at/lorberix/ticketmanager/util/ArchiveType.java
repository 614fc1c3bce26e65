/*
 * Chooses whether saveTicket writes a temp YAML file or a text archive.
 */
package at.lorberix.ticketmanager.util;

public enum ArchiveType {

	TEMP,
	ARCHIVED;
	
}
