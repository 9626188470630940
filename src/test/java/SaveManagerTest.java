/*
 * Tests SaveManager in the emulator's in-memory record store: creating, saving and reloading
 * record 1, saving with no record, saving on leaving through the menu, a task run, and decoding
 * short or null bytes.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class SaveManagerTest {

	/**
	 * Starts the game, then deletes its store so the next load starts empty; the exception when
	 * the store is already gone is ignored.
	 */
	private static void freshStore() throws Exception {
		Game.midlet();
		try {
			RecordStore.deleteRecordStore("smsxunyang");
		} catch (Exception ex) {
		}
	}

	@Test
	public void recordIsCreatedSavedAndReadBack() throws Exception {
		freshStore();
		PlayerRecord record = SaveManager.loadOrCreateRecord(new PlayerInfo());
		// An empty store yields a new record numbered 1 with an empty name and texts.
		assertEquals(1, record.getId());
		assertEquals("", record.getName() + record.getText1() + record.getText4());
		record.setName("name");
		record.setText1("one");
		record.setText2("two");
		record.setText3("three");
		record.setText4("four");
		assertTrue(SaveManager.saveRecord(record));
		PlayerRecord read = SaveManager.loadOrCreateRecord(new PlayerInfo());
		assertEquals("1 name one two three four", read.getId() + " " + read.getName() + " " + read.getText1()
				+ " " + read.getText2() + " " + read.getText3() + " " + read.getText4());
	}

	@Test
	public void saveRecordFailsBeforeRecordOneExists() throws Exception {
		freshStore();
		// The store was just emptied, so there is no record 1 and saving reports false.
		assertFalse(SaveManager.saveRecord(new PlayerRecord()));
	}

	@Test
	public void leavingThroughTheMenuSavesTheRecord() throws Exception {
		GameMIDlet midlet = Game.midlet();
		// record 1 again, should a test before have emptied the store
		SaveManager.loadOrCreateRecord(new PlayerInfo());
		midlet.record.setName("left");
		// Entry 2 exits: Page.onKey calls destroyApp, which stops the loop and saves
		// midlet.record.
		Game.open(2);
		assertFalse(midlet.canvas.running);
		assertEquals("left", SaveManager.loadOrCreateRecord(new PlayerInfo()).getName());
	}

	@Test
	public void runTaskReturnsTheWorkersStateWithTheSettingsRead() throws Exception {
		SaveManager manager = new SaveManager(Game.midlet());
		assertEquals(0, manager.runTask((byte) 1, (byte) 2));
		// Both values come from the temporary JAD that Game.midlet hands to the emulator.
		assertEquals("Hero", manager.playerName);
		assertEquals("Welcome", manager.playerText);
	}

	@Test
	public void fromBytesOfAShortRecordIsPartlyFilledAndOfNullIsNull() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(7);
		out.writeUTF("name");
		// Only the id and name are written, so the texts keep their empty defaults.
		PlayerRecord record = SaveManager.fromBytes(bytes.toByteArray());
		assertEquals(7, record.getId());
		assertEquals("name", record.getName());
		assertEquals("", record.getText1());
		assertNull(SaveManager.fromBytes(null));
	}
}
