import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;
import org.junit.Test;

public class LeaveTest {
  @Test
  public void eachSoftKeyStoresTheSelectionAndShowsTheme() throws Exception {
    Game.start();
    Game.press(Game.LEFT_SOFT);
    assertTrue(MainCanvas.currentScene instanceof Theme);
    assertNull(Assets.panelRight);
    assertEquals(1, record()[0]);
    Game.tap(10, 10);
    Game.waitForBattle();
    Game.press(Game.RIGHT_SOFT);
    assertTrue(MainCanvas.currentScene instanceof Theme);
    assertEquals(2, record()[0]);
    Game.press(Game.FIRE);
    Game.waitForBattle();
  }

  @Test
  public void enterOnThemeOpensABattleScreenWithTheStateKept() throws Exception {
    Game.start();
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

  private static byte[] record() throws Exception {
    RecordStore store = RecordStore.openRecordStore("progress", false);
    try {
      return store.getRecord(1);
    } finally {
      store.closeRecordStore();
    }
  }
}
