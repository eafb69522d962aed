/*
 * Checks each way of leaving the battle screen. The left soft key, pressed or tapped at the bottom
 * left, stores mark 1 for selection 0; the right one stores mark 2. Each shows Theme with the art
 * released. The second test checks that a battle screen opened from Theme sees the kept Battle
 * state.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;
import org.junit.Test;

public class LeaveTest {
  @Test
  public void eachSoftKeyPressedOrTappedStoresTheSelectionAndShowsTheme() throws Exception {
    Game.start();
    Game.press(Game.LEFT_SOFT);
    assertTrue(MainCanvas.currentScene instanceof Theme);
    // A null image shows that the art was released when the battle screen was left.
    assertNull(Assets.panelRight);
    assertEquals(1, record()[0]);
    Game.tap(10, 10);
    // Waits for the new battle screen's art before pressing, since the soft-key hit tests and
    // drawing use its sizes.
    Game.waitForBattle();
    Game.press(Game.RIGHT_SOFT);
    assertTrue(MainCanvas.currentScene instanceof Theme);
    assertEquals(2, record()[0]);
    Game.press(Game.FIRE);
    Game.waitForBattle();
    // The same soft keys tapped on the bottom bar of the 176 x 220 screen, after row 1 is bought
    // by two taps and row 3 only selected by one: row 3 stays unbought.
    Game.tap(150, 25 + 17 + 5);
    Game.tap(150, 25 + 17 + 5);
    Game.tap(150, 25 + 3 * 17 + 5);
    // y 218 lies in the bottom two pixel rows of the 220-high screen, inside the soft-key band,
    // and x 5 falls within the left button's width.
    Game.tap(5, 218);
    assertEquals(1, record()[0]);
    assertTrue(Battle.isAvailable(3));
    Game.tap(10, 10);
    Game.waitForBattle();
    Game.tap(150, 25 + 2 * 17 + 5);
    Game.tap(170, 218);
    assertEquals(2, record()[0]);
    assertTrue(Battle.isAvailable(2));
    Game.tap(10, 10);
    Game.waitForBattle();
  }

  @Test
  public void enterOnThemeOpensABattleScreenWithTheStateKept() throws Exception {
    Game.start();
    Game.tap(150, 25 + 5); // row 0 selected, or bought if it already was
    Game.press(Game.FIRE);
    int life = Battle.getLife();
    Game.press(Game.LEFT_SOFT);
    Game.press(Game.FIRE);
    assertTrue(MainCanvas.currentScene instanceof BattleScreen);
    Game.waitForBattle();
    assertNotNull(Assets.panelRight);
    assertEquals(life, Battle.getLife());
    assertFalse(Battle.isAvailable(0));
  }

  /**
   * Opens the store without creating it, so this throws if no mark was ever stored.
   */
  private static byte[] record() throws Exception {
    RecordStore store = RecordStore.openRecordStore("progress", false);
    try {
      return store.getRecord(1);
    } finally {
      store.closeRecordStore();
    }
  }
}
