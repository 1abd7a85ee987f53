/*
 * Builds a sliding-ball puzzle. A ball on a 230 by 300 board moves one ball size per swipe through
 * whichever of three colored tile layers is showing. Tapping a color region makes that layer the
 * only visible one and copies its tiles into arrActor, the obstacle list the ball's swipe handler
 * reads. The swipe handler picks the axis, checks the board edge, then cancels the step if a tile
 * on the side of motion sits too close to the ball's center. When the ball lands at (184, 240) it
 * shrinks away, the board fades out, and checkSuccess opens the entry.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.solvetro.doors2.beta.game.entities.Background;
import com.solvetro.doors2.beta.game.entities.Entity;
import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Keyboard;
import com.solvetro.doors2.beta.game.entities.Region;
import com.solvetro.doors2.beta.game.entities.Sprite;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level078 extends GameScene {

	private Entry entry;
	private Sprite sprBoard;
	private Sprite sprBall;
	private Region regionBlue;
	private Region regionRed;
	private Region regionGreen;
	Group grB;
	Group grBoard;
	private Group grBall;
	Group grG;
	private Entity entity;
	private Keyboard keyboard;
	private int speed = 5;
	Group grR;
	/**
	 * Tiles of the currently chosen color layer; the swipe handler tests the ball against these
	 * only, so tiles in hidden layers never block it.
	 */
	private Actor[] arrActor;
	/**
	 * Reused for the center-to-center offset between the ball and one tile, so no vector is
	 * created per check.
	 */
	Vector2 vec = new Vector2();
	/**
	 * Set true before each candidate step and cleared by any blocking tile; only its value after
	 * the full scan decides the move.
	 */
	private boolean isMove = false;

	private boolean isSuccess;

	public level078() {
		levelId = 78;
	}

	@Override
	public void create() {
		isSuccess = false;

		addActor(new Background(levelId));

		// Actors
		// ----------------------------------------------------------------------------------
		// ----------------------------------------------------------------------------------
		// ----------------------------------------------------------------------------------

		// Entry
		entry = new Entry(levelId);
		entry.setPosition(121, 130, 236, 130);
		addActor(entry);

		// Board
		sprBoard = new Sprite(levelId, "board.jpg");
		sprBoard.setPosition(120, 130);
		addActor(sprBoard);

		// All four layers share the board's origin and size, so tile and ball positions are in the
		// same board-local space and can be compared directly.
		grBoard = new Group();
		grBoard.setPosition(125, 135);
		grBoard.setSize(230, 300);
		addActor(grBoard);

		grR = new Group();
		grR.setPosition(0, 0);
		grR.setSize(grBoard.getWidth(), grBoard.getHeight());
		grBoard.addActor(grR);
		grG = new Group();
		grG.setPosition(0, 0);
		grG.setSize(grBoard.getWidth(), grBoard.getHeight());
		grBoard.addActor(grG);
		// Only red starts visible, matching arrActor being filled from grR further down.
		grG.setVisible(false);
		grB = new Group();
		grB.setPosition(0, 0);
		grB.setSize(grBoard.getWidth(), grBoard.getHeight());
		grBoard.addActor(grB);
		grB.setVisible(false);
		grBall = new Group();
		grBall.setPosition(0, 0);
		grBall.setSize(grBoard.getWidth(), grBoard.getHeight());
		grBoard.addActor(grBall);
		sprBall = new Sprite(levelId, "ball.png");
		sprBall.addListener(new DragListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				AudioManager.getInstance().playClick();
				// The larger of the two displacements picks the axis, and a tie counts as
				// vertical. A move of 5 pixels or less along that axis is ignored.
				if (Math.abs(y - getTouchDownY()) < Math.abs(x - getTouchDownX())) {
					if (Math.abs(x - getTouchDownX()) > 5) {
						if (x > getTouchDownX()) {
							// The step is allowed only if the ball still fits after moving one
							// width, that is x + 2w <= 230.
							if (sprBall.getX() + sprBall.getWidth() <= grBoard.getWidth() - sprBall.getWidth()) {
								isMove = true;
								for (int i = 0; i < arrActor.length; i++) {
									// Only tiles at or right of the ball are checked; a tile whose
									// center lies within one ball width of the ball's center
									// blocks the step, which covers the adjacent cell.
									if (arrActor[i].getX() >= sprBall.getX()) {
										vec.set((sprBall.getX() + sprBall.getWidth() / 2) - (arrActor[i].getX() + arrActor[i].getWidth() / 2), (sprBall.getY() + sprBall.getHeight() / 2)
												- (arrActor[i].getY() + arrActor[i].getHeight() / 2));
										if (vec.len() <= sprBall.getWidth())
											isMove = false;
									}
								}
								if (isMove)
									sprBall.moveBy(sprBall.getWidth(), 0);
							}
						} else if (sprBall.getX() - sprBall.getWidth() >= 0) {
							isMove = true;
							for (int i = 0; i < arrActor.length; i++) {
								if (arrActor[i].getX() <= sprBall.getX()) {
									vec.set((sprBall.getX() + sprBall.getWidth() / 2) - (arrActor[i].getX() + arrActor[i].getWidth() / 2), (sprBall.getY() + sprBall.getHeight() / 2)
											- (arrActor[i].getY() + arrActor[i].getHeight() / 2));
									if (vec.len() <= sprBall.getWidth())
										isMove = false;
								}
							}
							if (isMove)
								sprBall.moveBy(-sprBall.getWidth(), 0);
						}
					}
				} else {
					if (Math.abs(y - getTouchDownY()) > 5) {
						if (y > getTouchDownY()) {
							// Same fit test as on the right, against the board height of 300.
							if (sprBall.getY() + sprBall.getHeight() <= grBoard.getHeight() - sprBall.getHeight()) {
								isMove = true;
								for (int i = 0; i < arrActor.length; i++) {
									if (arrActor[i].getY() >= sprBall.getY()) {
										vec.set((sprBall.getX() + sprBall.getWidth() / 2) - (arrActor[i].getX() + arrActor[i].getWidth() / 2), (sprBall.getY() + sprBall.getHeight() / 2)
												- (arrActor[i].getY() + arrActor[i].getHeight() / 2));
										// Vertically a tile blocks only at a distance of exactly
										// one ball height or at zero distance, rather than
										// anywhere within it.
										if (vec.len() == sprBall.getHeight() || vec.len() == 0)
											isMove = false;
									}
								}
								if (isMove)
									sprBall.moveBy(0, sprBall.getHeight());
							}
						} else if (sprBall.getY() - sprBall.getHeight() >= 0) {
							isMove = true;
							for (int i = 0; i < arrActor.length; i++) {
								if (arrActor[i].getY() <= sprBall.getY()) {
									vec.set((sprBall.getX() + sprBall.getWidth() / 2) - (arrActor[i].getX() + arrActor[i].getWidth() / 2), (sprBall.getY() + sprBall.getHeight() / 2)
											- (arrActor[i].getY() + arrActor[i].getHeight() / 2));
									if (vec.len() == sprBall.getHeight() || vec.len() == 0)
										isMove = false;
								}
							}
							if (isMove)
								sprBall.moveBy(0, -sprBall.getHeight());
						}
					}
				}

				// Logs the ball position, with x as the tag and y as the message.
				Gdx.app.log("X=" + sprBall.getX(), "Y=" + sprBall.getY());

				// Goal cell in board coordinates, compared exactly; the ball only ever sits on
				// multiples of its own width and height from (0,0).
				if (sprBall.getX() == 184 && sprBall.getY() == 240) {
					sprBall.setOriginToCenter();
					// Disabled so no further swipes move the ball during or after the shrink.
					sprBall.setTouchable(Touchable.disabled);
					sprBall.addAction(Actions.sequence(Actions.scaleTo(0, 0, .5f), Actions.run(new Runnable() {
						@Override
						public void run() {
							// The board group and its image both fade over one second. Only the
							// image's fade schedules the hide and success, so both fades have
							// finished by then.
							grBoard.addAction(Actions.alpha(0, 1));
							sprBoard.addAction(Actions.sequence(Actions.alpha(0, 1), Actions.run(new Runnable() {
								@Override
								public void run() {
									grBoard.setVisible(false);
									sprBoard.setVisible(false);
									checkSuccess();
								}
							})));
						}
					})));
				}

				// Passing the event on lets DragListener end its drag state.
				super.touchUp(event, x, y, pointer, button);
			}
		});
		sprBall.setPosition(0, 0);
		grBall.addActor(sprBall);

		// Tile arrR[j][i] goes to x = i * tile width and y = j * tile height. Because y grows
		// upward, the array's first row is the bottom of the board. For example, arrR[1][0] == 1
		// puts a red tile directly above the ball's start. The loops rely on the arrays being
		// square.
		for (int i = 0; i < arrR.length; i++) {
			for (int j = 0; j < arrR[0].length; j++) {
				if (arrR[j][i] == 1) {
					Sprite s = new Sprite(levelId, "r.png");
					s.setPosition(i * s.getWidth(), j * s.getHeight());
					grR.addActor(s);
				}
			}
		}

		for (int i = 0; i < arrG.length; i++) {
			for (int j = 0; j < arrG[0].length; j++) {
				if (arrG[j][i] == 1) {
					Sprite s = new Sprite(levelId, "g.png");
					s.setPosition(i * s.getWidth(), j * s.getHeight());
					grG.addActor(s);
				}
			}
		}

		for (int i = 0; i < arrB.length; i++) {
			for (int j = 0; j < arrB[0].length; j++) {
				if (arrB[j][i] == 1) {
					Sprite s = new Sprite(levelId, "b.png");
					s.setPosition(i * s.getWidth(), j * s.getHeight());
					grB.addActor(s);
				}
			}
		}

		// Red is the starting obstacle set, so this snapshot has to be taken after grR is filled.
		arrActor = new Actor[grR.getChildren().size];
		for (int i = 0; i < arrActor.length; i++) {
			arrActor[i] = grR.getChildren().get(i);
		}

		// regionRed
		regionRed = new Region(388, 376, 63, 74);
		regionRed.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				AudioManager.getInstance().playClick();

				// Rebuilt from the group's children on each tap, so the obstacle set always
				// matches the layer about to be shown.
				arrActor = new Actor[grR.getChildren().size];
				for (int i = 0; i < arrActor.length; i++) {
					arrActor[i] = grR.getChildren().get(i);
				}

				grR.setVisible(true);
				grG.setVisible(false);
				grB.setVisible(false);
			}
		});
		addActor(regionRed);

		// regionGreen
		regionGreen = new Region(388, 275, 63, 74);
		regionGreen.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				AudioManager.getInstance().playClick();

				// Same switch as for red, making the green tiles the obstacles.
				arrActor = new Actor[grG.getChildren().size];
				for (int i = 0; i < arrActor.length; i++) {
					arrActor[i] = grG.getChildren().get(i);
				}

				grR.setVisible(false);
				grG.setVisible(true);
				grB.setVisible(false);
			}
		});
		addActor(regionGreen);

		// regionBlue
		regionBlue = new Region(388, 178, 63, 74);
		regionBlue.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				AudioManager.getInstance().playClick();

				// Same switch again, for the blue tiles.
				arrActor = new Actor[grB.getChildren().size];
				for (int i = 0; i < arrActor.length; i++) {
					arrActor[i] = grB.getChildren().get(i);
				}

				grR.setVisible(false);
				grG.setVisible(false);
				grB.setVisible(true);
			}
		});
		addActor(regionBlue);
	}

	// ----------------------------------------------------------------------------------
	// HELPERS METHODS ----------------------------------------------------------------
	// ----------------------------------------------------------------------------------

	private boolean checkSuccess() {
		// Guards against a second success; returns true only on the call that actually fired it.
		if (isSuccess)
			return false;

		success();
		return true;
	}

	private void success() {
		entry.open();
		isSuccess = true;
		LogManager.getInstance().debugLog("SUCCESS");
	}

	/**
	 * A 1 marks a tile. Arrays are indexed [row][column], with row 0 at the bottom of the board.
	 */
	public int[][] arrR = {
			{ 0, 0, 0, 1, 0 },
			{ 1, 0, 1, 1, 0 },
			{ 0, 1, 0, 1, 0 },
			{ 0, 1, 0, 1, 1 },
			{ 0, 1, 0, 1, 0 } };

	public int[][] arrG = {
			{ 1, 1, 0, 0, 0 },
			{ 0, 1, 0, 1, 1 },
			{ 1, 0, 1, 1, 0 },
			{ 0, 1, 1, 0, 1 },
			{ 1, 0, 0, 0, 0 } };

	public int[][] arrB = {
			{ 1, 0, 0, 1, 0 },
			{ 0, 1, 1, 0, 1 },
			{ 0, 0, 0, 0, 0 },
			{ 1, 1, 0, 1, 1 },
			{ 0, 0, 1, 0, 0 } };
}
