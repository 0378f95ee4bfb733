/*
 * Counts launches in a record store, blocks the app once the count reaches TrialConfig.maxUses,
 * and holds back the app's first screen until that check passes. checkTrial opens or creates the
 * store and hands it to checkUses, which reads the newest record and then either stores an
 * incremented count or shows a message form. Until flushPending runs, showScreen and
 * showScreenWithAlert only remember their request; after that they show screens directly. The
 * message forms exit through commandAction, which relies on midlet having been set by checkTrial.
 */
package app.trial;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

public class TrialGuard implements CommandListener {
  protected static final boolean debugMode = false;
  protected static String storeName = "MASAPPEXP";
  protected static String message;
  protected static Command okCommand;
  protected static MIDlet midlet;
  public static String expiredText = TrialConfig.expiredMessage;
  public static String emptyText = TrialConfig.emptyText;
  private static Display pendingDisplay = null;
  private static boolean flushed = false;
  private static Displayable pendingScreen = null;
  private static Alert pendingAlert = null;

  public TrialGuard() {
    
  }

  
  public static void reset() {
    flushed = false;
    pendingDisplay = null;
    pendingScreen = null;
    pendingAlert = null;
  }
  
  public void commandAction(Command command, Displayable displayable) {
    midlet.notifyDestroyed();
  }

  public static void showNotice() {
    Form form = new Form("");
    form.append(expiredText);
    okCommand = new Command("好的", Command.SCREEN, 1);
    form.addCommand(okCommand);
    form.setCommandListener(new TrialGuard());
    Display.getDisplay(midlet).setCurrent(form);
  }

  public static void showMessage(String text) {
    Form form = new Form("");
    form.append(text);
    form.addCommand(new Command("好的", Command.SCREEN, 1));
    form.setCommandListener(new TrialGuard());
    Display.getDisplay(midlet).setCurrent(form);
  }
  
  /**
   * Checks whether the trial period has expired, counting this use.
   * 
   * @param md the running MIDlet
   * @return true if the trial period expired or the check failed.
   */
  public static boolean checkTrial(MIDlet md) {
    midlet = md;
    boolean flag = false;
    try {
      RecordStore recordstore = RecordStore.openRecordStore(storeName, false);
      flag = checkUses(recordstore);
    } catch (RecordStoreNotFoundException recordstorenotfoundexception) {
      // A missing store is created and then checked, so a first launch reaches checkUses with an
      // empty store; any other failure counts as expired.
      try {
        RecordStore recordstore1 = RecordStore.openRecordStore(storeName, true);
        flag = checkUses(recordstore1);
      } catch (Exception exception) {
        flag = true;
      }
    } catch (Exception exception1) {
      flag = true;
    }
    return flag;
  }

  public static boolean checkUses(RecordStore rs) {
    ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream(4);
    DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
    try {
      // Record ids are not reused, so the last id handed out is the newest count record; an empty
      // store has next id 1, giving 0, and getRecord(0) throws InvalidRecordIDException.
      int i = rs.getNextRecordID() - 1;
      ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(rs.getRecord(i));
      DataInputStream datainputstream = new DataInputStream(bytearrayinputstream);
      int j = datainputstream.readInt();
      // With maxUses at 1, the first launch stores 1 and the second reads 1 and stops here, so
      // exactly one launch is allowed.
      if (j >= TrialConfig.maxUses) {
        rs.closeRecordStore();
        String s = "本应用目前仍是试用版，已经超出了允许使用的次数，请您登录百宝箱平台重新下载，谢谢！";
        showMessage(s);
        return true;
      }
      dataoutputstream.writeInt(j + 1);
      byte abyte0[] = bytearrayoutputstream.toByteArray();
      // The incremented count is added before the old record is deleted, which keeps a single
      // count record in the store.
      rs.addRecord(abyte0, 0, abyte0.length);
      rs.deleteRecord(i);
      rs.closeRecordStore();
    } catch (InvalidRecordIDException invalidrecordidexception) {
      try {
        // On a first run the count starts at 1, and the launch is allowed even if writing that
        // record fails.
        dataoutputstream.writeInt(1);
        byte abyte1[] = bytearrayoutputstream.toByteArray();
        rs.addRecord(abyte1, 0, abyte1.length);
      } catch (Exception exception2) {
      }
      try {
        rs.closeRecordStore();
      } catch (Exception exception3) {
      }
      return false;
    } catch (Exception exception1) {
      try {
        rs.closeRecordStore();
      } catch (Exception exception4) {
      }
      // Any other failure closes the store, shows the exception text and counts as expired.
      String s1 = exception1.toString();
      showMessage(s1);
      return true;
    }
    return false;
  }

  protected static void setMessage(String text) {
    message = text;
  }

  public static void showScreen(Display display, Displayable screen) {
    // Before flushPending, only the latest request is kept, because each call overwrites the
    // previous one.
    if (!flushed) {
      pendingDisplay = display;
      pendingScreen = screen;
      pendingAlert = null;
    } else
      display.setCurrent(screen);
  }

  public static void showScreenWithAlert(Display display, Alert alert,
      Displayable screen) {
    if (!flushed) {
      pendingDisplay = display;
      pendingScreen = screen;
      pendingAlert = alert;
    } else {
      display.setCurrent(alert, screen);
    }
  }

  public static void flushPending() {
    // Shows the held screen, with its alert if one was given, and then sets flushed even when
    // nothing was queued, so later requests show at once until reset clears it.
    if (!flushed && pendingDisplay != null && pendingScreen != null) {
      if (pendingAlert != null)
        pendingDisplay.setCurrent(pendingAlert, pendingScreen);
      else
        pendingDisplay.setCurrent(pendingScreen);
    }
    flushed = true;
  }
}
