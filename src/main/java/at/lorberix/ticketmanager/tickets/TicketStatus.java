/*
 * States a ticket can hold, stored in temp files by their names.
 */
package at.lorberix.ticketmanager.tickets;

public enum TicketStatus {

	CLOSED,
	ASSIGNED,
	UNASSIGNED,
	ARCHIVED;
	
}
