/*
 * Creates the game once and runs the trial check, then releases any screen the game queued through
 * TrialGuard. It then blocks startApp, polling every 200 ms until loaded and ready are both true,
 * and destroys the MIDlet.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import app.trial.TrialGuard;

public class MIDMain extends MIDlet {
  public static Display display;
  public static boolean loaded;
  public static boolean ready;
  private static Game game;

  public MIDMain() {
    ready = true;
    loaded = false;
  }

  static {
    System.gc();
  }

  protected void destroyApp(boolean unconditional) {
    if (display != null) {
      display.setCurrent(null);
    }
    game = null;
    notifyDestroyed();
  }
  
  protected void pauseApp() {}

  protected void startApp() throws MIDletStateChangeException {
    if (display == null) {
      display = Display.getDisplay(this);
    }

    if(game == null) {
      game = new Game();
      // An expired or failed check returns early, which leaves the trial message on screen and
      // never flushes queued screens.
      if (TrialGuard.checkTrial(this)) return;
      TrialGuard.flushPending();
    }
    
    while (!loaded || !ready) {
      try {
        Thread.sleep(200);
      } catch (Exception _ex) {}
    }
    destroyApp(true);
  }
}
