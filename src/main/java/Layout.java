/*
 * Keeps the layout size and derives the message line gap and the meter's size from it; apply reads
 * height, so it must run after setSize.
 */
import javax.microedition.lcdui.Graphics;

/** The layout size, the message's line spacing and the meter. */
final class Layout {
  static int width, height;
  static int lineGap;

  static void setSize(int w, int h) {
    width = w;
    height = h;
  }

  /** Called once, after every setSize call. */
  static void apply() {
    // Font height plus a margin that scales with the screen: a height of 220 adds 220 / 110 = 2
    // pixels.
    lineGap = Assets.textFont.getHeight() + height / 110;
  }

  /** A meter at (x, y): an outline two fifths of the layout wide, filled to value percent. */
  static void drawMeter(int value, int x, int y, int stroke, Graphics g) {
    int length = width * 2 / 5;
    int thickness = height / 40;
    g.setStrokeStyle(stroke);
    g.setColor(0xFFFFFF);
    g.drawRect(x, y, length, thickness);
    // With a width of 176 the outline is 70 pixels long, and a value of 50 fills 35 of them.
    g.fillRect(x, y, length * value / 100, thickness);
  }
}
