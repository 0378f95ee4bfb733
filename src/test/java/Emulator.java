import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Runs MIDMain in MicroEmulator's Headless host, in-process with memory record stores, for the
 * tests that need a Display or a record store.
 */
public class Emulator {
  /**
   * Launches MIDMain on a new emulator and waits until it shows a screen. The returned thread runs
   * startApp and ends when startApp returns.
   */
  public static Thread start() throws InterruptedException {
    System.setProperty("java.awt.headless", "true");
    Thread thread = new Thread(() -> Headless.main(new String[] { "--appclassloader", "system", "MIDMain" }));
    thread.setDaemon(true);
    thread.start();
    for (int i = 0; i < 500 && (MIDMain.display == null || MIDMain.display.getCurrent() == null); i++) {
      Thread.sleep(20);
    }
    return thread;
  }

  /**
   * The display's current screen once the screen changes asked for before have run.
   */
  public static Displayable current(Display display) throws InterruptedException {
    CountDownLatch ran = new CountDownLatch(1);
    display.callSerially(ran::countDown);
    ran.await(5, TimeUnit.SECONDS);
    return display.getCurrent();
  }

  /**
   * Fires the first command of the MIDlet's current screen, as its soft key does.
   */
  public static Command press(MIDlet midlet) {
    DisplayAccess access = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    Command command = ((CommandUI) access.getCurrentUI().getCommandsUI().get(0)).getCommand();
    access.commandAction(command, access.getCurrent());
    return command;
  }
}
