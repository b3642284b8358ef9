/*
 * Runs one round of a falling-brick puzzle game on an AndEngine scene. It loads textures, builds
 * the score/level/time boxes, the board, the current-piece and next-piece rectangles and the
 * dialogs. It also restores a saved game or a puzzle map. A repeating gravity timer and the
 * board's touch handler both step the current piece through autoMoveDownRectangleBrick. When the
 * piece is blocked, its sprites are locked into matrixItem and full rows are cleared and scored by
 * deleteListRow. A callback then adds a timed row, spawns the next piece or ends the game, and
 * restarts gravity. The static TYPE_GAME, LEVEL and IS_CONTINUE_GAME must be set before attach,
 * and loadResource must run before attach.
 */
package com.jallalia.brickgame2016;

import android.content.Intent;
import android.graphics.Point;

import base.libs.andengine.ConfigScreen;
import base.libs.myinterface.IClose;

import com.jallalia.base.BaseSprite;
import com.jallalia.database.DataItemLevel;
import com.jallalia.database.DataSaveGame;
import com.jallalia.database.Database;
import com.jallalia.database.SaveGame;
import com.jallalia.database.Score;
import com.jallalia.dialog.DialogFinishClassicAndTime;
import com.jallalia.dialog.DialogFinishPuzzle;
import com.jallalia.dialog.DialogPause;
import com.jallalia.dialog.DialogSaveScore;
import com.jallalia.myinterface.IButtonSprite;

import java.util.ArrayList;

