/*
 * A fixed Minesweeper-style puzzle: a 4×5 grid of covered cells hides six bombs placed at constant
 * positions, and every safe cell is labelled with its count of bombed neighbours. Clicking a cell
 * runs a flip-away animation on its cover. Opening a bomb locks the grid, plays the explosion
 * sequence in BomberMan.boom, and after 2 s newGame re-covers every cell with the same layout.
 * Once every safe cell is open, success reveals the bombs, fades the board out and then shows the
 * NextLevel actor. The shared flag isSuccess stops the bomb cells opened by success from setting
 * off boom or a second success.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.solvetro.doors2.beta.game.entities.Background;
import com.solvetro.doors2.beta.game.entities.NextLevel;
import com.solvetro.doors2.beta.game.entities.Sprite;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level052 extends GameScene {

    private BomberMan bomberMan;
    private NextLevel nextLevel;

    /**
     * Set once by success and never cleared within this class; checkSuccess and each cell's
     * end-of-animation callback both test it.
     */
    private boolean isSuccess;

    public level052() {

        levelId = 52;

        // Registers the sounds this level plays; the lift sounds used in success are not among
        // them.
        resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/explosion.ogg");
        resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/morse.ogg");
        resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/excellent.ogg");
    }

    @Override
    public void create() {

        isSuccess = false;

        addActor(new Background(levelId));

        nextLevel = new NextLevel(levelId);
        nextLevel.setPosition(125, 130);
        nextLevel.setSize(220, 300);
        addActor(nextLevel);

        // Added after nextLevel, so the board is drawn above it.
        bomberMan = new BomberMan();
        bomberMan.setPosition(119, 127);
        addActor(bomberMan);
    }

    /**
     * Scans the whole grid after each safe cell finishes opening. One closed safe cell is enough
     * to return false; bomb cells never count. The isSuccess guard makes later calls return false
     * without calling success again.
     */
    private boolean checkSuccess() {

        if (!isSuccess) {

            for (BomberMan.Cell[] cells : bomberMan.getGrid().getCells()) {
                for (BomberMan.Cell cell : cells) {
                    if (!cell.isBomb() && !cell.isOpened) return false;
                }
            }
            success();
            return true;
        }
        else return false;
    }

    private void success() {

        AudioManager.getInstance().play("sfx/levels/excellent.ogg");
        // Input stops here, so no clicks land during the two-second reveal that follows.
        bomberMan.setTouchable(Touchable.disabled);

        // Each bomb cell opens with the same cover animation; its callback returns early because
        // isSuccess is already true by then.
        for (BomberMan.Cell[] cells : bomberMan.getGrid().getCells()) {
            for (BomberMan.Cell cell : cells) {
                if (cell.isBomb()) cell.open();
            }
        }

        // Both delays sit in one sequence, so they add up: the beep plays at 1 s and the close
        // sound at 1.4 s.
        addAction(Actions.sequence(
                Actions.delay(1f, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        AudioManager.getInstance().play("sfx/main/lift_beep.ogg");
                    }
                })),
                Actions.delay(0.4f, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        AudioManager.getInstance().play("sfx/main/lift_close.ogg");
                    }
                }))));

        // The board waits 1 s, fades out over 1 s, and nextLevel is made visible only when the
        // fade ends, about 2 s after success.
        bomberMan.addAction(Actions.sequence(
                Actions.delay(1f, Actions.alpha(0, 1, Interpolation.sineIn)),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        nextLevel.setVisible(true);
                    }
                })));

        isSuccess = true;

        LogManager.getInstance().debugLog("SUCCESS");
    }

    /**
     * Holds the grid and two board-wide overlay sprites used only for the explosion. Its own
     * action list doubles as a busy flag for boom.
     */
    private class BomberMan extends Group {

        private Grid grid;
        /**
         * Board-level sprite that grows over the exploding cell; unlike Cell.bomb, which is the
         * static icon each bomb cell shows.
         */
        private Sprite bomb;
        private Sprite explosion;

        private BomberMan() {

            Sprite bg = new Sprite(levelId, "gridBackground.jpg");
            this.addActor(bg);
            this.setSize(bg.getWidth(), bg.getHeight());

            // 4 columns by 5 rows that fill the background image, so each cell is a quarter of its
            // width and a fifth of its height.
            grid = new Grid(4, 5, bg.getWidth(),bg.getHeight());
            this.addActor(grid);

            bomb = new Sprite(levelId, "bomb.png");
            bomb.setScaling(Scaling.none);
            bomb.setSize(grid.cellWidth, grid.cellHeight);
            bomb.setOriginToCenter();
            bomb.hide();
            this.addActor(bomb);

            explosion = new Sprite(levelId, "explosion.png");
            explosion.setOriginToCenter();
            explosion.hide();
            this.addActor(explosion);
        }

        /**
         * Runs the explosion for a bomb cell. The morse sound plays 4 times, 0.2 s apart (0.8 s).
         * The bomb sprite grows from 1× to 3× over 1 s, then the explosion is shown. The explosion
         * grows from 0 to 5× between 1 s and 2 s. At 2 s newGame resets the board.
         */
        private void boom(final Cell cell) {

            // The morse repeat and the newGame delay live on this group, so a second boom while a
            // sequence is still running is ignored.
            if (this.getActions().size <= 0) {

                grid.setLocked(true);

                addAction(Actions.repeat(4, Actions.sequence(Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        AudioManager.getInstance().play("sfx/levels/morse.ogg");
                    }
                }), Actions.delay(0.2f))));

                // The scale is restored because the previous explosion left the sprite at 3×.
                bomb.setScale(1f);
                bomb.setPosition(cell.getX(), cell.getY());
                bomb.show();
                bomb.addAction(Actions.sequence(
                        Actions.scaleTo(3f,3f, 1,Interpolation.pow2In),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                explosion.show();
                                AudioManager.getInstance().play("sfx/levels/explosion.ogg");
                            }
                        })));

                // Scale 0 keeps the explosion invisible between show() at 1 s and the start of its
                // growth.
                explosion.setScale(0);
                explosion.setPosition(cell.getX()+cell.getWidth()/2-explosion.getWidth()/2,
                        cell.getY()+cell.getHeight()/2-explosion.getHeight()/2);
                explosion.addAction(Actions.delay(1, Actions.scaleTo(5f,5f,1,Interpolation.pow5Out)));

                this.addAction(Actions.delay(2, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        newGame();
                    }
                })));
            }
        }

        /**
         * Restores the starting state after an explosion. Bomb positions and counts are fixed in
         * Grid, so the board is identical each round; only covers and visibility change.
         */
        private void newGame() {

            bomb.hide();
            explosion.hide();

            for (Cell[] cells : grid.getCells()) {
                for (Cell cell : cells) cell.reset();
            }

            // Unlocks input last, after every cell has been reset.
            grid.setLocked(false);
        }

        public Grid getGrid() {
            return grid;
        }

        /**
         * Builds the cells, places the bombs and precomputes counts. It also caches neighbour
         * lists lazily and holds the lock flag that cell clicks check.
         */
        private class Grid extends Group {

            /**
             * Set by opening a bomb or by boom, cleared only by newGame; while true, cell clicks
             * are ignored.
             */
            public boolean isLocked;

            private int n;
            private int m;

            private final float width;
            private final float height;
            private final float cellWidth;
            private final float cellHeight;

            private Label.LabelStyle labelStyle;
            private Cell[][] cells;

            private Grid(int n, int m, float width, float height) {

                this.n = n;
                this.m = m;

                this.width = width;
                this.height = height;

                // Example: for a 400-wide background, cellWidth is 100 and column i starts at x =
                // 100·i.
                this.cellWidth = width/n;
                this.cellHeight = height/m;

                labelStyle = new Label.LabelStyle();
                labelStyle.font = ResourcesManager.getInstance().getFont("default");
                labelStyle.fontColor = Color.WHITE;

                cells = new Cell[n][m];

                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < m; j++) {
                        Cell cell = new Cell(i,j, this);
                        // Index j grows upward, because scene2d y points up, so row 0 is the
                        // bottom row.
                        cell.setPosition(this.cellWidth*i, this.cellHeight*j);
                        cell.setSize(cellWidth, cellHeight);
                        this.addActor(cell);
                        cells[i][j] = cell;
                    }
                }

                // Constant layout of six bombs as [column][row].
                cells[0][3].placeBomb();
                cells[1][0].placeBomb();
                cells[1][2].placeBomb();
                cells[1][3].placeBomb();
                cells[3][0].placeBomb();
                cells[3][3].placeBomb();

                // Runs only after all bombs are placed, so every count sees the complete layout.
                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < m; j++) {
                        cells[i][j].initBombCount();
                    }
                }
            }

            public void setLocked(boolean isLocked) {
                this.isLocked = isLocked;
            }

            public Cell[][] getCells() {
                return cells;
            }

            /**
             * Returns the up-to-8 cells around a cell, clamping to the grid edges, and caches the
             * list on the cell after the first call. Example: (0,0) gets (0,1), (1,0) and (1,1).
             * (0,2) gets (0,1), (0,3), (1,1), (1,2) and (1,3), three of which are bombs.
             */
            private Array<Cell> getNearCells(Cell cell) {

                Array<Cell> nearCells;
                if (cell.getNearCells() != null) nearCells = cell.getNearCells();
                else {

                    GridPoint2 gridPoint = cell.getGridPoint();
                    nearCells = new Array<>();
                    for (int i = Math.max(gridPoint.x - 1, 0); i <= Math.min(gridPoint.x + 1, n - 1); i++) {
                        for (int j = Math.max(gridPoint.y - 1, 0); j <= Math.min(gridPoint.y + 1, m - 1); j++) {
                            Cell targetCell = cells[i][j];
                            // Skips the centre cell itself.
                            if (!cell.equals(targetCell)) nearCells.add(targetCell);
                        }
                    }
                    cell.setNearCells(nearCells);
                }
                return nearCells;
            }

            public Label.LabelStyle getLabelStyle() {
                return labelStyle;
            }
        }

        /**
         * One square with a cover sprite on top. Beneath it sit either a Bomb sprite or a count
         * label, never both.
         */
        private class Cell extends Group {

            private Sprite closedCell;

            private Grid grid;
            private NumberLabel numberLabel;
            /**
             * Non-null exactly when placeBomb was called, which is what isBomb tests.
             */
            private Bomb bomb;
            private GridPoint2 gridPoint;
            private Array<Cell> nearCells;
            private int bombCount;
            private boolean isOpened;

            private Cell(int i, int j, Grid grid) {

                gridPoint = new GridPoint2(i,j);
                this.grid = grid;
                numberLabel = new NumberLabel(grid.getLabelStyle());
                numberLabel.setVisible(false);
                // -1 marks 'not computed' and stays as the value for bomb cells.
                bombCount = -1;
                isOpened = false;

                closedCell = new Sprite(levelId, "cell.jpg");
                closedCell.setOriginToCenter();
                closedCell.setPosition(6,7);
                this.addActor(closedCell);

                this.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // isOpened is set as soon as open starts, so double clicks during the
                        // cover animation do nothing.
                        if (isOpened || Cell.this.grid.isLocked) return;

                        AudioManager.getInstance().playClick();
                        open();
                    }
                });
            }

            /**
             * Needs the grid's bombs to be in place first. Safe cells show the count even when it
             * is 0; opening a cell reveals only that cell, never its neighbours.
             */
            public void initBombCount() {

                if (isBomb()) {
                    bombCount = -1;
                    return;
                }

                bombCount = 0;
                for (Cell nearCell : grid.getNearCells(this)) {
                    if (nearCell.isBomb()) bombCount++;
                }
                numberLabel.setNumber(bombCount);

                this.addActor(numberLabel);
                // Z-index 0 puts the label under the cover sprite until the cover hides.
                numberLabel.setZIndex(0);
            }

            /**
             * Shows the content at once, while the cover squeezes horizontally to 0 in 0.3 s, then
             * springs back and fades out in another 0.3 s, then hides. Only after that does the
             * callback decide between boom and checkSuccess.
             */
            public void open() {

                // Locking right away keeps other cells from opening during the 0.6 s before boom
                // locks the grid itself.
                if (isBomb()) grid.setLocked(true);

                closedCell.addAction(Actions.sequence(
                        Actions.scaleTo(0,1,0.3f, Interpolation.sineIn),
                        Actions.parallel(Actions.scaleTo(1,1,0.3f, Interpolation.sineOut),
                        Actions.alpha(0,0.3f, Interpolation.sineOut)),
                        Actions.hide(),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                // Bomb cells opened by success land here; without this early
                                // return they would start boom.
                                if (isSuccess) return;
                                if (isBomb()) {
                                    boom(Cell.this);
                                }
                                else checkSuccess();
                            }
                        })));

                if (bomb != null) bomb.show();
                else numberLabel.setVisible(true);
                isOpened = true;
            }

            public GridPoint2 getGridPoint() {
                return gridPoint;
            }

            public Array<Cell> getNearCells() {
                return nearCells;
            }

            public void setNearCells(Array<Cell> nearCells) {
                this.nearCells = nearCells;
            }

            public Bomb getBomb() {
                return bomb;
            }

            public void placeBomb() {
                bomb = new Bomb();
                bomb.setScaling(Scaling.none);
                bomb.setSize(this.getWidth(), this.getHeight());
                bomb.setOriginToCenter();
                bomb.hide();
                this.addActor(bomb);
                // Placed under the cover, like the number label.
                bomb.setZIndex(0);
            }

            public boolean isBomb() {
                return bomb != null;
            }

            /**
             * The label takes 90% of the cell height, and a bomb icon, if present, follows the
             * cell size.
             */
            @Override
            public void setSize(float width, float height) {
                super.setSize(width, height);
                numberLabel.setSize(width, 0.9f*height);
                if (bomb != null) bomb.setSize(width, height);
            }

            /**
             * The cover's scale, alpha and visibility are set back explicitly, because the open
             * animation left it at alpha 0 and hidden.
             */
            public void reset() {

                if (isBomb()) bomb.hide();
                else numberLabel.setVisible(false);
                closedCell.setScale(1);
                closedCell.setAlpha(1);
                closedCell.setVisible(true);

                isOpened = false;
            }
        }

        private class Bomb extends Sprite {
            private Bomb() {
                super(levelId, "bomb.png");
            }
        }

        private class NumberLabel extends Label {

            private NumberLabel(LabelStyle labelStyle) {
                super("", labelStyle);
                this.setAlignment(Align.center, Align.center);
                this.setFontScale(1.2f);
            }

            /**
             * Shown as plain decimal text, e.g. 3 becomes "3".
             */
            public void setNumber(int number) {
                this.setText(""+number);
            }
        }
    }
}
