/*
 * Hosts the game on a full-screen GameCanvas. The constructor picks a nominal layout from the real
 * canvas size, passes it to every screen class, and makes a SceneManager the first scene. A
 * separate thread calls the current scene's update about every 40 ms, while paint and the key and
 * pointer callbacks forward to whichever Scene currentScene holds. Scenes switch by assigning
 * currentScene and the static view fields, as BattleScreen does when it returns to a Theme.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

final class MainCanvas extends GameCanvas implements Runnable {
  /**
   * run stops as soon as it finds itself on a thread other than the one stored here.
   */
  private static Thread gameThread;
  static Scene currentScene;
  private static KeyInput keyInput;
  private long lastFrameTime;
  private int frameDelayMs;
  private long frameCount;
  static SceneManager sceneManager;
  static Board boardView;
  static Theme themeView;
  static BattleScreen battleScreen;
  static Shop shopView;
  static Menu menuView;
  private static boolean sizeKnown = false;
  private boolean initialized;
  static boolean fullScreenEnabled = false;
  /**
   * Resource path for the detected size; the smaller layouts use the root "/".
   */
  static String assetPrefix;
  public MainCanvas() {
    super(false);
    super.setFullScreenMode(true);

    // The thread starts before the rest of the constructor runs; run skips update while
    // currentScene is null, and currentScene is assigned only at the end.
    gameThread = new Thread(this);
    gameThread.start();
    initialized = false;
    lastFrameTime = 0L;
    frameDelayMs = 40;
    keyInput = new KeyInput(this);
    int iRealWidth = this.getWidth();
    int iRealHeight = this.getHeight();
    System.out.println("iRealWidth: " + iRealWidth );
    System.out.println("iRealHeight: " + iRealHeight );
  // Branches are tested in order and the first match wins, so the bounds overlap: a 240-wide
  // screen under 400 high takes 240x320, and one from 400 to 435 takes 240x400. A size that
  // matches no branch calls no setSize at all.
  if (iRealWidth==176&&iRealHeight <= 210) {
    assetPrefix = "/";
    Layout.setSize(176, 220);
    Board.setSize(176, 208);
    Theme.setSize(176, 220);
    Menu.setSize(176, 220);
    Background.setSize(176, 208);
    Effects.setSize(176, 220);
    Battle.setSize(176, 220);
    Assets.setSize(176, 220);
    Shop.setSize(176, 220);
    BattleScreen.setLayout(176, 220);
    Pause.setSize(176, 220);
} else if (iRealWidth==176 && iRealHeight <= 220) {
    assetPrefix = "/";
    Layout.setSize(176, 220);
    Board.setSize(176, 220);
    Theme.setSize(176, 220);
    Menu.setSize(176, 220);
    Background.setSize(176, 220);
    Effects.setSize(176, 220);
    Battle.setSize(176, 220);
    Assets.setSize(176, 220);
    Shop.setSize(176, 220);
    BattleScreen.setLayout(176, 220);
    Pause.setSize(176, 220);
} else if (iRealWidth==240&& iRealHeight < 400) {
    assetPrefix = "/";
    Layout.setSize(240, 320);
    Board.setSize(240, 320);
    Theme.setSize(240, 320);
    Menu.setSize(240, 320);
    Background.setSize(240, 320);
    Effects.setSize(240, 320);
    Battle.setSize(240, 320);
    Assets.setSize(240, 320);
    Shop.setSize(240, 320);
    BattleScreen.setLayout(240, 320);
    Pause.setSize(240, 320);
} else if (iRealWidth==320&& iRealHeight < 245) {
    assetPrefix = "/";
    Layout.setSize(240, 320);
    Assets.setSize(320, 240);
    Board.setSize(320, 240);
    Theme.setSize(320, 240);
    Menu.setSize(320, 240);
    Background.setSize(320, 240);
    Effects.setSize(320, 240);
    Battle.setSize(320, 240);
    Shop.setSize(320, 240);
    BattleScreen.setLayout(320, 240);
    Pause.setSize(240, 320);
} else if (iRealWidth == 240 && iRealHeight <= 435) {
    assetPrefix = "/";
    Layout.setSize(240, 400);
    Board.setSize(240, 400);
    Theme.setSize(240, 400);
    Menu.setSize(240, 400);
    Background.setSize(240, 400);
    Effects.setSize(240, 400);
    Battle.setSize(240, 400);
    Assets.setSize(240, 400);
    Shop.setSize(240, 400);
    BattleScreen.setLayout(240, 400);
    Pause.setSize(240, 400);
} else if (iRealWidth == 320 && iRealHeight == 480) {
    assetPrefix = "/SPLASH/320x480/";
    Layout.setSize(320, 480);
    Board.setSize(320, 480);
    Theme.setSize(320, 480);
    Menu.setSize(320, 480);
    Background.setSize(320, 480);
    Effects.setSize(320, 480);
    Battle.setSize(320, 480);
    Assets.setSize(320, 480);
    Shop.setSize(320, 480);
    BattleScreen.setLayout(320, 480);
    Pause.setSize(320, 480);
} else if (iRealWidth == 360 && iRealHeight <= 640) {
    assetPrefix = "/SPLASH/360x640/";
    Layout.setSize(360, 640);
    Board.setSize(360, 640);
    Theme.setSize(360, 640);
    Menu.setSize(360, 640);
    Background.setSize(360, 640);
    Effects.setSize(360, 640);
    Battle.setSize(360, 640);
    Assets.setSize(360, 640);
    Shop.setSize(360, 640);
    BattleScreen.setLayout(360, 640);
    Pause.setSize(360, 640);
} else if (iRealWidth == 480 && iRealHeight <= 640) {
   assetPrefix = "/SPLASH/480x800/";
     Layout.setSize(480, 800);
     Board.setSize(480, 640);
     Shop.setSize(480, 640);
     Theme.setSize(480, 640);
     Menu.setSize(480, 640);
     Background.setSize(480, 640);
     Effects.setSize(480, 640);
     Battle.setSize(480, 640);
     Assets.setSize(480, 640);
     BattleScreen.setLayout(480, 640);
     Pause.setSize(480, 640);
 } else if (iRealWidth == 480 && iRealHeight == 800) {
   assetPrefix = "/SPLASH/480x800/";
     Layout.setSize(480, 800);
     Board.setSize(480, 800);
     Shop.setSize(480, 800);
     Theme.setSize(480, 800);
     Menu.setSize(480, 800);
     Background.setSize(480, 800);
     Effects.setSize(480, 800);
     Battle.setSize(480, 800);
     Assets.setSize(480, 800);
     BattleScreen.setLayout(480, 800);
     Pause.setSize(480, 800);
 }  else if (iRealWidth == 480 && iRealHeight <= 854) {
   assetPrefix = "/SPLASH/480x800/";
     Layout.setSize(480, 854);
     Board.setSize(480, 854);
     Shop.setSize(480, 854);
     Theme.setSize(480, 854);
     Menu.setSize(480, 854);
     Background.setSize(480, 854);
     Effects.setSize(480, 854);
     Battle.setSize(480, 854);
     Assets.setSize(480, 854);
     BattleScreen.setLayout(480, 854);
     Pause.setSize(480, 854);
 }
 
    // Layout.apply runs after all setSize calls, and the SceneManager is created only after the
    // sizes have been applied.
    Layout.apply();
    currentScene = sceneManager = new SceneManager(this);
  }

  public final void run() {
    do {
      if (Thread.currentThread() != gameThread) break;
      // A frame runs only once frameDelayMs has passed since the last one, and update always gets
      // the fixed delay rather than the measured gap.
      if (System.currentTimeMillis() - lastFrameTime >= frameDelayMs) {
        Thread.yield();
        if (currentScene != null) {
        currentScene.update(frameDelayMs);
        }
        frameCount++;
        lastFrameTime = System.currentTimeMillis();
        try {
          // Sleeping 5 ms less than the frame delay leaves the loop to poll for the rest, so
          // frames stay about 40 ms apart.
          Thread.sleep(Math.max(frameDelayMs - 5, 0));
        } catch (Exception ignored) {}
      }
    } while (true);
  }

  public final void paint(Graphics g) {
	    // On the first paint the real canvas size is written into Background's width and height,
	    // whatever nominal layout was chosen.
	    if (!initialized) { 
            Background.height = getHeight();
            Background.width = getWidth();
              initialized = true;
    }
    g.setColor(0);
    // The screen is cleared to black before the scene draws, so a scene that draws nothing, such
    // as BattleScreen while loading, shows black.
    g.fillRect(0, 0, Background.width + 10, Background.height + 10);
    if (currentScene != null) {
      currentScene.paint(g);
    }
  }

  protected final void keyPressed(int keyCode) {
    // The key is recorded before the scene's handleKeys runs, so the scene reads flags that
    // include this press.
    keyInput.press(keyCode);

    if (currentScene != null) {
      currentScene.handleKeys();
    }
  }

  protected final void keyReleased(int keyCode) {
    if (currentScene != null) {
      // The scene's showNotify is called on every key release, before keyInput.release runs.
      currentScene.showNotify();
    }
    keyInput.release(keyCode);
  }

  protected final void pointerPressed(int x, int y) {
    if (currentScene != null) {
      currentScene.handlePointerPressed(x, y);
    }
  }

  protected final void pointerReleased(int x, int y) {
    if (currentScene != null) {
      // Only the x coordinate is passed on to the scene.
      currentScene.pointerReleased(x);
    }
  }

  protected final void showNotify() {}

  protected final void hideNotify() {
    // Any exception from the scene, including one from a null currentScene, is swallowed here.
    try {
      currentScene.hideNotify();
    } catch (Exception e) {
    }
  }

  protected final void sizeChanged(int w, int h) {}
}
