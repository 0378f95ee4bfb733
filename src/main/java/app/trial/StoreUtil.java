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
   * Parses text:name#version. For example, "x:abc#1.2" gives {"1.2", "abc"}. Without '#', both
   * defaults stay. The name is taken only when ':' comes before '#'.
   */
  public static String[] parseHeader(String s) {
    String[] astring0 = { "0.0", "NONE" };
    int pos1 = s.indexOf("#");
    int pos2 = s.indexOf(":");
    if (pos1 > -1) {
      astring0[0] = s.substring(pos1 + 1).trim();
      if (pos2 > -1 && pos1 > pos2) {
        astring0[1] = s.substring(pos2 + 1, pos1);
      }
    }

    return astring0;
  }

  /**
   * Cuts at the last '?', while queryPart splits at the first. With no '?', the whole URL is
   * returned.
   */
  public static String stripQuery(String url) {
    int pos = url.lastIndexOf('?');
    if (pos == -1) {
      pos = url.length();
    }
    return url.substring(0, pos);
  }

  /**
   * Returns null when the URL has no '?'.
   */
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
      ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream(
          4);
      DataOutputStream dataoutputstream = new DataOutputStream(
          bytearrayoutputstream);
      RecordStore recordstore = RecordStore.openRecordStore(
          "SUBSCRIBER_RECORD", true);
      // writeChars stores two bytes per char with no length prefix.
      dataoutputstream.writeChars(id);
      writeRecord(bytearrayoutputstream, dataoutputstream, recordstore, false,
          0);
    } catch (Exception _ex) {
    }
  }

  public static void writeRecord(ByteArrayOutputStream bytearrayoutputstream,
      DataOutputStream dataoutputstream, RecordStore recordstore,
      boolean flag, int i) {
    try {
      byte abyte0[] = bytearrayoutputstream.toByteArray();
      recordstore.addRecord(abyte0, 0, abyte0.length);
      // When flag is set, record i is deleted only after the new record has been added.
      if (flag) {
        recordstore.deleteRecord(i);
      }
      recordstore.closeRecordStore();
      closeQuietly(bytearrayoutputstream);
      closeQuietly(dataoutputstream);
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
