/*
 * Tests StoreUtil's header and URL-query parsing and its record-store writes. The emulator is
 * started once so RecordStore has a store to work on.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

import app.trial.StoreUtil;

public class StoreUtilTest {
  @BeforeClass
  public static void startEmulator() throws Exception {
    Emulator.start();
  }

  @Test
  public void parsesHeaders() {
    // Without '#' both fields fall back to 0.0 and NONE. With '#' but no ':' the id is NONE and
    // the version keeps everything after '#', colon included.
    assertArrayEquals(new String[] { "1.2", "abc" }, StoreUtil.parseHeader("x:abc#1.2"));
    assertArrayEquals(new String[] { "0.0", "NONE" }, StoreUtil.parseHeader("x:abc"));
    assertArrayEquals(new String[] { "1:2", "NONE" }, StoreUtil.parseHeader("abc#1:2"));
  }

  @Test
  public void splitsQueries() {
    assertEquals("http://h/p", StoreUtil.stripQuery("http://h/p?a=1"));
    assertEquals("a=1", StoreUtil.queryPart("http://h/p?a=1").toString());
    assertEquals("http://h/p", StoreUtil.stripQuery("http://h/p"));
    // Without a '?', queryPart gives null, not an empty value.
    assertNull(StoreUtil.queryPart("http://h/p"));
  }

  @Test
  public void savesSubscriberAndReplacesRecords() throws Exception {
    StoreUtil.saveSubscriber("ab");
    RecordStore store = RecordStore.openRecordStore("SUBSCRIBER_RECORD", false);
    // The subscriber string is stored as two-byte chars, so each readChar gives back one letter.
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
    assertEquals('a', in.readChar());
    assertEquals('b', in.readChar());

    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    out.writeChars("c");
    // Replacing record 1 leaves the store with one record, now under id 2, holding the 2 bytes of
    // the single char c.
    StoreUtil.writeRecord(bytes, out, store, true, 1);
    store = RecordStore.openRecordStore("SUBSCRIBER_RECORD", false);
    assertEquals(1, store.getNumRecords());
    assertEquals(2, store.getRecord(2).length);
  }
}
