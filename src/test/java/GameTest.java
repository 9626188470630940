/*
 * Runs the menu's help entry to a TextPager and back again, and checks that LinkedQueue hands out
 * items first in, first out across being emptied and refilled.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class GameTest {

	@Test
	public void menuOpensAPanelAndBackClosesIt() throws Exception {
		GameCanvas canvas = Game.midlet().canvas;
		assertTrue(Game.open(1) instanceof TextPager);
		Game.press(Game.BACK);
		assertNull(canvas.panel);
	}

	@Test
	public void linkedQueueKeepsOrderAcrossEmptyingAndRefilling() {
		LinkedQueue queue = new LinkedQueue();
		queue.enqueue("a");
		queue.enqueue("b");
		queue.enqueue("c");
		assertEquals("a", queue.dequeue());
		queue.enqueue("d");
		assertEquals("b", queue.dequeue());
		assertEquals("c", queue.dequeue());
		assertEquals("d", queue.dequeue());
		// An empty queue dequeues null, which is what ends the drain loop in GameCanvas.run.
		assertNull(queue.dequeue());
		queue.enqueue("e");
		queue.enqueue("f");
		queue.enqueue("g");
		assertEquals("e", queue.dequeue());
		assertEquals("f", queue.dequeue());
		assertEquals("g", queue.dequeue());
		assertTrue(queue.isEmpty());
	}
}
