/*
 * Waits for confirm or any tap, then replaces itself with a new BattleScreen and clears
 * MainCanvas.themeView. update only asks the canvas to repaint, and the fromBattle flag is not
 * stored.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/** The scene the battle screen returns to. Enter or a tap opens a new battle screen. */
final class Theme implements Scene {
  static int width, height;
  private final Canvas canvas;

  Theme(Canvas canvas, boolean fromBattle) {
    this.canvas = canvas;
  }

  static void setSize(int w, int h) {
    width = w;
    height = h;
  }

  public void update(long elapsedTime) {
    canvas.repaint();
  }

  public void paint(Graphics g) {}

  public void handleKeys() {
    if (KeyInput.confirm) {
      openBattle();
    }
  }

  public void showNotify() {}

  public void hideNotify() {}

  public void handlePointerPressed(int x, int y) {
    openBattle();
  }

  public void pointerReleased(int x) {}

  private void openBattle() {
    MainCanvas.currentScene = MainCanvas.battleScreen = new BattleScreen(canvas);
    MainCanvas.themeView = null;
  }
}
