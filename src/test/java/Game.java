/*
 * Launches the emulator headless once per JVM and drives the one game it runs. Keys, taps and
 * paints are queued with callSerially and awaited, so they run on the emulator's event thread and
 * never overlap its own callbacks. Because the canvas field is static, every test in a JVM shares
 * one game and one Battle state. message() paints into a Recorder that only collects drawn
 * strings, and returns those drawn after "1 / 10".
 */
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the MIDlet headless (176 x 220) in the test's JVM and plays it as a player would. */
final class Game {
  /**
   * The soft-key codes are the ones KeyInput treats as start and back; StartTest checks that the
   * other three map to up, down and confirm.
   */
  static final int UP = -1, DOWN = -2, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
  static MainCanvas canvas;

  /** Starts the game once per JVM and waits for the battle screen with its art loaded. */
  static MainCanvas start() throws InterruptedException {
    if (canvas == null) {
      Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "MainMidlet"});
      waitForBattle();
      canvas = (MainCanvas) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
    }
    return canvas;
  }

  static void waitForBattle() throws InterruptedException {
    // Polls at most 100 times, 50 ms apart, for about five seconds in all. It returns even if the
    // battle screen never appears, so a later assertion fails instead.
    for (int i = 0; i < 100 && !(MainCanvas.currentScene instanceof BattleScreen && Assets.softKey != null); i++) {
      Thread.sleep(50);
    }
    Thread.sleep(200);
  }

  /** Runs the work on the emulator's event thread, as its keys, taps and paints are, and waits. */
  static void serially(Runnable work) throws InterruptedException {
    CountDownLatch done = new CountDownLatch(1);
    Display.getDisplay(MIDletBridge.getCurrentMIDlet()).callSerially(() -> {
      work.run();
      done.countDown();
    });
    // The result of the wait is ignored: after five seconds the test goes on whether or not the
    // work ran.
    done.await(5, TimeUnit.SECONDS);
  }

  static void press(int keyCode) throws InterruptedException {
    serially(() -> {
      // Both calls share one event-thread task, so no paint or other event runs between the press
      // and the release.
      canvas.keyPressed(keyCode);
      canvas.keyReleased(keyCode);
    });
  }

  static void tap(int x, int y) throws InterruptedException {
    serially(() -> canvas.pointerPressed(x, y));
  }

  static void paint(Graphics g) throws InterruptedException {
    serially(() -> MainCanvas.battleScreen.paint(g));
  }

  /** The message lines of one paint of the battle screen: what it draws after "1 / 10". */
  static List<String> message() throws InterruptedException {
    Recorder g = new Recorder();
    paint(g);
    // If "1 / 10" was not drawn, indexOf gives -1 and every drawn text is returned.
    return g.texts.subList(g.texts.indexOf("1 / 10") + 1, g.texts.size());
  }

  /** Keeps the texts that a paint draws, and draws nothing. */
  private static final class Recorder extends Graphics {
    final List<String> texts = new ArrayList<String>();

    public void drawString(String text, int x, int y, int anchor) {
      texts.add(text);
    }

    public void setColor(int rgb) {}

    public void setFont(Font font) {}

    public void setClip(int x, int y, int width, int height) {}

    public void fillRect(int x, int y, int width, int height) {}

    public void drawRect(int x, int y, int width, int height) {}

    public void drawLine(int x1, int y1, int x2, int y2) {}

    public void drawImage(Image image, int x, int y, int anchor) {}

    public void drawRegion(Image image, int sx, int sy, int w, int h, int t, int x, int y, int a) {}
  }
}
