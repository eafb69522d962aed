/*
 * Builds the MainCanvas on the first startApp only and shows that same canvas on every later
 * start; pausing and destroying do nothing.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/** Starts the game: makes the one MainCanvas and shows it. */
public final class MainMidlet extends MIDlet {
  private MainCanvas canvas;

  protected void startApp() {
    if (canvas == null) {
      canvas = new MainCanvas();
    }
    Display.getDisplay(this).setCurrent(canvas);
  }

  protected void pauseApp() {}

  protected void destroyApp(boolean unconditional) {}
}
