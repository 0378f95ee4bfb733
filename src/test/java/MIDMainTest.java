/*
 * Runs MIDMain twice in the emulator. The first launch shows the Game, and its Exit command ends
 * startApp and destroys the MIDlet. The second launch uses the same record store with the statics
 * cleared, and it shows the trial message form, whose own command also ends the MIDlet.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;

import app.trial.TrialGuard;

public class MIDMainTest {
  @Test(timeout = 30000)
  public void gameRunsUntilExitAndTheNextLaunchShowsTheTrialMessage() throws Exception {
    Thread startApp = Emulator.start();
    MIDlet first = MIDletBridge.getCurrentMIDlet();
    assertTrue(MIDMain.display.getCurrent() instanceof Game);
    assertEquals(Command.EXIT, Emulator.press(first).getCommandType());
    // Exit should let startApp return, so its thread must have ended within five seconds.
    startApp.join(5000);
    assertFalse(startApp.isAlive());
    assertNull(MIDletBridge.getMIDletContext(first));

    // A new launch on the same record store, with the statics fresh as a phone's new VM has them.
    MIDMain.display = null;
    TrialGuard.reset();
    ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
    MIDlet second = MIDletBridge.getCurrentMIDlet();
    // current waits for queued screen changes, so the check sees the trial form and not an older
    // screen.
    Displayable shown = Emulator.current(Display.getDisplay(second));
    assertTrue(shown instanceof Form);
    assertTrue(((StringItem) ((Form) shown).get(0)).getText().indexOf("试用版") >= 0);
    Emulator.press(second);
    assertNull(MIDletBridge.getMIDletContext(second));
  }
}
