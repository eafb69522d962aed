/*
 * Checks the startup message and that up and down change it. It then feeds key codes straight to a
 * new KeyInput to check the flag mapping and clearing without going through the canvas.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import org.junit.Test;

public class StartTest {
  @Test
  public void battleScreenIsCurrentAndUpDownMoveTheSelection() throws Exception {
    Game.start();
    assertTrue(MainCanvas.currentScene instanceof BattleScreen);
    assertEquals(Arrays.asList("Life +5%", "Spell 7"), Game.message());
    Game.press(Game.UP);
    assertEquals(Arrays.asList("Spell 4"), Game.message());
    Game.press(Game.DOWN);
    assertEquals(Arrays.asList("Life +5%", "Spell 7"), Game.message());
    Game.press(Game.DOWN);
    assertEquals(Arrays.asList("Mana +5%", "Spell 5"), Game.message());
  }

  @Test
  public void eachKeySetsItsFlagAndAPressClearsTheFlagsLeftSet() throws Exception {
    KeyInput keys = new KeyInput(Game.start());
    int[] codes = {Game.UP, Game.DOWN, Game.FIRE, Game.LEFT_SOFT, Game.RIGHT_SOFT};
    for (int i = 0; i < codes.length; i++) {
      keys.press(codes[i]);
      boolean[] flags = {KeyInput.up, KeyInput.down, KeyInput.confirm, KeyInput.start, KeyInput.back};
      for (int j = 0; j < flags.length; j++) {
        // The code and flag arrays share one order, so only the diagonal, where i equals j, may be
        // true.
        assertEquals("key " + codes[i] + ", flag " + j, i == j, flags[j]);
      }
    }
    // Flags set by hand stand for ones left over from earlier presses.
    KeyInput.start = KeyInput.back = KeyInput.confirm = true;
    keys.press(Game.DOWN);
    assertTrue(KeyInput.down);
    assertFalse(KeyInput.start || KeyInput.back || KeyInput.confirm);
    keys.release(Game.DOWN);
    assertFalse(KeyInput.down);
  }
}
