/*
 * Checks refusals. A second Enter on the bought row 0 costs no more life. Once moving up and
 * buying has spent mana to 0, a further Enter changes nothing, and row 4 stays available at level
 * 0.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RefusalTest {
  @Test
  public void noRowIsBoughtTwiceNorWithTooLittleMana() throws Exception {
    Game.start();
    Game.press(Game.FIRE);
    Game.press(Game.FIRE);
    assertEquals(9, Battle.getLife());
    Game.press(Game.UP);
    Game.press(Game.FIRE);
    Game.press(Game.UP);
    Game.press(Game.FIRE);
    assertEquals(0, Battle.getMana());
    Game.press(Game.UP);
    Game.press(Game.FIRE);
    assertEquals(0, Battle.getMana());
    assertTrue(Battle.isAvailable(4));
    assertEquals(0, Battle.getHitCount(4));
  }
}
