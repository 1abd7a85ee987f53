/*
 * Keeps a fixed row of three inventory cells, each a scene2d actor that draws its frame and the
 * entity it holds. Entities go into the first cell that counts as empty, scanned from index 0. A
 * click on a cell runs the enclosing inventory's deselectAll before setting its own flag, so at
 * most one cell is active, which getActiveCell and isActiveItemEquals read.
 */
package com.solvetro.doors2.beta.entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solvetro.doors2.beta.game.entities.Entity;
import com.solvetro.doors2.beta.managers.ResourcesManager;

public class Inventory {

    /**
     * Object describing inventory cell and behaviour for inventory cells
     */
    public class Slot extends Actor {

        private boolean isActive = false;
        private boolean isLocked = false;

        private Entity entity = null;

        private TextureRegion cellTexture = new TextureRegion(
                ResourcesManager.getInstance().get(
                        "gfx/gui/game_scene/inventory_cell",
                        "gfx/atlases/gui.atlas"));

        private TextureRegion cellOverTexture = new TextureRegion(
                ResourcesManager.getInstance().get(
                        "gfx/gui/game_scene/inventory_cell_over",
                        "gfx/atlases/gui.atlas"));

        /**
         * Entity anchor in the cell, at 40% of the width and half the height.
         */
        public final float centerX;
        public final float centerY;

        public Slot() {
            setSize(cellTexture.getRegionWidth(), cellTexture.getRegionHeight());
            centerX = getWidth() * 0.4f;
            centerY = getHeight() * 0.5f;

            addListener(new ClickListener() {

                @Override
                public void clicked(InputEvent event, float x, float y) {
                    select();
                }

            });
        }

        public boolean isActive() {
            return isActive;
        }

        public void lock() {
            isLocked = true;
        }

        public void unlock() {
            isLocked = false;
        }

        /**
         * The old flag is saved before deselectAll clears every cell, so clicking the active cell
         * toggles it off, clicking another filled cell moves the highlight to it, and clicking an
         * empty cell just clears it.
         */
        public void select() {
            boolean isCurrentlyActive = isActive;

            deselectAll();

            if (!isEmpty() && !isCurrentlyActive) {
                isActive = true;
            }
        }

        /**
         * Also drops the lock, so deselectAll releases reserved cells.
         */
        public void deselect() {
            isActive = false;
            isLocked = false;
        }

        /**
         * A locked cell without an entity counts as occupied, so placement skips it.
         */
        public boolean isEmpty() {
            return entity == null && !isLocked;
        }

        /**
         * The entity is told it left the inventory before the reference is dropped.
         */
        public void reset() {
            deselect();
            if (entity != null) {
                entity.removeFromInventory();
                entity = null;
            }
        }

        public void putEntity(Entity entity) {
            if (isEmpty()) {
                this.entity = entity;
                isLocked = false;
            } else {
                Gdx.app.log("Inventory", "Trying to use already used cell");
            }
        }

        public Entity getEntity() {
            return entity;
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            if (isActive) {
                batch.draw(cellOverTexture, getX(), getY());
            } else {
                batch.draw(cellTexture, getX(), getY());
            }

            if (entity != null) {

                // Centers the entity's scaled size on the anchor: a 100-wide cell and a 40-wide
                // entity at scale 1 give x = cell x + 40 - 20.
                entity.setPosition(getX() + centerX
                        - entity.getWidth() * entity.getScaleX() / 2f, getY()
                        + centerY - entity.getHeight() * entity.getScaleY()
                        / (2f));

                entity.draw(batch, parentAlpha);

                // Restores white so a tint set while drawing the entity does not reach actors
                // drawn later.
                batch.setColor(Color.WHITE);
            }
        }
    }

    private Slot[] slots;

    public Inventory() {
        slots = new Slot[3];

        slots[0] = new Slot();
        slots[1] = new Slot();
        slots[2] = new Slot();
    }

    public Slot[] getInventorySlots() {
        return slots;
    }

    /**
     * First empty cell in index order, or null if all three are filled or locked.
     */
    public Slot findFreeSlot() {
        Slot freeSlot = null;

        for (Slot slot : slots) {
            if (slot.isEmpty()) {
                freeSlot = slot;
                break;
            }
        }

        return freeSlot;
    }

    /**
     * With no free cell the entity is stored nowhere and only a log line is written.
     */
    public void putEntity(Entity entity) {
        Slot freeSlot = findFreeSlot();

        if (freeSlot == null) {
            Gdx.app.log("Inventory", "There is no free cell");
        } else {
            freeSlot.putEntity(entity);
        }
    }

    public void reset() {
        for (Slot slot : slots) {
            slot.reset();
        }
    }

    public void deselectAll() {
        for (Slot slot : slots) {
            slot.deselect();
        }
    }

    public Slot getActiveCell() {
        for (Slot slot : slots) {
            if (slot.isActive()) {
                return slot;
            }
        }

        return null;
    }

    public boolean isActiveItemEquals(Entity entity) {
        return getActiveCell() != null
                && getActiveCell().getEntity().equals(entity);
    }
}
