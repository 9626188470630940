/*
 * Persists a single player record in a record store and runs a polled background task. toBytes and
 * fromBytes convert a PlayerRecord to and from an int id followed by five UTF strings, so both
 * must keep the same field order. loadOrCreateRecord reads record 1, or seeds it from a PlayerInfo
 * when it cannot be read; saveRecord overwrites that record. runTask starts a PollThread and
 * sleeps in 20 ms steps until the synchronized state becomes non-negative, so the caller and the
 * worker communicate only through that lock.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public class SaveManager
  {
    private GameMIDlet mi;
    /**
     * Negative while a task is pending; runTask resets it to -127 and polls until the worker
     * stores a value of zero or more.
     */
    private byte state;
  static byte mode;
    String playerName,
    		playerText;
    long timestamp;
			boolean running;
    public SaveManager(GameMIDlet mi)
    {
        state = -127;
        running = true;
        this.mi = mi;
    }

    public final byte runTask(byte one,byte newMode)
    {
        // Name and text are read from the settings before the worker starts, so both fields are
        // already filled while it runs.
        AppSettings setting= new AppSettings(mi);
        playerText = setting.getPlayerText();
        playerName = setting.getPlayerName();
							
    		// Must be reset before the thread starts, or a non-negative value left by an earlier
    		// run would end the wait at once.
    		state=-127;
      mode = newMode;
        PollThread poll = new PollThread(this);
        poll.start();
        // wait until the worker thread reports a result
        while (getState() < 0)
        {
            try
            {
                Thread.sleep(20L);
            } catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }

        return getState();
    }
	

    /**
     * Synchronized like setState, so this polling thread sees the value written by the worker
     * thread.
     */
    private synchronized byte getState()
    {
        return state;
    }

    final synchronized void setState(byte value)
    {
        state = value;
    }

    public SaveManager()
    {
    }

    /**
     * Writes the id, then the name and the four texts, in the order fromBytes reads them. A null
     * record returns null; a null string field makes writeUTF throw, which is caught and leaves
     * the result null.
     */
    public static byte[] toBytes(PlayerRecord playerRecord)
    {
        if (playerRecord == null)
        {
            return null;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        byte bytes[] = null;
        try
        {
            dos.writeInt(playerRecord.getId());
            dos.writeUTF(playerRecord.getName());
            dos.writeUTF(playerRecord.getText1());
            dos.writeUTF(playerRecord.getText2());
            dos.writeUTF(playerRecord.getText3());
            dos.writeUTF(playerRecord.getText4());
            bytes = baos.toByteArray();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        } finally
        {
            try
            {
                baos.close();
                dos.close();
            } catch (Exception ioe)
            {
            }
        }
        return bytes;
    }

    /**
     * Reads the fields in the order toBytes wrote them. Read failures are swallowed, so truncated
     * data yields a partly filled record rather than null; only null input returns null.
     */
    public static PlayerRecord fromBytes(byte bytes[])
    {
        if (bytes == null)
        {
            return null;
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        DataInputStream dis = new DataInputStream(bais);
        PlayerRecord playerRecord = new PlayerRecord();
        try
        {
            playerRecord.setId(dis.readInt());
            playerRecord.setName(dis.readUTF());
            playerRecord.setText1(dis.readUTF());
            playerRecord.setText2(dis.readUTF());
            playerRecord.setText3(dis.readUTF());
            playerRecord.setText4(dis.readUTF());
        } catch (Exception ex)
        {
        } finally
        {
            try
            {
                bais.close();
                dis.close();
            } catch (Exception e)
            {
            }
        }
        return playerRecord;
    }

    public static PlayerRecord loadOrCreateRecord(PlayerInfo playerInfo)
    {
        RecordStore rs = null;
        PlayerRecord playerRecord = null;
        try
        {
            // The true flag creates the store when it does not exist yet.
            rs = RecordStore.openRecordStore("smsxunyang", true);
            try
            {
                // getRecord(1) throws on an empty store; the inner catch leaves playerRecord null
                // so the default record below is created and stored.
                playerRecord = fromBytes(rs.getRecord(1));
            } catch (Exception e)
            {
            }

            if (playerRecord == null)
            {
                playerRecord = new PlayerRecord();
                playerRecord.setName("");
                playerRecord.setId(1);
                playerRecord.setText1(playerInfo.getText1());
                playerRecord.setText2(playerInfo.getText2());
                playerRecord.setText3(playerInfo.getText3());	
                playerRecord.setText4(playerInfo.getText4());			
                byte[] record0 = toBytes(playerRecord);
                // In a newly created store the first added record gets id 1, the id read above and
                // overwritten by saveRecord.
                rs.addRecord(record0, 0, record0.length);
            }
        } catch (Exception ex)
        {
            ex.printStackTrace();
        } finally
        {
            try
            {
                // If opening failed, rs is still null and this call throws, which the empty catch
                // absorbs.
                rs.closeRecordStore();
            } catch (Exception e)
            {
            }
        }
        return playerRecord;
    }

    public static boolean saveRecord(PlayerRecord playerRecord)
    {
        RecordStore rs = null;
        boolean success = false;
        try
        {
            rs = RecordStore.openRecordStore("smsxunyang", true);
            byte[] record = toBytes(playerRecord);
            // setRecord needs record 1 to exist, so loadOrCreateRecord must have run first;
            // otherwise the exception leaves success false.
            rs.setRecord(1, record, 0, record.length);
            success = true;
        } catch (Exception ex)
        {
            ex.printStackTrace();
        } finally
        {
            try
            {
                rs.closeRecordStore();
            } catch (Exception e)
            {
            }
        }
        return success;
    }

}
