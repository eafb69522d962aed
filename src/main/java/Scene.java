/*
 * handleKeys is where a scene reads the KeyInput flags, as Theme does; pointerReleased receives
 * only the x coordinate.
 */
import javax.microedition.lcdui.Graphics;

/** A screen of the game. MainCanvas updates and paints the current one and hands it the input. */
interface Scene {
  void update(long elapsedTime);

  void paint(Graphics g);

  void handleKeys();

  void showNotify();

  void hideNotify();

  void handlePointerPressed(int x, int y);

  void pointerReleased(int x);
}
