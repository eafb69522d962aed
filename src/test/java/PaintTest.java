/*
 * Paints the battle screen into an off-screen image and counts the text lines in the message box.
 * It then drives row selection and buying by taps, checking the message lines and that a second
 * tap on the selected row buys it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import javax.microedition.lcdui.Image;
import org.junit.Test;

public class PaintTest {
  @Test
  public void paintsTheSelectedRowsTwoMessageLinesIntoAnImage() throws Exception {
    Game.start();
    int width = Background.width;
    int height = Background.height;
    Image image = Image.createImage(width, height);
    Game.paint(image.getGraphics());
    int[] rgb = new int[width * height];
    image.getRGB(rgb, 0, width, 0, 0, width, height);
    // The message box, below the right panel and above the soft-key bar: white text lines.
    int lines = 0;
    boolean inLine = false;
    for (int y = Assets.panelRight.getHeight(); y < height - Assets.lineHeight; y++) {
      boolean white = false;
      for (int x = 0; x < width; x++) {
        white |= (rgb[y * width + x] & 0xFFFFFF) == 0xFFFFFF;
      }
      // A run of consecutive pixel rows holding pure white counts as one line: white at rows
      // 100-108, none at 109-111 and white at 112-120 gives 2.
      if (white && !inLine) {
        lines++;
      }
      inLine = white;
    }
    assertEquals(2, lines);
  }

  @Test
  public void aSecondTapOnARowBuysItAndATapBesideTheRowsChangesNothing() throws Exception {
    Game.start();
    int rowTwoY = 25 + 2 * 17 + 5; // the 176 x 220 layout: rows from y 25, 17 apart
    // x 20 lies beside the rows, so the message stays the one shown at startup.
    Game.tap(20, rowTwoY);
    assertEquals(Arrays.asList("Life +5%", "Spell 7"), Game.message());
    Game.tap(150, rowTwoY);
    assertEquals(Arrays.asList("Attack +5%", "Spell 1"), Game.message());
    assertTrue(Battle.isAvailable(2));
    Game.tap(150, rowTwoY);
    assertFalse(Battle.isAvailable(2));
    assertEquals(9, Battle.getLife());
    // A bought mana row's level tiles are painted on that row; a tap on row 0 selects it again.
    int rowFiveY = 25 + 5 * 17;
    Game.tap(150, rowFiveY + 5);
    Game.tap(150, rowFiveY + 5);
    Game.message();
    // Level tiles sit 4 pixels below the top of the row.
    assertEquals(rowFiveY + 4, Assets.barTile.getY());
    Game.tap(150, 25 + 5);
  }
}
