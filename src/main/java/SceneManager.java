/*
 * Hands control on during its first update by making one new BattleScreen both the current scene
 * and the stored battle screen; it draws nothing and ignores all input.
 */
import javax.microedition.lcdui.Graphics;

/** The first scene: on its first update it hands on to the battle screen. */
final class SceneManager implements Scene {
  private final MainCanvas canvas;

  SceneManager(MainCanvas canvas) {
    this.canvas = canvas;
  }

  public void update(long elapsedTime) {
    MainCanvas.currentScene = MainCanvas.battleScreen = new BattleScreen(canvas);
  }

  public void paint(Graphics g) {}

  public void handleKeys() {}

  public void showNotify() {}

  public void hideNotify() {}

  public void handlePointerPressed(int x, int y) {}

  public void pointerReleased(int x) {}
}
