/**
 * The hero's state between fights. Each row of spells is { icon, state, value, level }; a row is
 * available while its state is 0.
 */
final class Battle {
  /**
   * Written only by setSize; nothing else in this class reads them.
   */
  static int width, height;
  /**
   * Seven rows, indexed 0 to 6 by every accessor; any other index throws. Column 2 is the row's
   * value, and column 3 is the level that getHitCount returns.
   */
  static int[][] spells = {
    { 0, 0, 5, 0 }, { 1, 0, 10, 0 }, { 2, 0, 15, 0 }, { 3, 0, 20, 0 },
    { 4, 0, 33, 0 }, { 5, 0, 66, 0 }, { 6, 0, 99, 0 }
  };
  /**
   * These are static, so the hero's state lasts while the class is loaded, across every battle
   * screen opened in that time.
   */
  private static int life = 10;
  private static int mana = 30;
  private static int gold = 0;
  private static int level = 1;
  private static int power = 1;
  private static int turn = 1;
  private static int wave = 1;
  private static int stage = 1;
  private static int levelCount = 10;
  private static int barValue = 0;
  private static int iconIndex = 0;
  private static int selection = 0;

  static void setSize(int w, int h) {
    width = w;
    height = h;
  }

  static int getRowValue(int row) {
    return spells[row][2];
  }

  static int getHitCount(int row) {
    return spells[row][3];
  }

  static boolean isAvailable(int row) {
    // Any nonzero state makes the row unavailable, whatever its value.
    return spells[row][1] == 0;
  }

  static void setRowState(int row, int state) {
    spells[row][1] = state;
  }

  static void setRowLevel(int row, int level) {
    spells[row][3] = level;
  }

  static int getLife() {
    return life;
  }

  static int getMana() {
    return mana;
  }

  static void adjustLife(int delta) {
    // No bound is applied, so a delta can take life or mana below zero.
    life += delta;
  }

  static void adjustMana(int delta) {
    mana += delta;
  }

  static int getGold() {
    return gold;
  }

  static int getLevel() {
    return level;
  }

  static int getPower() {
    return power;
  }

  static int getTurn() {
    return turn;
  }

  static int getWave() {
    return wave;
  }

  static int getStage() {
    return stage;
  }

  static int getLevelCount() {
    return levelCount;
  }

  static int getBarValue() {
    return barValue;
  }

  static int getIconIndex() {
    return iconIndex;
  }

  static int getSelection() {
    return selection;
  }
}
