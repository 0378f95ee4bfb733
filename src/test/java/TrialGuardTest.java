/*
 * Tests TrialGuard's held-screen requests and its notice path on a running emulator. The shown
 * screen is read only after queued display changes have run.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

import app.trial.TrialConfig;
import app.trial.TrialGuard;

public class TrialGuardTest {
  @BeforeClass
  public static void startEmulator() throws Exception {
    Emulator.start();
  }

  private static Displayable shown() throws InterruptedException {
    return Emulator.current(MIDMain.display);
  }

  private static String shownText() throws InterruptedException {
    return ((StringItem) ((Form) shown()).get(0)).getText();
  }

  /**
   * Until flushPending, showScreen and showScreenWithAlert only record a request, each replacing
   * the last, so game stays shown. After a flush, showScreen goes straight to the display.
   */
  @Test
  public void holdsOnlyTheLastScreenUntilFlushed() throws Exception {
    Display display = MIDMain.display;
    Displayable game = shown();
    Form a = new Form("a");
    Form b = new Form("b");
    TrialGuard.reset();
    TrialGuard.showScreen(display, a);
    TrialGuard.showScreenWithAlert(display, new Alert("x"), b);
    TrialGuard.showScreen(display, b);
    assertSame(game, shown());
    TrialGuard.flushPending();
    assertSame(b, shown());
    display.setCurrent(game);
    // A second flush changes nothing, so the first flush left no request pending to apply again.
    TrialGuard.flushPending();
    assertSame(game, shown());
    TrialGuard.showScreen(display, a);
    assertSame(a, shown());

    Alert alert = new Alert("y");
    // reset brings holding back, so the alert request waits for the next flush, and that flush
    // shows the alert itself.
    TrialGuard.reset();
    TrialGuard.showScreenWithAlert(display, alert, b);
    assertSame(a, shown());
    TrialGuard.flushPending();
    assertSame(alert, shown());
  }

  @Test
  public void showsNoticesAndCountsAnUnreadableStoreAsExpired() throws Exception {
    TrialGuard.showNotice();
    assertEquals(TrialConfig.expiredMessage, shownText());

    RecordStore store = RecordStore.openRecordStore("MASAPPEXP", false);
    store.closeRecordStore();
    // A closed store cannot be read, so checkUses returns true and the notice text names the
    // exception.
    assertTrue(TrialGuard.checkUses(store));
    assertTrue(shownText().indexOf("RecordStoreNotOpenException") >= 0);
  }
}
