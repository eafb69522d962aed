/*
 * Marks a selection as started (1) or finished (2) in a single record. Each call opens the store,
 * creating it if absent, grows the record so the index fits, writes that byte and closes the
 * store.
 */
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/** Saved progress: the record store "progress" holds one record, a byte a selection. */
final class Progress {
  private static final byte STARTED = 1;
  private static final byte FINISHED = 2;

  static void start(int selection) {
    store(selection, STARTED);
  }

  static void finish(int selection) {
    store(selection, FINISHED);
  }

  private static void store(int index, byte mark) {
    try {
      RecordStore store = RecordStore.openRecordStore("progress", true);
      try {
        boolean saved = store.getNumRecords() > 0;
        byte[] old = saved ? store.getRecord(1) : null;
        // The record never shrinks: with an old record of 2 bytes and index 4, the new record has
        // 5 bytes, with the first 2 copied and bytes 2 and 3 left at zero.
        byte[] data = new byte[Math.max(index + 1, old == null ? 0 : old.length)];
        if (old != null) {
          System.arraycopy(old, 0, data, 0, old.length);
        }
        data[index] = mark;
        if (saved) {
          store.setRecord(1, data, 0, data.length);
        } else {
          store.addRecord(data, 0, data.length);
        }
      } finally {
        store.closeRecordStore();
      }
    } catch (RecordStoreException e) {
      System.out.println("Progress not saved: " + e);
    }
  }
}
