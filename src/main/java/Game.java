import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import app.trial.TrialGuard;

/**
 * The game screen. It is held by TrialGuard until the trial check passes; its Exit command lets
 * MIDMain.startApp end the MIDlet.
 */
public class Game extends Canvas implements CommandListener {
  /**
   * One row for each 4-bit creature type: {score factor, extra turns}.
   */
  public static final byte[][] typeStats = {
    {1, 0}, {3, 2}, {2, 1}, {2, 1}, {4, 3}, {2, 1}, {1, 0}, {1, 0},
    {1, 0}, {1, 0}, {1, 0}, {1, 0}, {1, 0}, {1, 0}, {1, 0}, {1, 0}
  };

  public Game() {
    addCommand(new Command("Exit", Command.EXIT, 1));
    setCommandListener(this);
    TrialGuard.showScreen(MIDMain.display, this);
  }

  /**
   * Only creeps (state 1) score by their type; players, pets and summoned creatures give 0.
   */
  public static int scoreFactor(int state, int type) {
    if (state == 1) return typeStats[type][0];
    return 0;
  }

  protected void paint(Graphics g) {
    g.setColor(0);
    g.fillRect(0, 0, getWidth(), getHeight());
  }

  public void commandAction(Command command, Displayable displayable) {
    MIDMain.loaded = true;
  }
}
