/** The Background layout size, set by MainCanvas from the screen size. */
final class Background {
  /**
   * Zero until setSize runs; Assets reads both to place things at the screen edges.
   */
  static int width, height;

  static void setSize(int w, int h) {
    width = w;
    height = h;
  }
}
