/*
 * Runs a 4-by-4 sliding tile puzzle whose solution opens the exit. Puzzle15 draws a desk
 * background, builds a Grid of Cell regions and fifteen numbered Element tiles in a fixed starting
 * layout, and registers each tile in the cell it sits on. Tapping a filled cell next to the empty
 * one moves the tile reference in the grid at once, animates the tile into place and calls
 * checkSuccess. checkSuccess reads the cells row by row, looking for 1 to 15 in order. On success
 * the tiles fly off, the puzzle fades and the entry opens.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.solvetro.doors2.beta.game.entities.Background;
import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Region;
import com.solvetro.doors2.beta.game.entities.Sprite;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.managers.VibrateManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level041 extends GameScene {
    private Entry entry;
    private Puzzle15 puzzle15;
    private boolean isSuccess;

    public level041() {
        super();

        levelId = 41;
        // Both sounds are registered so they can be played by path: one plays on solving, the
        // other on each tile move.
        resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/excellent.ogg");
        resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/stompsRobotWalk.ogg");
    }

    @Override
    public void create() {
        isSuccess = false;

        addActor(new Background(levelId));

        entry = new Entry(levelId);
        entry.setPosition(122, 130, 235, 130);
        addActor(entry);

        puzzle15 = new Puzzle15();
        puzzle15.setPosition(118, 127);
        addActor(puzzle15);
    }

    private boolean checkSuccess() {
        // Once the puzzle is solved this returns false without scanning, so success cannot run
        // twice.
        if (!isSuccess) {
            //check if all right
            int prevNumber = 0;
            for (Puzzle15.Grid.Cell[] row : puzzle15.getGrid().getCells()) {
                for (Puzzle15.Grid.Cell cell : row) {
                    // After tile 15 has matched, the remaining cell, the bottom-right one, is
                    // skipped. For a top row of 1, 2, 3, 4, prevNumber climbs from 0 to 4. A row
                    // starting 5, 7 stops at 7, because 7 - 1 is not 5.
                    if (prevNumber != 15) {
                        if (cell.getElement() != null) {
                            int curNumber = cell.getElement().getNumber();
                            if (curNumber - 1 == prevNumber) {
                                prevNumber = curNumber;
                            } else {
                                return false;
                            }
                        } else {
                            // An empty cell met before 15 means the gap is not in the last
                            // position.
                            return false;
                        }
                    }
                }
            }

            //we are here -> success
            success();
            return true;
        }

        return false;
    }

    private void success() {
        AudioManager.getInstance().play("sfx/levels/excellent.ogg");
        VibrateManager.getInstance().vibrate();

        puzzle15.setTouchable(Touchable.disabled);
        float duration = 1f;
        Interpolation interpolation = Interpolation.swingIn;
        // Each tile first pulses to 1.4 scale and back over 0.5 seconds around its centre origin.
        // It then moves to (±500, ±600) in the puzzle's coordinates while turning to a random
        // angle of up to two turns either way, over one second.
        for (Puzzle15.Element elem : puzzle15.getElements()) {
            float trX = MathUtils.randomBoolean() ? -500 : 500;
            float trY = MathUtils.randomBoolean() ? -600 : 600;
            float rotate = MathUtils.random(-720f, 720f);

            elem.addAction(
                    Actions.sequence(
                            Actions.sequence(
                                    Actions.scaleTo(1.4f, 1.4f, 0.25f, Interpolation.sineIn),
                                    Actions.scaleTo(1f, 1f, 0.25f, Interpolation.sineOut)
                            ),
                            Actions.parallel(
                                    Actions.moveTo(trX, trY, duration, interpolation),
                                    Actions.rotateTo(rotate, duration, interpolation)
                            )
                    )
            );
        }
        // The group fade starts after one second, while tiles are still in flight (pulse plus
        // flight takes 1.5 seconds). The fade lasts 1.5 seconds, so the entry opens about 2.5
        // seconds after success.
        puzzle15.addAction(
                Actions.delay(duration, Actions.sequence(
                        Actions.alpha(0, 0.5f + duration, Interpolation.pow2),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                entry.open();
                            }
                        })
                ))
        );

        // Set at once rather than after the animation, so cell listeners ignore taps straight
        // away.
        isSuccess = true;
        LogManager.getInstance().debugLog("SUCCESS");
    }

    /**
     * Group holding the background, grid and tiles. The grid must exist before any Element is
     * built, because each Element's constructor looks up its cell through the grid field.
     */
    private class Puzzle15 extends Group {
        private Sprite bg;
        private final int n, m;
        private Grid grid;
        private Array<Element> elements;

        private Puzzle15() {
            bg = new Sprite(levelId, "desk.jpg");
            addActor(bg);
            setSize(bg.getWidth(), bg.getHeight());

            //new grid
            n = 4;
            m = 4;
            grid = new Grid(n, m, getWidth(), getHeight());
            addActor(grid);

            //fixed elements order, taken from the end
            Array<Integer> randomElements = new Array<Integer>();
            randomElements.add(1);
            randomElements.add(3);
            randomElements.add(2);
            randomElements.add(4);
            randomElements.add(5);
            randomElements.add(8);
            randomElements.add(11);
            randomElements.add(6);
            randomElements.add(12);
            randomElements.add(15);
            randomElements.add(13);
            randomElements.add(9);
            randomElements.add(7);
            randomElements.add(10);
            randomElements.add(14);

            //init elements
            Label.LabelStyle labelStyle = new Label.LabelStyle();
            labelStyle.font = ResourcesManager.getInstance().getFont("large");
            labelStyle.fontColor = Color.WHITE;

            elements = new Array<Element>();
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    // Skipping the bottom-right cell leaves exactly one empty cell. Each move only
                    // shifts a tile into the empty neighbour, so there is always one gap.
                    if (!(i == n - 1 && j == m - 1)) {
                        elements.add(new Element(randomElements.pop(), i, j, labelStyle));
                    }
                }
            }

            // Tiles are added after the grid, so they draw over the cells. Each Element disables
            // its own touch, so taps still reach the cell underneath.
            for (Element elem : elements) {
                addActor(elem);
            }
        }

        public Grid getGrid() {
            return grid;
        }

        public Array<Element> getElements() {
            return elements;
        }

        private class Grid extends Group {
            public final int n, m;
            public final float cellWidth, cellHeight;

            private Cell[][] cells;

            private Grid(int n, int m, float width, float height) {
                this.n = n;
                this.m = m;
                // Columns split the width and rows split the height; for a height of 400,
                // cellHeight is 100.
                cellWidth = width / m;
                cellHeight = height / n;

                //init cells
                cells = new Cell[n][m];
                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < m; j++) {
                        // Rows are flipped on y so that row 0 is at the top: with cellHeight 100,
                        // row 0 sits at y 300 and row 3 at y 0. This makes checkSuccess's
                        // row-by-row scan read top to bottom.
                        cells[i][j] = new Cell(i, j, this, j * cellWidth, (n - 1 - i) * cellHeight, cellWidth, cellHeight);
                    }
                }

                for (Cell[] row : cells) {
                    for (Cell cell : row) {
                        addActor(cell);
                    }
                }
            }

            public Cell[][] getCells() {
                return cells;
            }

            public Cell getCell(int i, int j) {
                return cells[i][j];
            }

            private class Cell extends Region {
                private Element element;
                public final int i;
                public final int j;
                private final Grid grid;
                public final float padLeft, padBottom;

                public Cell(final int i, final int j, final Grid grid, float x, float y, float w, final float h) {
                    super(x, y, w, h);
                    this.i = i;
                    this.j = j;
                    this.grid = grid;

                    // Tiles sit 2 units in from the cell's left and bottom edges. getElementX and
                    // getElementY add this offset.
                    padLeft = 2;
                    padBottom = 2;
                    addListener(new ClickListener() {
                        @Override
                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                            // Tapping the empty cell, or any cell after solving, does nothing.
                            if (!isSuccess && !Cell.this.isEmpty()) {
                                Cell targetCell = Cell.this.getNearFreeCell();
                                if (targetCell != null) {
                                    Cell.this.translateElement(targetCell);
                                }
                            }

                            return false;
                        }
                    });
                }

                /**
                 * The grid's references change before the slide animation runs, so checkSuccess
                 * already sees the new layout while the tile is still moving.
                 */
                private void translateElement(Cell targetCell) {
                        //we have the free cell
                        AudioManager.getInstance().play("sfx/levels/stompsRobotWalk.ogg");

                        //replace element
                        targetCell.setElement(Cell.this.getElement());
                        Cell.this.setElement(null);
                        targetCell.getElement().addAction(Actions.moveTo(targetCell.getElementX(), targetCell.getElementY(), 0.3f, Interpolation.sine));

                        checkSuccess();
                }

                public boolean isEmpty() {
                    return element == null;
                }

                public void setElement(Element element) {
                    this.element = element;
                }

                public Element getElement() {
                    return element;
                }

                public float getElementX() {
                    return getX() + padLeft;
                }

                public float getElementY() {
                    return getY() + padBottom;
                }

                /**
                 * Checks above (i - 1), below, left and right in that order, within the grid
                 * edges, and returns the first empty cell or null. With a single gap, at most one
                 * neighbour can qualify.
                 */
                public Cell getNearFreeCell() {
                    Cell targetCell = null;
                    //get near free cell
                    if (i - 1 >= 0 && grid.getCell(i - 1, j).isEmpty()) {
                        targetCell = grid.getCell(i - 1, j);
                    } else if (i + 1 <= grid.n - 1 && grid.getCell(i + 1, j).isEmpty()) {
                        targetCell = grid.getCell(i + 1, j);
                    } else if (j - 1 >= 0 && grid.getCell(i, j - 1).isEmpty()) {
                        targetCell = grid.getCell(i, j - 1);
                    } else if (j + 1 <= grid.m - 1 && grid.getCell(i, j + 1).isEmpty()) {
                        targetCell = grid.getCell(i, j + 1);
                    }

                    return targetCell;
                }


            }
        }

        private class Element extends Group {
            private final int number;

            public Element(int number, int i, int j, Label.LabelStyle labelStyle) {
                this.number = number;
                Sprite sprite = new Sprite(levelId, "block.png");
                addActor(sprite);
                setSize(sprite.getWidth(), sprite.getHeight());
                // The centre origin makes the success pulse and spin turn around the tile's
                // middle.
                setOrigin(getWidth() / 2, getHeight() / 2);

                Label label = new Label("" + number, labelStyle);
                label.setPosition( getWidth() / 2 - label.getWidth() / 2, getHeight() / 2 - label.getHeight() / 2);
                addActor(label);

                setTouchable(Touchable.disabled);
                // Places the tile at its cell's padded corner and stores it in that cell, which is
                // how the grid learns the starting layout.
                Puzzle15.Grid.Cell parentCell = grid.getCell(i, j);
                setPosition(parentCell.getElementX(), parentCell.getElementY());
                grid.getCell(i, j).setElement(this);
            }

            public int getNumber() {
                return number;
            }
        }
    }

}
