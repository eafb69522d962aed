/*
 * Maps key codes to static flags that scenes poll: -6 sets start, -7 sets back, and any other code
 * goes through the canvas's game-action mapping to up, down or confirm.
 */
import javax.microedition.lcdui.Canvas;

/** The keys a scene reads. One key at a time: a press clears the flags that were left set. */
final class KeyInput {
  static boolean up, down, confirm, start, back;
  private final Canvas canvas;

  KeyInput(Canvas canvas) {
    this.canvas = canvas;
  }

  void press(int keyCode) {
    // Starting with every flag clear keeps at most one flag set.
    release(keyCode);
    if (keyCode == -6) {
      start = true;
    } else if (keyCode == -7) {
      back = true;
    } else {
      int action = canvas.getGameAction(keyCode);
      up = action == Canvas.UP;
      down = action == Canvas.DOWN;
      confirm = action == Canvas.FIRE;
    }
  }

  void release(int keyCode) {
    up = down = confirm = start = back = false;
  }
}