import mylibsutil.util.MyLog;
import mylibsutil.util.UtilFormat;
import mylibsutil.util.UtilLib;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class PlayScene {

	/**
	 * Game mode, compared with Config.CLASSIC, Config.TIME and Config.PUZZLE. It decides which top
	 * box, timers, saving and win or lose handling apply.
	 */
	public static int TYPE_GAME;
	/**
	 * In puzzle mode it picks the map file and database row. In classic and time modes it is
	 * overwritten by a saved game and by updateLevelTypeClassic, and newGame resets it to 1.
	 */
	public static int LEVEL = -1;
	/**
	 * When true in classic or time mode, iniData rebuilds score, level, time and board from
	 * SaveGame.
	 */
	public static boolean IS_CONTINUE_GAME = false;
	PlayGame playGame;
	Scene mainScene;
	public ManagerFonts mManagerFonts;

	VertexBufferObjectManager mVertexBufferObjectManager;

	// Bitmap
	ITextureRegion bg_levelITR;
	ITextureRegion bg_scoreITR;
	ITextureRegion bg_timeITR;
	ITextureRegion nextITR;
	ITextureRegion btn_pauseITR;
	TiledTextureRegion brickTTR;

	Sprite bg_level;
	Sprite bg_score;
	Sprite bg_time;
	Sprite bg_next;
	Text txtLevel;
	Text txtScore;
	Text txtTime;

	public Rectangle mRectangleControl;
	public Rectangle mRectangleBrickCurrent;
	public Rectangle mRectangleBrickNext;
	public Rectangle mRectangleMatrixItem;
	public Rectangle mRectangleEffect;
	public Rectangle mRectangleDialog;
	/**
	 * Settled bricks indexed [row][col], with null meaning an empty cell. Each sprite is a child
	 * of mRectangleMatrixItem, sits at (col × WH_BRICK, row × WH_BRICK) and carries Point(row,
	 * col) as user data, with x holding the row.
	 */
	public AnimatedSprite matrixItem[][] = new AnimatedSprite[Config.TOTAL_ROW][Config.TOTAL_COL];

	/**
	 * Grid offset of the current piece's 4×4 frame. A lock resets it to row 0, column 5, the spawn
	 * cell that isMoveItemFromRectanleBrickNextToRectangleBrick tests.
	 */
	int rowRectangleBrickCurrent = 0;
	int colRectangleBrickCurrent = 5;
	/**
	 * Rotation index into listDefineBrick. It restarts at 0 on each spawn and wraps on rotation.
	 */
	int indexListDefineBrick = 0;
	/**
	 * Shape number drawn for the next box. It becomes the current shape on the next spawn.
	 */
	int indexDefineShapeBrickForNext = -1;

	/**
	 * Gesture locks: once a drag has stepped sideways it cannot step down, and the other way
	 * round, until the finger lifts or drags upward.
	 */
	boolean isMoveX = false;
	boolean isMoveY = false;
	/**
	 * Cleared on release, at a hard drop and at a lock, so the rest of a drag cannot move the next
	 * piece.
	 */
	boolean isTouchDown = true;

	/**
	 * Seconds between gravity steps: 1 by default, 0.6 in puzzle mode, lowered by score bands in
	 * updateLevelTypeClassic.
	 */
	float timeDelayTimerHandler = 1;

	public int time = 0;
	public int score = 0;
	int combo = 0;
	int bonus = 0;
	int indexSoundDeletedRow = 0;
	/**
	 * Set by the time-mode clock and consumed after the next lock, when autoMoveBirckUp pushes the
	 * board up and adds a row.
	 */
	boolean isAutoAddRowBrick = false;
	/**
	 * countTimeAdd counts seconds towards the 60-second repeat; countFirst counts towards the
	 * first row at 10 seconds until isFirst is set.
	 */
	private int countTimeAdd = 0;
	private int countFirst = 0;
	private boolean isFirst = false;
	public Effects mEffects;
	TimerHandler mTimerHandler;
	TimerHandler countTimerHandler;
	/**
	 * Hard-drop timer, alive only while isAutoMoveDownBrickCurrent is true.
	 */
	TimerHandler mTimerHandlerAutoMoveDownBrickCurrent = null;

	boolean isAutoMoveDownBrickCurrent = false;
	EffectsAlphaBrick mEffectsAlphaBrick;
	DialogPause mDialogPause;
	public DialogFinishClassicAndTime mDialogFinishClassicAndTime;
	public DialogFinishPuzzle mDialogFinishPuzzle;

	/**
	 * Rotations of the current shape, each a 4×4 matrix where 1 marks a filled cell. It stays null
	 * until the first piece leaves the next box, and the gravity tick checks for that.
	 */
	ArrayList<Integer[][]> listDefineBrick;
	ManagerMap mManagerMap;

	/**
	 * Set once the score passes 30000; after that updateLevelTypeClassic changes nothing.
	 */
	boolean levelUp = false;
	int indexSoundStar = 0;

	/**
	 * Needs playGame.mainScene to exist already. The atlas lists are created here because
	 * loadResource adds to them.
	 */
	public PlayScene(PlayGame playGame) {
		this.playGame = playGame;
		this.mainScene = playGame.mainScene;
		mManagerFonts = new ManagerFonts(playGame);
		this.mVertexBufferObjectManager = playGame.getVertexBufferObjectManager();
		iniMatrixItem();
		mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
		mListBuildableBitmapTextureAtlas = new ArrayList<BuildableBitmapTextureAtlas>();
		isTouchDown = true;
	}

	/**
	 * Marks every board cell empty.
	 */
	void iniMatrixItem() {
		for (int i = 0; i < Config.TOTAL_ROW; i++) {
			for (int j = 0; j < Config.TOTAL_COL; j++) {
				matrixItem[i][j] = null;
			}
		}
	}

	// ===========================================================
	// LOAD RESOURCE
	// ===========================================================
	ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;
	ArrayList<BuildableBitmapTextureAtlas> mListBuildableBitmapTextureAtlas;

	/**
	 * Every region is recorded in one of the two atlas lists. The brick texture holds 7 tiles in
	 * one row: pieces use tiles from getRandomIndex(0, 5), and added rows use tile 6, which puzzle
	 * mode counts as map bricks.
	 */
	public void loadResource() {
		String PATH = "Play/";
		bg_levelITR = playGame.loadTextureRegion(PATH, "bg_level.png", 152, 95, mListBitmapTextureAtlas);
		bg_scoreITR = playGame.loadTextureRegion(PATH, "bg_score.png", 174, 70, mListBitmapTextureAtlas);
		bg_timeITR = playGame.loadTextureRegion(PATH, "bg_time.png", 152, 95, mListBitmapTextureAtlas);
		nextITR = playGame.loadTextureRegion(PATH, "next.png", 213, 136, mListBitmapTextureAtlas);
		btn_pauseITR = playGame.loadTextureRegion(PATH, "btnPause.png", 157, 59, mListBitmapTextureAtlas);

		String PATH_BRICK = "Brick/";
		brickTTR = playGame.loadTiledTextureRegion(PATH_BRICK, "brick_.png", 336, 48, 7, 1, mListBuildableBitmapTextureAtlas);
		mManagerFonts.loadFont();
	}

	/**
	 * The order of steps matters here. The top boxes come first because iniData writes txtTime.
	 * The board comes before the piece rectangles that attach to it. bg_next must exist before the
	 * next box is placed beside it, and mRectangleDialog before the dialogs that draw on it. After
	 * attach the next box holds a piece, but there is no current piece yet.
	 */
	public void attach() {
		if (TYPE_GAME == Config.PUZZLE) {
			// Puzzle mode never passes through updateLevelTypeClassic, so this speed stays for the
			// whole round.
			timeDelayTimerHandler = 0.6f;
		}

		// Load Background
		Background mBackground = new Background(playGame);

		mBackground.onLoadResource();
		mBackground.onAttach();

		// ===========================================================
		// LOAD OBJECT
		addInfoTop();
		addRectangleControl();
		// Side of the 4×4 frame that holds a piece. The current frame is a child of the board, so
		// its x of column × WH_BRICK is in board coordinates.
		float pWH = 192f;

		// Rectangle for the Brick Current
		mRectangleBrickCurrent = new Rectangle(colRectangleBrickCurrent * Config.WH_BRICK, 0, pWH, pWH, mVertexBufferObjectManager);
		mRectangleBrickCurrent.setColor(Color.TRANSPARENT);

		// Rectangle for the BrickNext
		mRectangleBrickNext = new Rectangle(bg_next.getX() + 20f, 40f, pWH, pWH, mVertexBufferObjectManager);
		mRectangleBrickNext.setColor(Color.TRANSPARENT);
		mRectangleBrickNext.setScale(0.6f);

		// Rectangle for the All Brick of Matrix
		mRectangleMatrixItem = new Rectangle(0, 0, mRectangleControl.getWidth(), mRectangleControl.getHeight(), mVertexBufferObjectManager);
		mRectangleMatrixItem.setColor(Color.TRANSPARENT);
		mRectangleControl.attachChild(mRectangleMatrixItem);

		// DrawLine
		drawLine(mRectangleControl);

		// EffectsAlphaBrick
		mEffectsAlphaBrick = new EffectsAlphaBrick(playGame);
		mEffectsAlphaBrick.onLoadResource();
		mEffectsAlphaBrick.onAttach();

		// Attach mRectangleBrickCurrent,
		// mRectangleBrickNext
		mRectangleControl.attachChild(mRectangleBrickCurrent);
		// The current frame goes onto the board so touch moves and locks use board coordinates.
		// The next box goes onto the scene.
		mainScene.attachChild(mRectangleBrickNext);

		// Rectangle for the Effect Object
		mRectangleEffect = new Rectangle(0, 0, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT, mVertexBufferObjectManager);
		mRectangleEffect.setColor(Color.TRANSPARENT);
		mainScene.attachChild(mRectangleEffect);
		addButtonPause();

		// mRectangleDialog
		mRectangleDialog = new Rectangle(0, 0, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT, mVertexBufferObjectManager);
		mRectangleDialog.setColor(Color.BLACK);
		mRectangleDialog.setAlpha(0);
		mainScene.attachChild(mRectangleDialog);

		// Attach Effect 3Star
		mEffects = new Effects(playGame, this);
		mEffects.onLoadResource();
		mEffects.onAttach();

		// Attach Dialog Pause
		mDialogPause = new DialogPause(playGame, mRectangleDialog);

		// Attach
		// Dialog Finish Classic and Time
		mDialogFinishClassicAndTime = new DialogFinishClassicAndTime(playGame, mRectangleDialog);

		// Attach Dialog Finish Puzzle
		mDialogFinishPuzzle = new DialogFinishPuzzle(playGame, mRectangleDialog);
		// Create Data
		// TYPE_GAME
		iniData();
		// Draws the first next piece; the first current piece is taken from this box.
		iniItemForRectangleBrickNext(mRectangleBrickNext);
		EffectsStartPlayGame mEffectsStartPlayGame = new EffectsStartPlayGame(playGame);
		mEffectsStartPlayGame.onLoadResource();
		mEffectsStartPlayGame.onAttach();
	}

	/**
	 * Puzzle mode always loads its map, whatever IS_CONTINUE_GAME is. mManagerMap exists only in
	 * puzzle mode, and only puzzle code touches it.
	 */
	void iniData() {
		if (TYPE_GAME == Config.PUZZLE) {
			mManagerMap = new ManagerMap(playGame, this);
			mManagerMap.loadMap("Level/level_" + LEVEL + ".tmx");
			MyLog.e("", "PATH = Level/level_" + LEVEL + ".tmx");
		} else if (IS_CONTINUE_GAME) {
			SaveGame saveGame = new SaveGame(playGame);
			DataSaveGame mDataSaveGame = saveGame.loadData(TYPE_GAME);

			// With no saved data the board stays empty and score stays 0.
			if (mDataSaveGame == null)
				return;
			LEVEL = mDataSaveGame.getLevel();
			score = mDataSaveGame.getScore();
			if (TYPE_GAME == Config.TIME) {
				time = mDataSaveGame.getTime();
				txtTime.setText("" + UtilFormat.getTime(time));
			}
			// Adding 0 only redraws the score text. Together with the next call it recomputes the
			// level from the restored score, which restarts gravity at that band's speed once the
			// score is above 1000.
			updateScore(0);
			updateLevelTypeClassic(score);

			// A value of -1 marks an empty cell; any other value is the tile index. Example:
			// matrix[3][2] = 4 makes a tile-4 brick at (2 × WH_BRICK, 3 × WH_BRICK).
			int matrix[][] = mDataSaveGame.getMatrixItem();

			for (int i = 0; i < Config.TOTAL_ROW; i++) {
				for (int j = 0; j < Config.TOTAL_COL; j++) {
					if (matrix[i][j] != -1) {
						float pX = j * Config.WH_BRICK;
						float pY = i * Config.WH_BRICK;
						createItemWithMap(pX, pY, i, j, matrix[i][j]);
					}
				}
			}
		}
	}

	void addRectangleControl() {
		float pH = Config.TOTAL_ROW * Config.WH_BRICK;
		float PADDINGX = 24f;
		// The board sits 24 px from each side and 193 px from the top, and is TOTAL_ROW cells
		// tall. The fields below track one touch gesture. The anchor pXOld/pYOld moves after every
		// step. A move needs a 48 px drag first and 20 px after that sideways. Downward it needs
		// 48 px, then 11, 10, 9 and so on.
		mRectangleControl = new Rectangle(PADDINGX, 193f, ConfigScreen.SCREENWIDTH - (2 * PADDINGX), pH, mVertexBufferObjectManager) {
			float pXOld, pYOld;
			float DISTANCEX = 0, DISTANCEY = 0;
			long timeStart;
			float pYMoveDown = 1;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean result = false;
				// Touches do nothing while a gravity step runs (Config.isTouch), when paused, over
				// or not started, or when the frame has no sprites between a lock and the next
				// spawn.
				if (!Config.isTouch || playGame.isGameOver || playGame.isPause || !playGame.isStartGame || mRectangleBrickCurrent.getChildCount() == 0) {
					return result;
				}
				if (pSceneTouchEvent.isActionDown()) {
					// A new gesture resets both thresholds and the down-step counter.
					pXOld = pSceneTouchEvent.getX();
					pYOld = pSceneTouchEvent.getY();
					timeStart = System.currentTimeMillis();
					DISTANCEY = 48;
					DISTANCEX = 48;
					pYMoveDown = 1;
					isTouchDown = true;
				} else if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionOutside()) {
					// A short tap rotates the brick
					if ((System.currentTimeMillis() - timeStart < 150) && !isMoveX && !isMoveY && isTouchDown) {
						// Rotation happens only if the next rotation fits; the sound plays either
						// way.
						rotateRectangleBrick(mRectangleBrickCurrent);
						playGame.mManagerSound.playSound(playGame.mManagerSound.cubicrotate);
					}
					isMoveX = false;
					isMoveY = false;
					isTouchDown = false;
				} else if (pSceneTouchEvent.isActionMove()) {
					// Offsets are measured from the last anchor, which each successful step moves
					// to the finger.
					float dx = pSceneTouchEvent.getX() - pXOld;
					float dy = pSceneTouchEvent.getY() - pYOld;
					// MOVE_X
					if (dx > 0 && Math.abs(dx) > DISTANCEX && !isMoveY && isTouchDown) {
						// Move ===> Right
						DISTANCEX = 20;
						// isMoveX(0, 1) tests every filled cell one column to the right. On
						// success the frame moves one cell and the column index follows it.
						if (isMoveX(0, 1)) {
							isMoveX = true;
							isMoveY = false;
							pXOld = pSceneTouchEvent.getX();
							mRectangleBrickCurrent.setX(mRectangleBrickCurrent.getX() + Config.WH_BRICK);
							colRectangleBrickCurrent++;
							playGame.mManagerSound.playSound(playGame.mManagerSound.cubicmove);
						}
					} else if (dx < 0 && Math.abs(dx) > DISTANCEX && !isMoveY && isTouchDown) {
						// Move ===> Left
						DISTANCEX = 20;
						// isMoveX(-1, 0) tests one column to the left.
						if (isMoveX(-1, 0)) {
							isMoveX = true;
							isMoveY = false;
							pXOld = pSceneTouchEvent.getX();
							mRectangleBrickCurrent.setX(mRectangleBrickCurrent.getX() - Config.WH_BRICK);
							colRectangleBrickCurrent--;
							playGame.mManagerSound.playSound(playGame.mManagerSound.cubicmove);
						}
					}
					// MOVE_Y
					if (dy > 0 && Math.abs(dy) > DISTANCEY && !isMoveX && isTouchDown && !isAutoMoveDownBrickCurrent) {
						// Move ===> Down
						isMoveX = false;
						isMoveY = true;
						pYOld = pSceneTouchEvent.getY();
						// Each down step is one soft drop, and if the piece is blocked this call
						// locks it.
						autoMoveDownRectangleBrick();
						// The threshold shrinks with each step: steps 1 to 3 leave 11, 10 and 9.
						// Step 4 leaves 8, which starts a hard drop when the piece is below row 2.
						// Otherwise soft steps go on.
						DISTANCEY = 12 - pYMoveDown;
						pYMoveDown++;
						if (DISTANCEY < 9 && rowRectangleBrickCurrent > 2) {
							autoMoveDownBrickCurrent();
							isTouchDown = false;
							return result;
						} else {
							playGame.mManagerSound.playSound(playGame.mManagerSound.cubicmove);
						}
					} else if (dy < 0 && Math.abs(dy) > DISTANCEY) {
						// Move ===> Up
						isMoveX = false;
						// Dragging up only frees the gesture lock and re-anchors. Nothing moves.
						isMoveY = false;
						pYOld = pSceneTouchEvent.getY();
					}
				}

				// True consumes the event. The hard-drop return above leaves it false.
				result = true;
				return result;
			}
		};
		mRectangleControl.setColor(Color.TRANSPARENT);
		mainScene.attachChild(mRectangleControl);
		// Without registration the board receives no touches.
		mainScene.registerTouchArea(mRectangleControl);

	}

	/**
	 * Hard drop. It runs once per gesture and only while the finger is down. It unregisters any
	 * earlier drop timer before making a new one.
	 */
	synchronized void autoMoveDownBrickCurrent() {
		if (!isAutoMoveDownBrickCurrent && isTouchDown) {
			// Clearing isTouchDown makes the remaining drag events of this gesture do nothing.
			isTouchDown = false;
			if (mTimerHandlerAutoMoveDownBrickCurrent != null) {
				mainScene.unregisterUpdateHandler(mTimerHandlerAutoMoveDownBrickCurrent);
			}
			mTimerHandlerAutoMoveDownBrickCurrent = null;
			isAutoMoveDownBrickCurrent = true;
			// Every 0.01 s the piece falls one row, with the trail effect and a scene shake. When
			// it is blocked, autoMoveDownRectangleBrick locks it and returns false, and the timer
			// removes itself. Gravity ticks skip while the flag is set.
			mTimerHandlerAutoMoveDownBrickCurrent = new TimerHandler(0.01f, true, new ITimerCallback() {

				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					if (isAutoMoveDownBrickCurrent) {
						if (!autoMoveDownRectangleBrick()) {
							mainScene.unregisterUpdateHandler(mTimerHandlerAutoMoveDownBrickCurrent);
							isAutoMoveDownBrickCurrent = false;
						} else {
							effectsMainScene();
						}
					}
				}
			});
			mainScene.registerUpdateHandler(mTimerHandlerAutoMoveDownBrickCurrent);
		}
	}

	void addInfoTop() {
		// Classic mode shows a level box, while time and puzzle modes show a time box. So txtLevel
		// exists only in classic and txtTime only in the other two, and code that writes them
		// relies on that.
		if (TYPE_GAME == Config.CLASSIC) {
			// Background: Level
			// Text: txtLevel
			bg_level = new Sprite(260f, 55f, bg_levelITR, mVertexBufferObjectManager);
			mainScene.attachChild(bg_level);
			txtLevel = new Text(80f, 0, mManagerFonts.getmFont(), "" + LEVEL, 10, mVertexBufferObjectManager);
			bg_level.attachChild(txtLevel);
			float pY = bg_level.getHeight() / 2.0f + 6;
			txtLevel.setY(pY);
		} else if (TYPE_GAME == Config.TIME || TYPE_GAME == Config.PUZZLE) {
			// Background: Time
			// Text: txtTime
			bg_time = new Sprite(260f, 55f, bg_timeITR, mVertexBufferObjectManager);
			mainScene.attachChild(bg_time);
			txtTime = new Text(60f, 0, mManagerFonts.getmFont(), "00:00", 10, mVertexBufferObjectManager);
			float pY = bg_time.getHeight() / 2.0f + 6;
			txtTime.setY(pY);
			bg_time.attachChild(txtTime);
		}
		// Background: Score
		// Text: txtScore
		bg_score = new Sprite(26f, 80f, bg_scoreITR, mVertexBufferObjectManager);
		mainScene.attachChild(bg_score);
		txtScore = new Text(75f, 0, mManagerFonts.getmFont(), "" + score, 10, mVertexBufferObjectManager);
		float pY = bg_score.getHeight() / 2.0f;
		txtScore.setY(pY);
		bg_score.attachChild(txtScore);
		// Background: Next
		bg_next = new Sprite(480f, 22, nextITR, mVertexBufferObjectManager);
		// Marker only; mRectangleBrickNext is placed from its x in attach.
		mainScene.attachChild(bg_next);
	}

	void addButtonPause() {
		float pX = 30f;
		float pY = 0;
		// Only onClick acts; the other callbacks return null.
		BaseSprite mBtnPause = new BaseSprite(pX, pY, btn_pauseITR, mVertexBufferObjectManager, true);
		mBtnPause.setmIButtonSprite(new IButtonSprite() {

			@Override
			public Sprite onUp(Sprite mSprite) {
				return null;
			}

			@Override
			public Sprite onMove(Sprite mSprite) {
				return null;
			}

			@Override
			public Sprite onDown(Sprite mSprite) {
				return null;
			}

			@Override
			public Sprite onClick(Sprite mSprite) {
				// Ignored until the round has started. Classic mode has no clock to stop. Gravity
				// is not stopped here, because its ticks check playGame.isPause themselves.
				if (playGame.isStartGame) {
					playGame.mManagerSound.playSound(playGame.mManagerSound.clickbutton);
					// Stop Count Time
					if (TYPE_GAME != Config.CLASSIC) {
						stopCountTime();
					}
					// SAVE GAME
					if (TYPE_GAME != Config.PUZZLE) {
						// Save Game
						SaveGame saveGame = new SaveGame(playGame);
						// Classic and time rounds are saved on every pause, so IS_CONTINUE_GAME
						// can restore them; puzzle rounds are not saved.
						saveGame.saveData(TYPE_GAME, PlayScene.this);
					}
					if (mDialogPause.isHide()) {
						mDialogPause.show();
					}
				}
				return null;
			}

			@Override
			public Sprite onMoveOut(Sprite mSprite) {
				return null;
			}
		});
		playGame.mainScene.attachChild(mBtnPause);
		playGame.mainScene.registerTouchArea(mBtnPause);
	}

	/**
	 * Gravity timer. The old handler is stopped first, so a speed change never leaves two timers
	 * running. Ticks are skipped before the first brick spawns (a restored score starts this timer
	 * during the countdown), during a downward drag, pause, game over and a hard drop.
	 */
	public void loopMoveDownRectangleBrickCurrent() {
		stopLoopMoveDown();
		// The interval is read once, so a new speed takes effect only when this method is called
		// again.
		mTimerHandler = new TimerHandler(timeDelayTimerHandler, true, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				if (listDefineBrick != null && !isMoveY && !playGame.isPause && !playGame.isGameOver && !isAutoMoveDownBrickCurrent) {
					autoMoveDownRectangleBrick();
				}
			}
		});
		mainScene.registerUpdateHandler(mTimerHandler);
	}

	/**
	 * Unregisters and forgets the gravity timer; a second call does nothing.
	 */
	public void stopLoopMoveDown() {
		if (mTimerHandler != null) {
			mainScene.unregisterUpdateHandler(mTimerHandler);
			mTimerHandler = null;
		}
	}

	public void startCountTime() {
		stopCountTime();
		// One tick per second. Ticks are skipped during a downward drag, a pause and game over, so
		// time counts only active play.
		countTimerHandler = new TimerHandler(1, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				if (!isMoveY && !playGame.isPause && !playGame.isGameOver) {
					time++;
					if (TYPE_GAME == Config.TIME) {
						if (!isAutoAddRowBrick) {
							// While a row is queued, these counters stop until autoMoveBirckUp
							// clears the flag. Example: at 10 s countFirst reaches 10 and a row is
							// queued. countFirst becomes -1 so it never matches again. The next
							// row is queued after 60 more counted seconds.
							countTimeAdd++;

							if (!isFirst) {
								countFirst++;
							}

							// First row after 10 seconds, then one every 60 seconds
							if (countTimeAdd % 60 == 0 || countFirst == 10) {
								countTimeAdd = 0;
								isFirst = true;
								countFirst = -1;
								isAutoAddRowBrick = true;
							}
						}
					}
					// Shows the clock in time and puzzle modes, the only modes where txtTime
					// exists.
					txtTime.setText("" + UtilFormat.getTime(time));
				}
			}
		});
		mainScene.registerUpdateHandler(countTimerHandler);
	}

	void stopCountTime() {
		if (countTimerHandler != null) {
			mainScene.unregisterUpdateHandler(countTimerHandler);
			countTimerHandler = null;
		}
	}

	/**
	 * Shifts every settled brick one row up with a 0.2 s slide, then fills row 19 and clears the
	 * queued flag. Bricks in row 0 have no row above: a brick moved up from row 1 takes their
	 * place, and they are removed.
	 */
	void autoMoveBirckUp() {
		// Rows go top to bottom. By the time row i moves into i-1, row i-1 has already been moved
		// up and emptied, so only row 0's cells can be occupied. The current piece and the bricks'
		// user data are not changed.
		for (int i = 0; i < Config.TOTAL_ROW; i++) {
			for (int j = 0; j < Config.TOTAL_COL; j++) {
				if (matrixItem[i][j] != null) {
					if (i - 1 > -1) {
						// Animation
						AnimatedSprite mAnimatedSprite = matrixItem[i][j];
						matrixItem[i][j] = null;
						float pYEnd = (i - 1) * Config.WH_BRICK;
						MoveYModifier moveYModifier = new MoveYModifier(0.2f, mAnimatedSprite.getY(), pYEnd);
						mAnimatedSprite.registerEntityModifier(moveYModifier);
						// Save to matrixItem
						if (matrixItem[i - 1][j] != null)
							playGame.removeEntity(matrixItem[i - 1][j]);
						matrixItem[i - 1][j] = mAnimatedSprite;
					}
				}
			}
		}
		// Row 19 is empty after the shift, so the new row fills free cells.
		autoAddRow();
		isAutoAddRowBrick = false;
	}

	void autoAddRow() {
		// The row is built at the bottom y of 912 with tile 6. Each cell grows from scale 0 to 1
		// in 0.2 s.
		playGame.mManagerSound.playSound(playGame.mManagerSound.alarm);

		float pY = 912;
		float pX = 0;
		// Two different random columns. The column equal to indexNOBrick is left empty and the one
		// equal to indexYesBrick is filled, so the row cannot be complete or empty as long as both
		// fall in 0–13.
		int indexNOBrick = UtilLib.getRandomIndex(0, 13);
		int indexYesBrick = indexNOBrick;
		while (indexYesBrick == indexNOBrick) {
			indexYesBrick = UtilLib.getRandomIndex(0, 13);
		}
		for (int j = 0; j < Config.TOTAL_COL; j++) {
			// The other columns each get a brick on a random coin flip.
			if (UtilLib.getRandomIndex(0, 1) == 0 || j == indexYesBrick) {
				if (j != indexNOBrick) {
					AnimatedSprite mSprite = new AnimatedSprite(pX, pY, brickTTR, mVertexBufferObjectManager);
					mSprite.setScale(0);
					mSprite.setCurrentTileIndex(6);
					mSprite.setUserData(new Point(19, j));
					mRectangleMatrixItem.attachChild(mSprite);
					matrixItem[19][j] = mSprite;

					// Scale Object
					ScaleModifier scaleModifier = new ScaleModifier(0.2f, 0, 1);
					mSprite.registerEntityModifier(scaleModifier);
				}
			}
			pX = pX + Config.WH_BRICK;
		}
	}

	/**
	 * Adds to the score and redraws it. Only classic and time modes derive a level from the score.
	 */
	public void updateScore(int addScore) {
		score += addScore;
		txtScore.setText("" + score);
		if (TYPE_GAME == Config.CLASSIC || TYPE_GAME == Config.TIME) {
			updateLevelTypeClassic(score);
		}
	}

	/**
	 * Bands use strictly greater limits. Example: 5200 is above 5000 and not above 9000, so the
	 * level is 4 at 0.7 s. Any score above 1000 restarts the gravity timer on every call, even
	 * inside the same band; at 1000 or below nothing changes. Classic mode redraws txtLevel on
	 * each call.
	 */
	public void updateLevelTypeClassic(int mScore) {
		if (!levelUp) {
			if (mScore > 30000) {
				timeDelayTimerHandler = 0.2f;
				LEVEL = 8;
				loopMoveDownRectangleBrickCurrent();
				levelUp = true;
			} else if (mScore > 20000) {
				timeDelayTimerHandler = 0.4f;
				LEVEL = 7;
				loopMoveDownRectangleBrickCurrent();
			} else if (mScore > 15000) {
				timeDelayTimerHandler = 0.5f;
				LEVEL = 6;
				loopMoveDownRectangleBrickCurrent();
			} else if (mScore > 9000) {
				timeDelayTimerHandler = 0.6f;
				LEVEL = 5;
				loopMoveDownRectangleBrickCurrent();
			} else if (mScore > 5000) {
				timeDelayTimerHandler = 0.7f;
				LEVEL = 4;
				loopMoveDownRectangleBrickCurrent();
			} else if (mScore > 2000) {
				timeDelayTimerHandler = 0.8f;
				LEVEL = 3;
				loopMoveDownRectangleBrickCurrent();
			} else if (mScore > 1000) {
				timeDelayTimerHandler = 0.9f;
				LEVEL = 2;
				loopMoveDownRectangleBrickCurrent();
			}
			if (TYPE_GAME == Config.CLASSIC) {
				txtLevel.setText("" + LEVEL);
			}
		}
	}

	/**
	 * Synchronized because the gravity timer, the hard-drop timer and the touch handler all call
	 * it. It returns true only if the piece moved down a row; when the piece is blocked it locks
	 * the piece and starts the row clear, and returns false.
	 */
	synchronized boolean autoMoveDownRectangleBrick() {
		boolean result = false;
		if (!playGame.isGameOver) {
			// Touches stay blocked for the step. After a lock they stay blocked until the
			// row-clear callback, which can be 0.3 s later.
			Config.isTouch = false;
			if (isMoveNext()) {
				mRectangleBrickCurrent.setY(mRectangleBrickCurrent.getY() + Config.WH_BRICK);
				rowRectangleBrickCurrent++;
				if (isAutoMoveDownBrickCurrent) {
					// During a hard drop the trail effect shows the piece's current rotation at
					// its new cell.
					Integer mIndexListDefineBrick[][] = listDefineBrick.get(indexListDefineBrick);
					mEffectsAlphaBrick.showRectangleBrickEffects(mIndexListDefineBrick, rowRectangleBrickCurrent, colRectangleBrickCurrent);
				}
				Config.isTouch = true;
				result = true;
			} else {
				// Gravity stops at the lock and is restarted only by the callback below. A puzzle
				// win never calls that callback, so play does not resume after a win.
				stopLoopMoveDown();
				moveItemFromRectangleBrickToMatrixItem();
				// Resets the spawn cell before spawning, because the spawn test reads these
				// fields.
				rowRectangleBrickCurrent = 0;
				colRectangleBrickCurrent = 5;
				isMoveX = false;
				isMoveY = false;
				isTouchDown = false;

				// deleteListRow calls this callback at once when no row is full, or after its 0.3
				// s delay otherwise.
				deleteListRow(new IClose() {
					@Override
					public void onClose() {
						// A queued time-mode row is added before the next piece spawns at the top.
						if (isAutoAddRowBrick) {
							autoMoveBirckUp();
						}
						// True means the spawn cells are taken, and that ends the round.
						boolean isGameover = moveItemFromRectangleBrickNextToRectangleBrick(mRectangleBrickNext, mRectangleBrickCurrent);
						if (isGameover) {
							playGame.isGameOver = true;
							stopCountTime();
							stopLoopMoveDown();

							if (TYPE_GAME != Config.PUZZLE) {
								// XOA TOAN BO DU LIEU GAME NEU KHONG LA LOAI
								// LEVEL BY PUZZLE
								SaveGame mSaveGame = new SaveGame(playGame);
								// The saved game is cleared, so continuing cannot restore a
								// finished round. The dialog's level field shows elapsed time in
								// time mode and LEVEL in classic.
								mSaveGame.resetData(TYPE_GAME);
								
								if(TYPE_GAME == Config.TIME){
									mDialogFinishClassicAndTime.updateTxtLevel((time));
								}else{
									mDialogFinishClassicAndTime.updateTxtLevel(LEVEL);
								}
								mDialogFinishClassicAndTime.updateTxtScore(score);

								mDialogFinishClassicAndTime.show();
								// runOnUiThread moves the database work and the score dialog from
								// the engine's update thread to the Android UI thread.
								playGame.runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										saveScore(score);
									}
								});
							}else{
								// Losing a puzzle reports 0 stars.
								mDialogFinishPuzzle.show(0, score, time, LEVEL);
							}
						}
						// Gravity restarts even after game over; its ticks check isGameOver and
						// then do nothing.
						Config.isTouch = true;
						loopMoveDownRectangleBrickCurrent();
					}
				});
			}
		}
		return result;
	}

	/**
	 * Opens the database only long enough to ask checkIsInsert about an unnamed score. Any result
	 * other than -1 shows DialogSaveScore for this score, after the database is closed.
	 */
	public void  saveScore(int score) {
		Database mDatabase = new Database(playGame);
		mDatabase.openDatabase();
		Score scoreItem = new Score("", score);
		int isSuccess = mDatabase.checkIsInsert(scoreItem);
		mDatabase.closeDatabase();
		if (isSuccess != -1) {
			DialogSaveScore mDialogSaveScore = new DialogSaveScore(playGame, score, new IClose() {
				
				@Override
				public void onClose() {
				}
			});
			mDialogSaveScore.show();
		}
	}

	/**
	 * Draws the 20 horizontal row lines (y 0 to 912) and the 14 vertical column lines (x 0 to
	 * 624), in 30 % white. No line is drawn on the bottom or right edge.
	 */
	public void drawLine(Rectangle mRectangle) {
		float pX = 0, pY = 0;
		float W = mRectangle.getWidth();
		float H = mRectangle.getHeight();
		for (int i = 0; i < Config.TOTAL_ROW; i++) {
			Line mLineH = new Line(0, pY, W, pY, 1, mVertexBufferObjectManager);
			mLineH.setColor(Color.WHITE);
			mLineH.setAlpha(0.3f);
			mRectangle.attachChild(mLineH);
			pY += Config.WH_BRICK;
		}

		for (int j = 0; j < Config.TOTAL_COL; j++) {
			Line mLineV = new Line(pX, 0, pX, H, 1, mVertexBufferObjectManager);
			mLineV.setColor(Color.WHITE);
			mLineV.setAlpha(0.3f);
			mRectangle.attachChild(mLineV);
			pX += Config.WH_BRICK;
		}
	}

	/**
	 * Draws a random shape and shows its first rotation, the same rotation the piece takes when it
	 * spawns.
	 */
	void iniItemForRectangleBrickNext(Rectangle mRectangleBrickNext) {
		indexDefineShapeBrickForNext = UtilLib.getRandomIndex(0, 8);
		ArrayList<Integer[][]> listDefineBrickNext = DefineShapeBrick.getDefineShapeBrick(indexDefineShapeBrickForNext);
		addItemForRectangleBrickNext(mRectangleBrickNext, listDefineBrickNext.get(0));
	}

	void addItemForRectangleBrickNext(Rectangle mRectangleBrickNext, Integer[][] matrix) {
		// One tile index colours every cell of the piece.
		int indexTexture = UtilLib.getRandomIndex(0, 5);
		float pX = 0f, pY = 0f;
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				if (matrix[i][j] == 1) {
					AnimatedSprite mSprite = new AnimatedSprite(pX, pY, brickTTR, mVertexBufferObjectManager);
					mSprite.setCurrentTileIndex(indexTexture);
					// Point(i, j) holds the cell's row and column inside the frame. Cells are
					// added row by row, the child order that rotateRectangleBrick relies on.
					mSprite.setUserData(new Point(i, j));
					mRectangleBrickNext.attachChild(mSprite);
				}
				pX += Config.WH_BRICK;
			}
			pY += Config.WH_BRICK;
			pX = 0;
		}
	}

	/**
	 * Returns true for game over. In that case the next piece stays in its box and listDefineBrick
	 * already holds its shape.
	 */
	boolean moveItemFromRectangleBrickNextToRectangleBrick(Rectangle mRectangleBrickNext, Rectangle mRectangleBrick) {
		boolean result = false;
		// Get IndexShape by indexDefineShapeBrickForNext
		listDefineBrick = DefineShapeBrick.getDefineShapeBrick(indexDefineShapeBrickForNext);
		// Rotation 0 is used for the spawn test and for the sprites already drawn in the box.
		indexListDefineBrick = 0;
		if(!isMoveItemFromRectanleBrickNextToRectangleBrick()){
			result = true;
		}else{
			mRectangleBrick.setPosition(colRectangleBrickCurrent * Config.WH_BRICK, 0);
			// Each sprite keeps its local position and user data. Index 0 is taken each time
			// because detaching shifts the remaining children down.
			while (mRectangleBrickNext.getChildCount() > 0) {
				AnimatedSprite mSprite = (AnimatedSprite) (mRectangleBrickNext.getChildByIndex(0));
				mSprite.detachSelf();
				mRectangleBrick.attachChild(mSprite);
			}
			// A new next piece is drawn only after the old one has moved out.
			iniItemForRectangleBrickNext(mRectangleBrickNext);
		}
		return result;
	}
	
	/**
	 * Checks only occupied cells, not bounds. At spawn row 0 and column 5 the frame covers rows
	 * 0–3 and columns 5–8.
	 */
	boolean isMoveItemFromRectanleBrickNextToRectangleBrick(){
		boolean result = true;
		Integer matrix[][] = listDefineBrick.get(indexListDefineBrick);
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				if (matrix[i][j] == 1) {
					int rowNext = i + rowRectangleBrickCurrent;
					int colNext = j + colRectangleBrickCurrent;
					if(matrixItem[rowNext][colNext] != null){
						result = false;
						return result;
					}
				}
			}
		}
		return result;
	}

	/**
	 * A rotation that does not fit does nothing. On success the sprites that already exist are
	 * moved, so they keep their tiles.
	 */
	void rotateRectangleBrick(Rectangle mRectangleBrick) {
		if (isRotateRectangleBrick()) {
			indexListDefineBrick++;
			if (indexListDefineBrick >= listDefineBrick.size()) {
				indexListDefineBrick = 0;
			}
			Integer matrix[][] = listDefineBrick.get(indexListDefineBrick);
			float pX = 0f, pY = 0f;
			int indexItem = 0;
			for (int i = 0; i < 4; i++) {
				for (int j = 0; j < 4; j++) {
					if (matrix[i][j] == 1) {
						// The k-th filled cell, in row order, is given to the k-th child. This
						// needs every rotation to have as many filled cells as the piece has
						// sprites.
						Sprite mSprite = (Sprite) mRectangleBrick.getChildByIndex(indexItem);
						mSprite.setUserData(new Point(i, j));
						indexItem++;
						mSprite.setPosition(pX, pY);
					}
					pX += Config.WH_BRICK;
				}
				pY += Config.WH_BRICK;
				pX = 0;
			}
		}
	}

	/**
	 * Tests the rotation after the current one, wrapping to 0, against the bottom row 19, columns
	 * 0–13 and occupied cells.
	 */
	boolean isRotateRectangleBrick() {
		boolean result = false;
		int indexTMP = indexListDefineBrick + 1;
		if (indexTMP >= listDefineBrick.size()) {
			indexTMP = 0;
		}
		Integer matrix[][] = listDefineBrick.get(indexTMP);
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				if (matrix[i][j] == 1) {
					int rowNext = i + rowRectangleBrickCurrent;
					int colNext = j + colRectangleBrickCurrent;
					if (rowNext > 19 || colNext > 13 || colNext < 0) {
						return result;
					} else if (matrixItem[rowNext][colNext] != null) {
						return result;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Returns false as soon as any filled cell's next row is past 19, its column is outside 0–13,
	 * or its target cell is occupied.
	 */
	boolean isMoveNext() {
		boolean result;
		try {
			result = false;
			Integer matrix[][] = listDefineBrick.get(indexListDefineBrick);
			for (int i = 0; i < 4; i++) {
				for (int j = 0; j < 4; j++) {
					if (matrix[i][j] == 1) {
						int rowNext = rowRectangleBrickCurrent + i + 1;
						int colNext = j + colRectangleBrickCurrent;
						if (rowNext > 19 || colNext > 13 || colNext < 0) {
							return result;
						} else if (matrixItem[rowNext][colNext] != null) {
							return result;
						}
					}
				}
			}
		} catch (Exception e) {

		}
		return true;
	}

	/**
	 * The hard-drop flag is cleared first, so the drop timer and gravity ticks see that the piece
	 * has landed.
	 */
	void moveItemFromRectangleBrickToMatrixItem() {
		isAutoMoveDownBrickCurrent = false;
		if (!playGame.isGameOver) {
			playGame.mManagerSound.playSound(playGame.mManagerSound.cubicadd);
			// Afterwards the frame is empty, so touches are ignored until the next spawn.
			while (mRectangleBrickCurrent.getChildCount() > 0) {
				AnimatedSprite mSprite = (AnimatedSprite) (mRectangleBrickCurrent.getChildByIndex(0));
				mSprite.detachSelf();
				Point p = (Point) mSprite.getUserData();
				// Set the row, col for the RectangleMatrixItem
				int newRow = p.x + rowRectangleBrickCurrent;
				// Frame cells become board cells. Example: the frame at row 7, column 5 with a
				// cell Point(2, 1) puts that brick at row 9, column 6. Its position is then (6 ×
				// WH_BRICK, 9 × WH_BRICK) in the matrix layer, the same place on screen.
				int newCol = p.y + colRectangleBrickCurrent;
				mSprite.setUserData(new Point(newRow, newCol));
				float pX = newCol * Config.WH_BRICK;
				float pY = newRow * Config.WH_BRICK;
				mSprite.setPosition(pX, pY);
				matrixItem[newRow][newCol] = mSprite;
				mRectangleMatrixItem.attachChild(mSprite);
			}
		}
	}

	/**
	 * left + right is the column shift: (0, 1) tests one cell right and (-1, 0) one cell left.
	 * Rows do not change, so only columns and occupied cells are checked.
	 */
	boolean isMoveX(int left, int right) {
		boolean result = false;
		Integer matrix[][] = listDefineBrick.get(indexListDefineBrick);
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				if (matrix[i][j] == 1) {
					int rowNext = i + rowRectangleBrickCurrent;
					// The shift is added to every filled cell's column, so any cell of the piece
					// can block the move.
					int colNext = colRectangleBrickCurrent + j + (left) + right;
					if (colNext > 13 || colNext < 0) {
						return result;
					} else if (matrixItem[rowNext][colNext] != null) {
						return result;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Returns the indexes of full rows, in ascending order; a row counts as full only when it has
	 * no empty cell.
	 */
	ArrayList<Integer> getListRowDeleted() {
		ArrayList<Integer> listDeleted = new ArrayList<Integer>();
		for (int i = 0; i < Config.TOTAL_ROW; i++) {
			boolean isDeleted = true;
			for (int j = 0; j < Config.TOTAL_COL; j++) {
				if (matrixItem[i][j] == null) {
					isDeleted = false;
					break;
				}
			}
			if (isDeleted) {
				listDeleted.add(i);
			}
		}
		return listDeleted;
	}

	/**
	 * Clears every full row, scores it and drops the rows above. Score = rows × 50 × combo +
	 * bonus. combo grows on each consecutive lock that clears something and resets to 0 on a lock
	 * that clears nothing. Example: three rows as the second clear in a row give 3 × 50 × 2 + 200
	 * = 500. showTxtBonus runs before the sum, so each clear uses its own bonus.
	 */
	void deleteListRow(IClose deleteCompleted) {
		// Full rows are found only after the piece is locked, so the piece's own cells count.
		ArrayList<Integer> listDeleted = getListRowDeleted();
		int totalRowDeleted = listDeleted.size();
		if (totalRowDeleted > 0) {
			combo++;
			showTxtBonus(totalRowDeleted);
			int scoreTmp = totalRowDeleted * 50 * combo + bonus;
			updateScore(scoreTmp);

			if (combo >= 2) {
				mEffects.addTextCombo(combo);
			}

			// Each brick shrinks away over 0.2 s while its cell is emptied at once. Each cleared
			// row plays the next sound of delcubic, wrapping to the first.
			for (int i = 0; i < listDeleted.size(); i++) {
				int row = listDeleted.get(i);
				for (int j = 0; j < Config.TOTAL_COL; j++) {
					if (matrixItem[row][j] != null) {
						AnimatedSprite animatedSprite = matrixItem[row][j];

						if (TYPE_GAME == Config.PUZZLE) {
							// In puzzle mode only tile-6 bricks count down the map's remaining
							// total.
							if (animatedSprite.getCurrentTileIndex() == 6) {
								mManagerMap.TOTALBRICK_INMAP--;
							}
						}

						animationDeleted(animatedSprite);
						matrixItem[row][j] = null;
					}
				}
				playGame.mManagerSound.playSound(playGame.mManagerSound.delcubic[indexSoundDeletedRow]);
				indexSoundDeletedRow++;
				if (indexSoundDeletedRow > playGame.mManagerSound.delcubic.length - 1) {
					indexSoundDeletedRow = 0;
				}
			}
			// Move Down All Item of the Rows Deleted
			for (int i = 19; i > -1; i--) {
				// Rows go from 19 upward, so each surviving row moves into cells already emptied
				// below it. The shift is the number of cleared rows below. Example: with rows 18
				// and 19 cleared, row 17 moves to 19 and row 16 to 18.
				if (!listDeleted.contains(i)) {
					int countMoveY = 0;
					for (int j = 0; j < listDeleted.size(); j++) {
						int row = listDeleted.get(j);
						if (row > i) {
							countMoveY++;
						}
					}
					for (int j = 0; j < Config.TOTAL_COL; j++) {
						if (matrixItem[i][j] != null) {
							// Animation
							AnimatedSprite mSpriteTMP = matrixItem[i][j];
							matrixItem[i][j] = null;
							// The user data is updated here so a later lookup finds the brick's
							// new row.
							int newI = i + countMoveY;
							mSpriteTMP.setUserData(new Point(newI, j));
							float pYNew = newI * Config.WH_BRICK;
							animationMoveDown(mSpriteTMP, pYNew);
							// Save to matrixItem
							matrixItem[newI][j] = mSpriteTMP;
						}
					}
				}
			}
			// The 0.3 s delay outlasts the 0.2 s shrink and slide animations. It is hung on the
			// next box only to time the callback.
			float timeDelay = 0.3f;
			DelayModifier delayModifier = new DelayModifier(timeDelay) {
				@Override
				protected void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);
					updateLevelTypePuzzle(deleteCompleted);
				}
			};
			mRectangleBrickNext.registerEntityModifier(delayModifier);
		} else {
			// A lock that clears nothing ends the combo and restarts the row-sound cycle.
			combo = 0;
			indexSoundDeletedRow = 0;
			mEffects.removeCombo();
			deleteCompleted.onClose();
		}
	}

	/**
	 * Decides whether play continues. In classic and time modes, and for a puzzle with bricks
	 * left, it runs the callback. A puzzle with no map bricks left is won; then the callback is
	 * not run, so no piece spawns.
	 */
	void updateLevelTypePuzzle(IClose deleteCompleted) {
		if (TYPE_GAME == Config.PUZZLE) {
			if (mManagerMap.TOTALBRICK_INMAP <= 0) {
				// Win Puzzle Game
				stopCountTime();
				Database mDatabase = new Database(playGame);
				mDatabase.openDatabase();
				DataItemLevel mDataItemLevel = new DataItemLevel();
				// Update Level Completed Mode Puzzle
				mDataItemLevel.setId(LEVEL);
				mDataItemLevel.setLevel(LEVEL);
				// Stars come from time only: 3, 2 or 1.
				int star = getStarByTime(LEVEL, time);
				// If the stored level has lock 0, it is written with lock 1 and the new stars.
				// Otherwise it is rewritten only when the new star count beats the stored one.
				if (mDatabase.getDataItemLevelByLevel(LEVEL).getLock() == 0) {
					mDataItemLevel.setLock(1);
					mDataItemLevel.setStar(star);
					mDatabase.updateItemLevel(mDataItemLevel);
				} else {
					if (star > mDatabase.getDataItemLevelByLevel(LEVEL).getStar()) {
						mDataItemLevel.setLock(1);
						mDataItemLevel.setStar(star);
						mDatabase.updateItemLevel(mDataItemLevel);
					}
				}

				// Update Level Puzzle Open The Next Level
				mDataItemLevel = mDatabase.getDataItemLevelByLevel(LEVEL + 1);
				// The following level, if it has a row and that row has lock 0, gets lock 1 and 0
				// stars.
				if (mDataItemLevel != null) {
					if (mDataItemLevel.getLock() == 0) {
						mDataItemLevel.setId(LEVEL + 1);
						mDataItemLevel.setLevel(LEVEL + 1);
						mDataItemLevel.setLock(1);
						mDataItemLevel.setStar(0);
						mDatabase.updateItemLevel(mDataItemLevel);
					}
				}
				mDatabase.closeDatabase();
				stopLoopMoveDown();
				stopCountTime();
				// getStarByTime returns 1 to 3, so the clear-out always runs here.
				if (star != 0) {
					removeAllMatrixBrick(star, score, time, LEVEL);
				}
				Config.isTouch = true;
			} else {
				deleteCompleted.onClose();
			}
		} else {
			deleteCompleted.onClose();
		}
	}

	/**
	 * The parameters hide the fields of the same names, so the dialog shows the values passed at
	 * the win.
	 */
	void removeAllMatrixBrick(final int star, final int score, final int time, final int LEVEL) {
		// The star group is moved into the matrix layer so stars placed at brick coordinates land
		// on the bricks.
		mEffects.groupStar.detachSelf();
		mRectangleMatrixItem.attachChild(mEffects.groupStar);

		playGame.mManagerSound.stopMusic(playGame.mManagerSound.tetris_music);
		float timeDelay = 0.3f;
		for (int i = 0; i < Config.TOTAL_ROW; i++) {
			for (int col = 0; col < Config.TOTAL_COL; col++) {
				if (matrixItem[i][col] != null) {
					// Bricks vanish one by one in row order, 0.06 s apart from 0.36 s. Example:
					// three bricks go at 0.36, 0.42 and 0.48 s, and the dialog opens at 1.48 s.
					timeDelay += 0.06f;
					final int rowIndex = i;
					final int colIndex = col;
					matrixItem[i][col].registerEntityModifier(new DelayModifier(timeDelay) {
						@Override
						protected void onModifierFinished(IEntity pItem) {
							super.onModifierFinished(pItem);
							// The cells are not emptied here; the callback reads the sprite from
							// matrixItem when it fires.
							animationDeleted(matrixItem[rowIndex][colIndex]);
							indexSoundStar++;
							if (indexSoundStar > playGame.mManagerSound.star.length - 1) {
								indexSoundStar = 0;
							}
							playGame.mManagerSound.playSound(playGame.mManagerSound.star[indexSoundStar]);
							// Half a cell is added to place the star at the brick's centre.
							mEffects.addStar(matrixItem[rowIndex][colIndex].getX() + 24, matrixItem[rowIndex][colIndex].getY() + 24, null);
						}
					});
				}
			}
		}
		// A one-second pause after the last brick before the win dialog.
		timeDelay += 1.0f;
		mainScene.registerEntityModifier(new DelayModifier(timeDelay) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				indexSoundStar = 0;
				// Show Message Win
				mDialogFinishPuzzle.show(star, score, time, LEVEL);
			}
		});
	}

	/**
	 * Shrinks the sprite to nothing in 0.2 s, then removes it through playGame.
	 */
	void animationDeleted(final Sprite mSprite) {
		ScaleModifier scaleModifier = new ScaleModifier(0.2f, 1, 0) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				playGame.removeEntity(mSprite);
			}
		};
		mSprite.registerEntityModifier(scaleModifier);
	}

	/**
	 * Slides the sprite to its new row in 0.2 s, inside the 0.3 s delay in deleteListRow.
	 */
	void animationMoveDown(Sprite mSprite, float pYEnd) {
		MoveYModifier moveYModifier = new MoveYModifier(0.2f, mSprite.getY(), pYEnd);
		mSprite.registerEntityModifier(moveYModifier);
	}

	/**
	 * Sets bonus to 100 for two rows, 200 for three and 500 for four or more, with matching text,
	 * and to 0 for one row.
	 */
	void showTxtBonus(int countRowDelete) {
		bonus = 0;
		if (countRowDelete == 2) {
			mEffects.addTextGood();
			bonus = 100;
		} else if (countRowDelete == 3) {
			mEffects.addTextPerfect();
			bonus = 200;
		} else if (countRowDelete > 3) {
			mEffects.addTextEcellent();
			bonus = 500;
		}
	}

	/**
	 * Places a brick with the given tile on cell (i, j) at the given pixels. The restore loop in
	 * iniData passes j × WH_BRICK and i × WH_BRICK.
	 */
	public void createItemWithMap(float pX, float pY, int i, int j, int index) {
		AnimatedSprite mSprite = new AnimatedSprite(pX, pY, brickTTR, mVertexBufferObjectManager);
		mSprite.setCurrentTileIndex(index);
		mSprite.setUserData(new Point(i, j));
		mSprite.setPosition(pX, pY);
		matrixItem[i][j] = mSprite;
		mRectangleMatrixItem.attachChild(matrixItem[i][j]);
	}

	/**
	 * Shake the mainScene
	 */
	void effectsMainScene() {
		// Waits 0.06 s, drops the scene 15 px in 0.05 s, then returns it to y 0 in 0.07 s. Each
		// hard-drop step starts another such sequence from the scene's current y.
		DelayModifier delayModifier = new DelayModifier(0.06f);
		MoveYModifier moveYModifierDown = new MoveYModifier(0.05f, mainScene.getY(), mainScene.getY() + 15);
		MoveYModifier moveYModifierUp = new MoveYModifier(0.07f, mainScene.getY() + 15, 0);
		SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(delayModifier, moveYModifierDown, moveYModifierUp);
		mainScene.registerEntityModifier(sequenceEntityModifier);
	}

	/**
	 * Get StarByTime mode Puzzle
	 */
	public int getStarByTime(int level, int time) {
		// Time budget in seconds: 480 up to level 8, 720 for levels 9–16, 1080 above 16.
		int totalTime = 480;
		if (level > 16) {
			totalTime = 1080;
		} else if (level > 8) {
			totalTime = 720;
		}
		// Up to two fifths of the budget earns 3 stars and up to three fifths earns 2. Example:
		// level 10 gives 720 / 5 = 144, so up to 288 s earns 3, up to 432 s earns 2, and anything
		// slower earns 1.
		int timeLevel = totalTime / 5;
		if (time <= (timeLevel * 2)) {
			return 3;
		} else if (time <= (timeLevel * 3)) {
			return 2;
		} else {
			return 1;
		}
	}

	/**
	 * Restarts PlayGame as a fresh round and closes this activity. Classic and time modes start
	 * again at level 1, while puzzle mode replays the same level.
	 */
	public void newGame() {
		if (TYPE_GAME != Config.PUZZLE) {
			LEVEL = 1;
		}
		Intent mIntent = new Intent(playGame, PlayGame.class);
		mIntent.putExtra("typegame", TYPE_GAME);
		mIntent.putExtra("level", LEVEL);
		mIntent.putExtra("continueGame", false);
		playGame.startActivity(mIntent);
		playGame.finish();
	}

	/**
	 * Starts PlayGame on the puzzle level after this one and closes this activity.
	 */
	public void nextGamePuzzle() {
		Intent mIntent = new Intent(playGame, PlayGame.class);
		mIntent.putExtra("typegame", TYPE_GAME);
		mIntent.putExtra("level", LEVEL + 1);
		mIntent.putExtra("continueGame", false);
		playGame.startActivity(mIntent);
		playGame.finish();
	}

	/**
	 * Opens MenuGame with the showAds extra set to false and closes this activity.
	 */
	public void backMenuGame() {
		Intent mIntent = new Intent(playGame, MenuGame.class);
		mIntent.putExtra("showAds", false);
		playGame.startActivity(mIntent);
		playGame.finish();
		MyLog.e("", "showAds");
	}

}
