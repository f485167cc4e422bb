/*
 * Builds an 8-pixel tile grid for the play area and fills every cell with one tile index. The grid
 * is 44 columns wide and has as many rows as fit below the canvas top margin.
 */
package app;

import javax.microedition.lcdui.game.TiledLayer;

public final class BoardLayer {

    public static int rows;
    public static int cols;
    public TiledLayer layer;

    public BoardLayer(GameCanvas g) {
        rows = ((640 - (4 + g.topMargin)) / 8);
        cols = 44;
        layer = new TiledLayer(cols, rows, Images.progress90, 8, 8);
        fill(1);
    }

    public final void fill(int value) {
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                layer.setCell(j, i, value);
            }
        }
    }
}
