/*
 * Shows one door of a level as a group wrapping its image, and animates it open or shut. Opening
 * squashes the group horizontally to a fifth of its width over one second. A reverse door also
 * slides right so its right edge stays put, anchored on the first position it was given. Clicks
 * reach open through setType or setListener, and open acts only while unlocked, closing again only
 * when closable. An optional runnable runs after each animation, and a sound from sfx/ plays as it
 * starts unless the sound name is empty.
 */
package com.solvetro.doors2.beta.game.entities;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.FeatureManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;

public class Door extends Group {

    public enum Side {
        LEFT,
        RIGHT
    }

    public enum Type {
        DEFAULT
    }

    private boolean isOpened = false;
    private boolean isLocked = false;
    private boolean isReverse = false;
    private boolean isClosable = false;
    private Image imgDoor;
    private EventListener listener;
    /**
     * Position from the first setPosition call and the anchor for the reverse slide, so a reverse
     * door must be positioned before it opens.
     */
    private Vector2 vPos;
    /**
     * An empty string turns the sound off, as Entry does for its lift doors.
     */
    private String fileSound = "doorOpen.ogg";
    private Runnable runnable;

    public Door(int levelId){
        this(levelId, null, false);
    }

    public Door(int levelId, boolean isPng) {
        this(levelId, null, isPng);
    }

    public Door(int levelId, Side sideDoor){
        this(levelId, sideDoor, false);
    }

    public Door(int levelId, Side sideDoor, boolean isPng){

        // A null side leaves the suffix empty, giving door.png or door.jpg; RIGHT also makes the
        // door reverse.
        String numSide = "";
        if (sideDoor == Side.LEFT)
            numSide = "1";
        else if (sideDoor == Side.RIGHT) {
            isReverse = true;
            numSide = "2";
        }

        String doorFile = "door" + numSide + (isPng ? ".png" : ".jpg");
        String doorPath = ResourcesManager.PATH_LEVEL + FeatureManager.getInstance().getLevelNumber(levelId) + "/" + doorFile;
        imgDoor = new Image((Texture) ResourcesManager.getInstance().get(doorPath));
        setName(doorFile);

        createDoor();
    }

    public Door(Texture texture){
        imgDoor = new Image(texture);
        setName("door");

        createDoor();
    }

    public void createDoor(){

        setSize(imgDoor.getWidth(), imgDoor.getHeight());
        addActor(imgDoor);

        FeatureManager.getInstance().addDebugTranslatingToActor(this);
    }

    public void open(){

        // Locked doors ignore the click; an already open door closes only when closable, otherwise
        // the call does nothing.
        if (!isLocked)
            if (isOpened) {
                if (isClosable){
                    close();
                }
            }
            else
                setActions(true);
    }

    public void close(){

        if (isOpened && !isLocked)
            setActions(false);
    }

    private void setActions(boolean isOpen){

        // Drops any half-played animation so opening and closing never run together; the new one
        // starts from the current scale.
        if (getActions().size > 0)
            getActions().clear();

        isOpened = isOpen;

        // Scales x to 0.2 when opening and back to 1 when closing, keeping y at 1.
        ParallelAction pa = Actions.parallel(Actions.scaleTo(isOpen ? 0.2f : 1f, 1f, 1f));
        if (isReverse) {
            // Example: width 100 and anchor x 300 move the door to 380, so its 20-wide scaled
            // image still ends at 400; closing returns it to 300.
            pa.addAction(Actions.moveTo((isOpen ? (getWidth() * 0.8f) : 0) + vPos.x, getY(), 1f));
        }

        SequenceAction sa = Actions.sequence(pa);

        // The runnable runs after the whole parallel animation ends, on both opening and closing.
        if (runnable != null)
            sa.addAction(Actions.run(runnable));

        addAction(sa);

        playSound();
    }

    private void playSound(){
        if (!fileSound.equals(""))
            AudioManager.getInstance().play("sfx/" + fileSound);
    }

    public void setReverse(boolean isReverse){
        this.isReverse = isReverse;
    }

    public void setClosable(boolean isClosable){
        this.isClosable = isClosable;
    }

    public void setType(Type type){

        switch (type){
            case DEFAULT:
                // Opens (or, when closable, closes) the door, then lets ClickListener finish its
                // own click handling.
                listener = new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        open();
                        super.clicked(event, x, y);
                    }
                };

                break;
        }

        setListener(listener);
    }

    public void setRunnable(Runnable runnable){
        this.runnable = runnable;
    }

    public void setSound(String fileName){
        fileSound = fileName;
    }

    public void setListener(EventListener listener){

        this.listener = listener;

        // Attached only when the door has no listeners yet; later calls just replace the stored
        // field and leave the first listener in place.
        if (getListeners().size == 0)
            addListener(listener);
        else {
            this.listener = listener;
        }
    }

    public boolean isOpened(){
        return isOpened;
    }

    public void lock(){
        isLocked = true;
    }

    public void unlock(){
        isLocked = false;
    }

    public void reset(){

        // Restores an opaque white tint and visibility; scale, position and the opened flag keep
        // their values.
        setColor(1, 1, 1, 1);
        setVisible(true);
    }

    @Override
    public void setPosition(float x, float y) {

        // Only the first position is kept as the anchor, so later moves don't shift it.
        if (vPos == null)
            vPos = new Vector2(x, y);

        super.setPosition(x, y);
    }
}
