/*
 * Holds the game's shared counters as static fields and draws them. drawHud paints level, life and
 * progress along the top margin. countProgress recomputes progress and level score by counting
 * empty board cells. drawTotals paints bonus, total score and life near the screen centre.
 */
package app;

import javax.microedition.lcdui.Graphics;

public final class GameStats
{
    private GameCanvas game;
    /**
     * Lives start at 5; drawHud and drawTotals both show this.
     */
    public static int life = 5;
    public static int progress = 0;
    public static int maxProgress = 55;
    public static int levelScore = 0;
    public static int bonus = 0;
    public static int totalScore = 0;
    private int emptyCells = 0;
    
    public GameStats(final GameCanvas game) {
        this.game = game;
    }
    
    public final void drawHud(final Graphics graphics) {
        graphics.setFont(this.game.font);
        graphics.setColor(255, 255, 255);
        graphics.drawString("Level: " + GameCanvas.level, 5, GameCanvas.topMargin, Graphics.TOP | Graphics.LEFT);
        // Life sits at a third plus a tenth of the clip width, e.g. 80 + 24 = 104 on a 240-pixel
        // width.
        graphics.drawString("Life: " + GameStats.life, graphics.getClipWidth() / 3 + graphics.getClipWidth() / 10, GameCanvas.topMargin, Graphics.TOP | Graphics.LEFT);
        graphics.drawString("" + GameStats.progress + " / " + GameStats.maxProgress, graphics.getClipWidth() - 4, GameCanvas.topMargin, Graphics.TOP | Graphics.RIGHT);
    }
    
    /**
     * Cells whose value is 0 count as empty.
     */
    public final void countProgress() {
        this.emptyCells = 0;
        for (int i = 0; i < BoardLayer.rows; ++i) {
            for (int j = 0; j < BoardLayer.cols; ++j) {
                if (this.game.board.layer.getCell(j, i) == 0) {
                    ++this.emptyCells;
                }
            }
        }
        // Integer division on both sides, e.g. 2000 cells give a divisor of 20, so 600 empty cells
        // make progress 30.
        GameStats.progress = this.emptyCells / (BoardLayer.rows * BoardLayer.cols / 100);
        // Works out to progress * 13 + 4, e.g. progress 30 gives 394.
        GameStats.levelScore = GameStats.progress * 12 + GameStats.progress + 4;
        if (GameStats.levelScore <= 0) {
            GameStats.levelScore = 0;
        }
    }
    
    public final void drawTotals(final Graphics graphics) {
        graphics.setFont(this.game.font);
        graphics.setColor(0);
        // Three black lines start at the vertical centre, spaced by font height + 3 and then 2 *
        // font height + 4.
        graphics.drawString("Bonus= " + GameStats.bonus, graphics.getClipWidth() / 3, graphics.getClipHeight() / 2, Graphics.TOP | Graphics.LEFT);
        graphics.drawString("Total Score= " + GameStats.totalScore, graphics.getClipWidth() / 3, graphics.getClipHeight() / 2 + (this.game.font.getHeight() + 3), Graphics.TOP | Graphics.LEFT);
        graphics.drawString("Total Life= " + GameStats.life, graphics.getClipWidth() / 3, graphics.getClipHeight() / 2 + (this.game.font.getHeight() * 2 + 4), Graphics.TOP | Graphics.LEFT);
    }
}
