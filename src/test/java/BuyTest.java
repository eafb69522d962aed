/*
 * Buys from a game whose Battle state no earlier step changed. Enter on the first row costs one
 * life. Enter on the row four steps down takes mana from 30 to 15, sets that row's state to 4 and
 * sets its level to 1.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class BuyTest {
  @Test
  public void enterBuysALifeRowAndAManaRow() throws Exception {
    Game.start();
    Game.press(Game.FIRE);
    assertEquals(9, Battle.getLife());
    assertFalse(Battle.isAvailable(0));
    for (int i = 0; i < 4; i++) {
      Game.press(Game.DOWN);
    }
    Game.press(Game.FIRE);
    assertEquals(15, Battle.getMana());
    assertEquals(4, Battle.spells[4][1]);
    assertEquals(1, Battle.getHitCount(4));
  }
}
