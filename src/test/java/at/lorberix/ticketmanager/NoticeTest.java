/*
 * Checks the notices about open tickets sent to staff holding ticketmanager.showtickets: one a few
 * ticks after joining, and a repeating reminder spaced by the config's notify-interval-seconds,
 * where zero turns the reminder off.
 */
package at.lorberix.ticketmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class NoticeTest extends PluginTest {

	@Test
	void joinNotice() throws Exception {
		start();
		Player alex = join("Alex", "ticketmanager.new");
		Player sam = join("Sam", "ticketmanager.showtickets", "ticketmanager.assign", "ticketmanager.closeall");
		assertEquals("[Sam] [Tickets] There are no open tickets.", ticks(5));
		run(alex, "ticket new One");
		run(alex, "ticket new Two");
		run(alex, "ticket new Three");
		run(sam, "ticket assign 1 Sam");
		run(sam, "ticket close 2");
		// Sam joins again under the same name with only showtickets. Four silent ticks and then
		// one more show the notice comes on exactly the fifth tick. It counts #0 unassigned and #1
		// assigned to Sam, and leaves out closed #2.
		join("Sam", "ticketmanager.showtickets");
		assertEquals("", ticks(4));
		assertEquals("[Sam] [Tickets] Open tickets: 2\n[Sam] [Tickets] Unassigned: 1, assigned to you: 1", ticks(1));
	}

	@Test
	void reminder() throws Exception {
		write("plugins/TicketManager/config.yml", "notify-interval-seconds: 1\n");
		start();
		join("Sam", "ticketmanager.showtickets");
		Player alex = join("Alex", "ticketmanager.new");
		assertEquals("[Sam] [Tickets] There are no open tickets.", ticks(20));
		run(alex, "ticket new Help");
		assertEquals("", ticks(19));
		assertEquals("[Sam] [Tickets] Open tickets: 1\n[Sam] [Tickets] Unassigned: 1, assigned to you: 0", ticks(1));
	}

	@Test
	void noReminderWithIntervalZero() throws Exception {
		write("plugins/TicketManager/config.yml", "notify-interval-seconds: 0\n");
		start();
		run(join("Alex", "ticketmanager.new", "ticketmanager.showtickets"), "ticket new Help");
		assertEquals("[Alex] [Tickets] There are no open tickets.", ticks(5));
		assertEquals("", ticks(1200));
	}
}
