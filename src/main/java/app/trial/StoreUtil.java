/*
 * Helpers for header strings, URLs and the record store, each of which swallows exceptions instead
 * of passing them on.
 */
package app.trial;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connection;
import javax.microedition.rms.RecordStore;

public class StoreUtil {
  public static void init() {
  }

  /**
   * Returns {version, name}: version is the trimmed text after the first '#', and name is the
   * untrimmed text between the first ':' and that '#' when the colon comes first; "App:Foo#1.2"
   * gives {"1.2", "Foo"}, and with no '#' both defaults stay.
   */
  public static String[] parseHeader(String s) {
    String[] versionAndName = { "0.0", "NONE" };
    int hashPos = s.indexOf("#");
    int colonPos = s.indexOf(":");
    if (hashPos > -1) {
      versionAndName[0] = s.substring(hashPos + 1).trim();
      if (colonPos > -1 && hashPos > colonPos) {
        versionAndName[1] = s.substring(colonPos + 1, hashPos);
      }
    }

    return versionAndName;
  }

  /**
   * Cuts at the last '?', while queryPart splits at the first, so for "a?b?c" this gives "a?b" and
   * queryPart gives "b?c"; queryPart returns null when there is no '?'.
   */
  public static String stripQuery(String url) {
    int pos = url.lastIndexOf('?');
    if (pos == -1) {
      pos = url.length();
    }
    return url.substring(0, pos);
  }

  public static StringBuffer queryPart(String url) {
    int pos = url.indexOf('?');
    StringBuffer sb = null;
    if (pos != -1) {
      sb = new StringBuffer(256);
      sb.append(url.substring(pos + 1));
    }
    return sb;
  }

  public static void saveSubscriber(String id) {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream(4);
      DataOutputStream out = new DataOutputStream(bytes);
      RecordStore store = RecordStore.openRecordStore("SUBSCRIBER_RECORD", true);
      // writeChars stores two bytes per character with no length prefix, and because replace is
      // false each call appends another record.
      out.writeChars(id);
      writeRecord(bytes, out, store, false, 0);
    } catch (Exception _ex) {
    }
  }

  public static void writeRecord(ByteArrayOutputStream bytes,
      DataOutputStream out, RecordStore store,
      boolean replace, int oldRecordId) {
    try {
      byte record[] = bytes.toByteArray();
      store.addRecord(record, 0, record.length);
      // When replace is set, oldRecordId is deleted only after the new record has been added.
      if (replace) {
        store.deleteRecord(oldRecordId);
      }
      // The store and both streams are closed here, so callers hand all three over to this method.
      store.closeRecordStore();
      closeQuietly(bytes);
      closeQuietly(out);
    } catch (Exception _ex) {
    }
  }

  public static void closeQuietly(InputStream is) {
    try {
      if (is != null) {
        is.close();
        is = null;
      }
    } catch (Exception _ex) {
    }
  }

  public static void closeQuietly(OutputStream os) {
    try {
      if (os != null) {
        os.close();
        os = null;
      }
    } catch (Exception _ex) {
    }
  }

  public static void closeQuietly(Connection connection) {
    try {
      if (connection != null) {
        connection.close();
        connection = null;
      }
    } catch (Exception _ex) {
    }
  }

}
