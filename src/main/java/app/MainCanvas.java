/*
 * Shows the main menu, with a background, a button panel and optional ad banners, and turns
 * pointer or key input into menu actions. createMainMenu builds the item list from the Controls
 * flags and records hasExtraItem and hasRemoveAds. selectMenuItem uses those two flags to map the
 * selected index to an action, so createMainMenu must run before the first paint or selection.
 * Pointer events copy coordinates into the MenuView and into static fields that paint uses to
 * decide which ad banner has focus; a pointer release or key code -5 selects. When ads are
 * enabled, a one-second Timer drives onTick to refresh ads and repaint; it starts on show and is
 * cancelled on hide.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Controls;

public final class MainCanvas extends Canvas {

    /**
     * startTimer creates this only when it is null; hideNotify cancels it and sets it back to
     * null.
     */
    private Timer timer;

    /**
     * Static fonts, replaced each time the SplashCanvas constructor runs.
     */
    public static Font fontPlainSmall;
    public static Font fontBoldSmall;
    public static Font fontBoldMedium;
    private int screenWidth;
    public SplashCanvas splash;
    private HelpCanvas helpScreen;
    private MenuView menu;
    public ScoreCanvas scoreScreen;
    /**
     * Record which menu layout createMainMenu built, so selectMenuItem knows which index means
     * which action.
     */
    private boolean hasExtraItem;
    private boolean hasRemoveAds;
    private MenuCanvas continueMenu;
    /**
     * Target size for the menu bar images, computed in the constructor.
     */
    private static int imageWidth;
    private static int imageHeight;
    private String[] menuItems;
    /**
     * Last pointer position, read by paint to choose the focused ad; -100 parks it outside both ad
     * bands.
     */
    private static int pointerX;
    private static int pointerY;
    /**
     * Seconds since the last ad refresh, counted by onTick.
     */
    private int tickCount = 0;

    /**
     * Leaves every field unset; only the SplashCanvas constructor builds the menu, fonts and
     * sub-screens.
     */
    public MainCanvas() {
    }

    public MainCanvas(SplashCanvas ancestor) {
        setFullScreenMode(true);
        menu = new MenuView();
        splash = ancestor;
        screenWidth = getWidth();
        getHeight();
        fontPlainSmall = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        fontBoldSmall = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        fontBoldMedium = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

        // Menu bars are scaled to 90% of the screen width and 11% of its height; for example,
        // 240x320 gives 216x35.
        imageWidth = screenWidth - screenWidth / 10;
        imageHeight = getHeight() * 11 / 100;
        // If scaling throws, the bar images keep their loaded size and construction continues.
        try {
            Images.menuBar = scaleImage(Images.menuBar, imageWidth, imageHeight);
            Images.menuBarAlt = scaleImage(Images.menuBarAlt, imageWidth, imageHeight);
        } catch (Exception e) {
        }
        // The continue menu, help screen and score screen are built after the fonts and scaled
        // images, and each one receives this canvas.
        continueMenu = new MenuCanvas(this);
        helpScreen = new HelpCanvas(this);
        scoreScreen = new ScoreCanvas(this);
    }

    /**
     * A cancelled java.util.Timer can't be rescheduled, so the field is cleared and startTimer
     * will make a new one on the next show.
     */
    public final void hideNotify() {
        if (Controls.isAdsEnabled()) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }

    public final void showNotify() {
        if (Controls.isAdsEnabled()) {
            startTimer();
        }
    }

    /**
     * Start and Score always take indexes 0 and 1; the extra item, when present, takes 2, followed
     * by Remove Ads, About, Help and Exit. This gives 5, 6 or 7 items.
     */
    public final void createMainMenu() {
        System.out.println("....................Create Main Menu get Called.......................");
        try {
            // The ads-enabled and ads-disabled branches build the same four lists; only the
            // printed trace differs.
            if (Controls.isAdsEnabled()) {
                if (!Controls.hasExtraMenuItem()) {
                    if (Controls.showRemoveAds()) {
                        hasExtraItem = false;
                        hasRemoveAds = true;
                        System.out.println("111111111111111111111");
                        menuItems = new String[]{"Start", "Score", "Remove Ads", "About", "Help", "Exit"};
                        System.out.println("OK---- 1--------------");
                        getWidth();
                        getHeight();
                        menu.setItems("", menuItems);
                    } else if (!Controls.showRemoveAds()) {
                        hasExtraItem = false;
                        hasRemoveAds = false;
                        System.out.println("2222222222222222222222");
                        menuItems = new String[]{"Start", "Score", "About", "Help", "Exit"};
                        System.out.println("OK--- 2--------------");
                        getWidth();
                        getHeight();
                        menu.setItems("", menuItems);
                    }
                } else if (Controls.hasExtraMenuItem()) {
                    if (Controls.showRemoveAds()) {
                        hasExtraItem = true;
                        hasRemoveAds = true;
                        System.out.println("3333333333333333333333333333333");
                        menuItems = new String[]{"Start", "Score", Controls.getExtraMenuLabel(), "Remove Ads", "About", "Help", "Exit"};
                        System.out.println("OK--- 3--------------");
                        getWidth();
                        getHeight();
                        menu.setItems("", menuItems);
                    } else if (!Controls.showRemoveAds()) {
                        hasExtraItem = true;
                        hasRemoveAds = false;
                        System.out.println("444444444444444444444444");
                        menuItems = new String[]{"Start", "Score", Controls.getExtraMenuLabel(), "About", "Help", "Exit"};
                        System.out.println("OK--- 4--------------");
                        getWidth();
                        getHeight();
                        menu.setItems("", menuItems);
                    }
                }
            } else {
                if (!Controls.isAdsEnabled()) {
                    if (!Controls.hasExtraMenuItem()) {
                        if (Controls.showRemoveAds()) {
                            hasExtraItem = false;
                            hasRemoveAds = true;
                            System.out.println("555555555555555555555555");
                            menuItems = new String[]{"Start", "Score", "Remove Ads", "About", "Help", "Exit"};
                            System.out.println("OK---- 1--------------");
                            getWidth();
                            getHeight();
                            menu.setItems("", menuItems);
                        } else if (!Controls.showRemoveAds()) {
                            hasExtraItem = false;
                            hasRemoveAds = false;
                            System.out.println("666666666666666666666666");
                            menuItems = new String[]{"Start", "Score", "About", "Help", "Exit"};
                            System.out.println("OK--- 2--------------");
                            getWidth();
                            getHeight();
                            menu.setItems("", menuItems);
                        }
                    } else if (Controls.hasExtraMenuItem()) {
                        if (Controls.showRemoveAds()) {
                            hasExtraItem = true;
                            hasRemoveAds = true;
                            System.out.println("77777777777777777777");
                            menuItems = new String[]{"Start", "Score", Controls.getExtraMenuLabel(), "Remove Ads", "About", "Help", "Exit"};
                            System.out.println("OK--- 3--------------");
                            getWidth();
                            getHeight();
                            menu.setItems("", menuItems);
                        } else if (!Controls.showRemoveAds()) {
                            hasExtraItem = true;
                            hasRemoveAds = false;
                            System.out.println("888888888888888888888");
                            menuItems = new String[]{"Start", "Score", Controls.getExtraMenuLabel(), "About", "Help", "Exit"};
                            getWidth();
                            getHeight();
                            menu.setItems("", menuItems);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A failure here is only printed; topMargin is still set below.
            e.printStackTrace();
            System.out.println("..............Error in CreateMenu....................");
        }

        // topMargin is the top offset of the play area: 52 px leaves room for the top ad,
        // otherwise 8 px. Ball uses it to map pixels to board rows.
        if (Controls.isAdsEnabled()) {
            GameCanvas.topMargin = 52;
        } else {
            GameCanvas.topMargin = 8;
        }
    }

    /**
     * Nearest-neighbour resize: each output pixel copies the source pixel at x*sourceWidth/width,
     * y*sourceHeight/height, so shrinking 100 px to 50 reads source column 20 for output column
     * 10. A null source gives a blank image of the target size, and an exact size match returns
     * the source itself.
     */
    private static Image scaleImage(Image src, int width, int height) {
        if (src == null) {
            return Image.createImage(width, height);
        }
        int sourceWidth = src.getWidth();
        int sourceHeight = src.getHeight();
        if (sourceWidth == width && sourceHeight == height) {
            return src;
        }
        int[] rawInput = new int[sourceHeight * sourceWidth];
        src.getRGB(rawInput, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        int[] rawOutput = new int[height * width];
        for (int y = 0; y < height; y++) {
            int dy = y * width;
            // Index of the start of the source row, computed once per output row; the integer
            // division floors the row before it is multiplied by sourceWidth.
            int sy = y * sourceHeight / height * sourceWidth;
            for (int x = 0; x < width; x++) {
                int sx = x * sourceWidth / width;
                rawOutput[dy + x] = rawInput[sy + sx];
            }
        }
        // Alpha is processed, so transparent bar pixels stay transparent.
        return Image.createRGBImage(rawOutput, width, height, true);
    }

    public final void sizeChanged(int w, int h) {
        // Layout is read from getWidth and getHeight during paint, so a repaint is enough.
        repaint();
    }

    public final void paint(Graphics g) {
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.drawImage(Images.background, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        // With seven items the button panel is centred; shorter menus raise it by 30 px.
        if (menuItems.length == 7) {
            g.drawImage(Images.buttonBg, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        } else {
            g.drawImage(Images.buttonBg, getWidth() / 2, getHeight() / 2 - 30, Graphics.HCENTER | Graphics.VCENTER);
        }
        menu.drawMenu(g);
        // Resets the clip to the whole canvas so the ads are not cut off by any clip left by
        // drawMenu.
        g.setClip(0, 0, getWidth(), getHeight());
        if (Controls.isAdsEnabled()) {
            // The top ad is placed its own height plus 5 px above the menu. The bottom offset is
            // menu.top plus (items + 2) bar heights plus 10; for example, top 60, bar height 30
            // and six items give 310.
            Controls.layoutAds(getWidth(), getHeight(), menu.top - Controls.getTopAdHeight() - 5,
                    menu.top + Images.menuBarTop.getHeight() * (menuItems.length + 2) + 10);
            Controls.drawTopAd(g);
            Controls.drawBottomAd(g);
            // A pointer in the strip of top-ad height that ends 5 px above the menu focuses the
            // top ad, if one exists.
            if (((pointerX >= 0)
                    && (pointerX <= getWidth())
                    && (pointerY >= menu.top - Controls.getTopAdHeight() - 5)
                    && (pointerY <= menu.top - 5)) == true) {
                if (Controls.hasTopAd()) {
                    Controls.setTopAdFocused(true);
                } else {
                    Controls.setTopAdFocused(false);
                }
            } else if (((pointerX >= 0)
                    && (pointerX <= getWidth())
                    && (pointerY >= menu.top + Images.menuBarTop.getHeight() * (menuItems.length + 2) - Controls.getBottomAdHeight() + 10)
                    && (pointerY <= menu.top + Images.menuBarTop.getHeight() * (menuItems.length + 2) + 10)) == true) {
                if (Controls.hasBottomAd()) {
                    Controls.setBottomAdFocused(true);
                } else {
                    Controls.setBottomAdFocused(false);
                }
            } else {
                Controls.setBottomAdFocused(false);
                Controls.setTopAdFocused(false);
            }
        }
    }

    protected final void pointerPressed(int x, int y) {
        menu.pointerX = x;
        pointerX = x;
        menu.pointerY = y;
        pointerY = y;
        repaint();
    }

    /**
     * Release is the only pointer event that selects, and it stores the final position first so
     * menu and ad focus match where the pointer lifted.
     */
    protected final void pointerReleased(int x, int y) {
        menu.pointerX = x;
        pointerX = x;
        menu.pointerY = y;
        pointerY = y;
        selectMenuItem();
        repaint();
    }

    protected final void pointerDragged(int x, int y) {
        menu.pointerX = x;
        pointerX = x;
        menu.pointerY = y;
        pointerY = y;
        repaint();
    }

    /**
     * Key code -5 selects the current item. Every key then clears MenuView state and forces an
     * immediate repaint through serviceRepaints.
     */
    public final void keyPressed(int keyCode) {
        switch (keyCode) {
            case -5:
                selectMenuItem();
                break;
        }
        MenuView.clearState();
        repaint();
        serviceRepaints();
    }

    /**
     * Reads saved progress first. A save with life left and a level above 1 restores level, life
     * and score into the static game state and shows the continue menu; anything else starts a new
     * session.
     */
    private void startGame() {
        scoreScreen.loadContinue();
        if (Controls.isAdsEnabled()) {
            Controls.setTopAdFocused(false);
            // Moves the game's stored touch x to -100, outside the canvas.
            GameCanvas.touchX = -100;
        }
        System.out.println(" In Main Last Level=" + ScoreCanvas.savedLevel + " Last Life=" + ScoreCanvas.savedLife);
        if (ScoreCanvas.savedLife > 0 && ScoreCanvas.savedLevel > 1) {
            GameCanvas.level = ScoreCanvas.savedLevel;
            GameStats.life = ScoreCanvas.savedLife;
            GameStats.levelScore = ScoreCanvas.savedScore;
            splash.midlet.showScreen(continueMenu);
        } else {
            // Clears the previous session's level and overlay images before a new GameCanvas
            // replaces it.
            if (continueMenu != null && continueMenu.gameSession != null) {
                if (continueMenu.gameSession.stage != null) {
                    continueMenu.gameSession.stage.levelImage = null;
                    if (continueMenu.gameSession.overlay != null) {
                        continueMenu.gameSession.overlay.background = null;
                    }
                }
            }
            System.out.println("--------------------- Game Start -------------");
            // The game timer starts before the screen switch, and the stored save is reset to
            // level 1 with zero life and score.
            continueMenu.gameSession = new GameCanvas(continueMenu);
            continueMenu.gameSession.startTimer();
            scoreScreen.saveContinue(1, 0, 0);
            continueMenu.resetState();
            splash.midlet.showScreen(continueMenu.gameSession);
        }
        if (Controls.isAdsEnabled()) {
            Controls.setTopAdFocused(false);
        }
    }

    private void showHelp() {
        // Resets the help touch point and both scroll offsets before showing the text.
        HelpCanvas.touchX = -100;
        ScrollTextBox.scrollPixel = 0;
        ScrollTextBox.scrollPosition = 0;
        helpScreen.setHelpText("Image Stripper Super Hot is an Application / Game where you need to work your way to check out the Amazing Covered Image. It has a very simple rule: Clear the covered Picture to get the Image  >       > -   Avoid the Killer moving balls to save your life.   > -   To make the picture clear, you need to cut the covered image into sections by giving direction to the ball using your finger.  > -   There are both Bonuses and Killer baits, so be careful while clearing the image.  >        > -   There are five levels & each level contains a different image.   > -   The Killer moving Balls get more intensive with each increasing level.  >      > -   The first two levels may be a cakewalk with a retreat, but the last three will force you to move strategically and to act very fast...");
        splash.midlet.showScreen(helpScreen);
    }

    private void showScore() {
        ScoreCanvas.pointerX = -100;
        splash.midlet.showScreen(scoreScreen);
    }

    /**
     * Moves menu.pointerX to -10 first. The index mapping follows the flags from createMainMenu:
     * with both the extra item and Remove Ads, 2 opens the extra item, 3 removes ads and 6 exits,
     * while the five-item menu exits at 4. The ads-enabled and ads-disabled halves map
     * identically.
     */
    private void selectMenuItem() {
        menu.pointerX = -10;

        if (Controls.isAdsEnabled()) {
            if (hasExtraItem == false) {
                if (hasRemoveAds == true) {
                    System.out.println("...................Ok Keyy Pressed  1..........");
                    if (menu.selected == 0) {
                        startGame();
                    } else if (menu.selected == 1) {
                        showScore();
                    } else if (menu.selected == 2) {
                        StartMidlet.removeAds();
                    } else if (menu.selected == 3) {
                        splash.midlet.showAbout();
                    } else if (menu.selected == 4) {
                        showHelp();
                    } else if (menu.selected == 5) {

                        // When ads are enabled, Exit goes through Controls.displayScreen;
                        // otherwise it goes straight to the Display.
                        if (Controls.isAdsEnabled()) {
                            Controls.displayScreen(Controls.getExitScreen());
                        } else {
                            splash.midlet.display.setCurrent(Controls.getExitScreen());
                        }
                    }
                } else if (hasRemoveAds == false) {
                    System.out.println("...................Ok Keyy Pressed  2..........");
                    if (menu.selected == 0) {
                        startGame();
                    } else if (menu.selected == 1) {
                        showScore();
                    } else if (menu.selected == 2) {
                        splash.midlet.showAbout();
                    } else if (menu.selected == 3) {
                        showHelp();
                    } else if (menu.selected == 4) {

                        if (Controls.isAdsEnabled()) {
                            Controls.displayScreen(Controls.getExitScreen());
                        } else {
                            splash.midlet.display.setCurrent(Controls.getExitScreen());
                        }
                    }
                }
            } else if (hasExtraItem == true) {
                if (hasRemoveAds == true) {
                    System.out.println("...................Ok Keyy Pressed  3..........");
                    if (menu.selected == 0) {
                        startGame();
                    } else if (menu.selected == 1) {
                        showScore();
                    } else if (menu.selected == 2) {
                        Controls.openExtraMenuItem();
                    } else if (menu.selected == 3) {
                        StartMidlet.removeAds();
                    } else if (menu.selected == 4) {
                        splash.midlet.showAbout();
                    } else if (menu.selected == 5) {
                        showHelp();
                    } else if (menu.selected == 6) {

                        if (Controls.isAdsEnabled()) {
                            Controls.displayScreen(Controls.getExitScreen());
                        } else {
                            splash.midlet.display.setCurrent(Controls.getExitScreen());
                        }
                    }
                } else if (hasRemoveAds == false) {
                    System.out.println("...................Ok Keyy Pressed  4..........");
                    if (menu.selected == 0) {
                        startGame();
                    } else if (menu.selected == 1) {
                        showScore();
                    } else if (menu.selected == 2) {
                        Controls.openExtraMenuItem();
                    } else if (menu.selected == 3) {
                        splash.midlet.showAbout();
                    } else if (menu.selected == 4) {
                        showHelp();
                    } else if (menu.selected == 5) {

                        if (Controls.isAdsEnabled()) {
                            Controls.displayScreen(Controls.getExitScreen());
                        } else {
                            splash.midlet.display.setCurrent(Controls.getExitScreen());
                        }
                    }
                }
            }
        } else if (!Controls.isAdsEnabled()) {
            if (hasExtraItem == false) {
                if (hasRemoveAds == true) {
                    System.out.println("...................Ok Keyy Pressed  5..........");
                    if (menu.selected == 0) {
                        startGame();
                    } else if (menu.selected == 1) {
                        showScore();
                    } else if (menu.selected == 2) {
                        StartMidlet.removeAds();
                    } else if (menu.selected == 3) {
                        splash.midlet.showAbout();
                    } else if (menu.selected == 4) {
                        showHelp();
                    } else if (menu.selected == 5) {
                        if (Controls.isAdsEnabled()) {
                            Controls.displayScreen(Controls.getExitScreen());
                        } else {
                            splash.midlet.display.setCurrent(Controls.getExitScreen());
                        }
                    }
                } else if (hasRemoveAds == false) {
                    System.out.println("...................Ok Keyy Pressed  6..........");
                    if (menu.selected == 0) {
                        startGame();
                    } else if (menu.selected == 1) {
                        showScore();
                    } else if (menu.selected == 2) {
                        splash.midlet.showAbout();
                    } else if (menu.selected == 3) {
                        showHelp();
                    } else if (menu.selected == 4) {
                        if (Controls.isAdsEnabled()) {
                            Controls.displayScreen(Controls.getExitScreen());
                        } else {
                            splash.midlet.display.setCurrent(Controls.getExitScreen());
                        }
                    }
                }
            } else if (hasExtraItem == true) {
                if (hasRemoveAds == true) {
                    System.out.println("...................Ok Keyy Pressed  7..........");
                    if (menu.selected == 0) {
                        startGame();
                    } else if (menu.selected == 1) {
                        showScore();
                    } else if (menu.selected == 2) {
                        Controls.openExtraMenuItem();
                    } else if (menu.selected == 3) {
                        StartMidlet.removeAds();
                    } else if (menu.selected == 4) {
                        splash.midlet.showAbout();
                    } else if (menu.selected == 5) {
                        showHelp();
                    } else if (menu.selected == 6) {

                        if (Controls.isAdsEnabled()) {
                            Controls.displayScreen(Controls.getExitScreen());
                        } else {
                            splash.midlet.display.setCurrent(Controls.getExitScreen());
                        }
                    }
                } else if (hasRemoveAds == false) {
                    System.out.println("...................Ok Keyy Pressed  8..........");
                    if (menu.selected == 0) {
                        startGame();
                    } else if (menu.selected == 1) {
                        showScore();
                    } else if (menu.selected == 2) {
                        Controls.openExtraMenuItem();
                    } else if (menu.selected == 3) {
                        splash.midlet.showAbout();
                    } else if (menu.selected == 4) {
                        showHelp();
                    } else if (menu.selected == 5) {
                        if (Controls.isAdsEnabled()) {
                            Controls.displayScreen(Controls.getExitScreen());
                        } else {
                            splash.midlet.display.setCurrent(Controls.getExitScreen());
                        }
                    }
                }
            }
        }

        // Runs after any menu action. A focused ad that exists is opened, and pointerX is parked
        // at -100 so the next paint clears ad focus.
        if (Controls.isAdsEnabled()) {
            if (Controls.isTopAdFocused()) {
                if (Controls.hasTopAd()) {
                    Controls.openTopAd();
                    pointerX = -100;
                    Controls.setTopAdFocused(false);
                }
            } else {
                if (Controls.isBottomAdFocused()) {
                    if (Controls.hasBottomAd()) {
                        Controls.openBottomAd();
                        pointerX = -100;
                        Controls.setTopAdFocused(false);
                    }
                }
            }
        }
    }

    /**
     * Schedules TickTask immediately and then every 1000 ms; does nothing while a timer already
     * exists.
     */
    public final void startTimer() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TickTask(this), 0L, 1000L);
        }
    }

    /**
     * Runs once a second on the timer thread. Ads refresh when tickCount reaches Controls' refresh
     * interval, so that interval counts seconds; the canvas repaints on every tick.
     */
    public final void onTick() {
        tickCount++;
        if (Controls.isAdsEnabled()) {
            if (tickCount >= Controls.getRefreshInterval()) {
                Controls.refreshAds();
                tickCount = 0;
            }
        }
        repaint();
        serviceRepaints();
    }
}
