/*
 * Loads the battle art, cutting each strip image into a Sprite of equal-width frames, and stores
 * cell, button and text sizes in static fields that every draw and hit-test method reads. load
 * must run after Background.setSize, since messageHeight uses Background.height, and before any
 * drawing; release drops the images. showMessage queues lines until drawMessage paints them and
 * empties the queue, so each paint shows only the lines added since the last one. The hit tests
 * use the same bottom band, lineHeight tall, that drawSoftKeyBar paints.
 */
import java.io.IOException;
import java.util.Vector;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/** The battle screen's art, text, message box and soft keys. */
final class Assets {
  static int width, height;
  static Image panelLeft, panelRight, goldIcon;
  static Sprite rowIcon, stateIcon, cursor, barTile, marker, iconOne, iconTwo, iconThree;
  static Sprite activeIcon, softKey;
  static int cellWidth, cellHeight, barTileWidth, goldIconWidth, buttonWidth, panelWidth, messageHeight;
  static int charWidth, lineHeight, textAscent;
  static final Font textFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
  /**
   * Pending message lines in the order they were added, shared by every caller and emptied by each
   * drawMessage.
   */
  private static final Vector message = new Vector();

  static void setSize(int w, int h) {
    width = w;
    height = h;
  }

  static void load() {
    try {
      panelLeft = Image.createImage("/panel_left.png");
      panelRight = Image.createImage("/panel_right.png");
      goldIcon = Image.createImage("/gold_icon.png");
      rowIcon = sprite("/row_icon.png", 7);
      stateIcon = sprite("/state_icon.png", 2);
      cursor = sprite("/cursor.png", 4);
      barTile = sprite("/bar_tile.png", 3);
      marker = sprite("/marker.png", 2);
      iconOne = sprite("/icon_one.png", 1);
      iconTwo = sprite("/icon_two.png", 1);
      iconThree = sprite("/icon_three.png", 1);
      softKey = sprite("/soft_key.png", 3);
    } catch (IOException e) {
      System.out.println("Art not loaded: " + e);
      return;
    }
    // Sprite sizes are per frame, so a row cell is one frame of the seven-frame strip.
    cellWidth = rowIcon.getWidth();
    cellHeight = rowIcon.getHeight();
    barTileWidth = barTile.getWidth();
    goldIconWidth = goldIcon.getWidth();
    buttonWidth = softKey.getWidth();
    panelWidth = cellWidth;
    charWidth = textFont.charWidth('0');
    lineHeight = textFont.getHeight();
    textAscent = textFont.getBaselinePosition();
    // The message box height is what remains of the screen below the right panel and above the
    // soft-key bar.
    messageHeight = Background.height - panelRight.getHeight() - lineHeight;
  }

  private static Sprite sprite(String name, int frames) throws IOException {
    Image image = Image.createImage(name);
    // Frames sit side by side, and integer division drops leftover columns, so a 71-pixel strip
    // with 7 frames gives 10-pixel frames.
    return new Sprite(image, image.getWidth() / frames, image.getHeight());
  }

  static void release() {
    panelLeft = panelRight = goldIcon = null;
    rowIcon = stateIcon = cursor = barTile = marker = iconOne = iconTwo = iconThree = null;
    activeIcon = softKey = null;
  }

  static void drawText(int x, int y, String text, int face, int style, Graphics g) {
    g.setFont(Font.getFont(face, style, Font.SIZE_SMALL));
    g.setColor(0xFFFFFF);
    g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
  }

  static void showMessage(String line) {
    message.addElement(line);
  }

  /** The lines shown since the last drawMessage. */
  static int lineCount() {
    return message.size();
  }

  /** Draws the message in its box, clipped to it, and empties it. */
  static void drawMessage(Graphics g, int x, int y) {
    // The clip stays set after return, and lines past messageHeight or six button widths are cut
    // off. Line i starts lineGap times i below y, so with a lineGap of 16 the second line is at y
    // + 16.
    g.setClip(x, y, 6 * buttonWidth, messageHeight);
    for (int i = 0; i < message.size(); i++) {
      drawText(x, y + i * Layout.lineGap, (String) message.elementAt(i), Font.FACE_SYSTEM, Font.STYLE_BOLD, g);
    }
    message.removeAllElements();
  }

  /** The soft-key bar along the bottom of the screen. */
  static void drawSoftKeyBar(Graphics g, boolean filled) {
    g.setColor(0x808080);
    if (filled) {
      g.fillRect(0, Background.height - lineHeight, Background.width, lineHeight);
    } else {
      // One pixel less on each side keeps the outline inside the area the filled bar covers.
      g.drawRect(0, Background.height - lineHeight, Background.width - 1, lineHeight - 1);
    }
  }

  /** The left soft key. */
  static void drawLeftSoftKey(int frame, Graphics g) {
    drawSoftKey(frame, 0, g);
  }

  /** The right soft key. */
  static void drawRightSoftKey(int frame, Graphics g) {
    drawSoftKey(frame, Background.width - buttonWidth, g);
  }

  private static void drawSoftKey(int frame, int x, Graphics g) {
    softKey.setFrame(frame);
    softKey.setPosition(x, Background.height - softKey.getHeight());
    softKey.paint(g);
  }

  static boolean hitsStart(int x, int y) {
    // Matches the bottom band of lineHeight rows, within the left button's width.
    return y >= Background.height - lineHeight && x < buttonWidth;
  }

  static boolean hitsExit(int x, int y) {
    return y >= Background.height - lineHeight && x >= Background.width - buttonWidth;
  }

  static void drawRule(int y, Graphics g) {
    g.setColor(0x808080);
    g.drawLine(0, y, Background.width, y);
  }
}
