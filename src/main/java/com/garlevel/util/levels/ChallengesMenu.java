/*
 * Draws a paged level-select grid of 3 by 3 cells over 24 levels, with arrows to move between
 * pages. MAX_UNLOCKED_LEVELS is static, so all instances share it, and it is also saved in the
 * record store under RMS_CHALLANGE. It decides which cells show as unlocked and which ones can be
 * started. paint and pointerPressed repeat the same layout arithmetic, so a tap lands on the icon
 * drawn at that spot. keyPressed and the arrow taps change screen_Id and selectedIndex, and paint
 * keeps the selection clamped to the current page.
 */
package com.garlevel.util.levels;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.garlevel.carrace.CarRaceCanvas;
import com.garlevel.carrace.Constant;
import com.garlevel.carrace.adaptor.CustomEventListener;
import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.helper.CustomCanvas;
import com.garlevel.util.Util;

public class ChallengesMenu extends CustomCanvas implements CustomEventListener {
	public static final int SOFT_KEY_HEIGHT = 40;
	public static final int MENU_PADDING_Y = 5;

	public static final int MENU_PADDING_X = 10;
	public static final int TOTAL_ROWS = 3;
	public static final int TOTAL_COLUMNS = 3;
	public static final int TOTAL_LEVELS = 24;

	/**
	 * Levels whose zero-based index is below this count can be played, so at the start only the
	 * first level is open.
	 */
	public static int MAX_UNLOCKED_LEVELS = 1;
	/**
	 * Vertical lift for the number drawn on unlocked icons; it is rescaled in loadchallagesScreen.
	 */
	private static int UNLOCKED_LEVELS_COUNTER_PADDING = MENU_PADDING_Y;
	private static final String RMS_CHALLANGE = "challange";

	private String title;
	private int _x;
	private int _y;
	int screen_Id = 0;
	public int selectedIndex = 0;

	private GFont gfont = Constant.GFONT_SOFTKEY;
	private int maxChallenges = TOTAL_LEVELS;
	private int totalCells = TOTAL_COLUMNS * TOTAL_ROWS;
	/**
	 * Highest page index: 24 / 9 = 2, so pages 0 to 2 exist, and page 2 holds levels 18 to 23 in
	 * six cells.
	 */
	int total_Screen_Id = maxChallenges / totalCells;

	public ChallengesMenu(String lsk, String rsk, String title) {
		super(lsk, rsk);
		this.title = title;
		setListener(this);
	}

	/**
	 * A level is unlocked only when the finished level equals the current count. For example, with
	 * a count of 3, finishing level 3 raises it to 4 and saves "4"; finishing level 1 changes
	 * nothing.
	 */
	public void updateChallange(int level) {

		if (level == MAX_UNLOCKED_LEVELS) {
			MAX_UNLOCKED_LEVELS = level + 1;
			Util.updateRecord(RMS_CHALLANGE, String.valueOf(MAX_UNLOCKED_LEVELS).getBytes());
		}

	}

	public void setGMenufont(GFont gfont) {
		this.gfont = gfont;
	}

	/**
	 * Loads the images that paint and pointerPressed measure, so it has to run before this screen
	 * is shown. clearLevelsScreen releases the same four images.
	 */
	public void loadchallagesScreen() {
		Constant.IMG_LEVEL_LOCKED.loadImage();
		Constant.IMG_LEVEL_UNLOCKED.loadImage();
		Constant.IMG_LEVEL_SELECTED.loadImage();
		Constant.IMG_CHALLENGE_ARROW.loadImage();

		// Gives the extra screen height over the master height as a percentage; with HEIGHT 960
		// and a master height of 800 this is 20.
		int percntScale = (Constant.HEIGHT - Constant.MASTER_VERSION_HEIGHT) * 100 / Constant.MASTER_VERSION_HEIGHT;
		// Scaled from MENU_PADDING_Y each time, so loading the screen again gives the same padding.
		UNLOCKED_LEVELS_COUNTER_PADDING = Util.getScaleValue(MENU_PADDING_Y, percntScale);

		// A saved count replaces the in-memory value; it is stored as decimal text.
		byte[] data = Util.getRmsData(RMS_CHALLANGE);
		if (data != null) {
			MAX_UNLOCKED_LEVELS = Integer.parseInt(new String(data));
		}

	}

	public void clearLevelsScreen() {
		Constant.IMG_LEVEL_LOCKED.clear();
		Constant.IMG_LEVEL_UNLOCKED.clear();
		Constant.IMG_LEVEL_SELECTED.clear();
		Constant.IMG_CHALLENGE_ARROW.clear();
	}

	protected void paint(Canvas g, Paint paintObject) {
		GraphicsUtil.drawBitmap(g, Constant.IMG_SPLASH.getImage(), 0f, 0, 0);
		// The band reaches from 15 pixels plus padding above MAIN_MENU_START_Y down to the
		// soft-key bar.
		int boxHeight = Constant.HEIGHT - Constant.MAIN_MENU_START_Y - this.getSoftKeyHeight() + MENU_PADDING_Y + 15;
		_x = 0;
		_y = Constant.MAIN_MENU_START_Y - MENU_PADDING_Y - 15;

		paintObject.setColor(0xAA000000);
		GraphicsUtil.fillRect(0, _y, Constant.WIDTH, boxHeight, g, paintObject);
		paintObject.setColor(Color.YELLOW);
		g.drawLine(0, _y, Constant.WIDTH, _y, paintObject);
		g.drawLine(0, _y + boxHeight, Constant.WIDTH, _y + boxHeight, paintObject);

		int dynamicMenuPadding;
		// Takes half of the height left after the title line, 15 pixels and three rows of icons,
		// and adds it below each completed row.
		dynamicMenuPadding = (boxHeight - Constant.GFONT.getFontHeight() - 15 - Constant.IMG_LEVEL_LOCKED.getHeight()
				* TOTAL_ROWS)
				/ 2;
		// Centres the grid: three icon widths plus two gaps, with the remainder halved. With WIDTH
		// 480 and 100-pixel icons, 320 is used and startX is 80.
		int startX = Constant.IMG_LEVEL_UNLOCKED.getWidth() * TOTAL_COLUMNS + MENU_PADDING_X * (TOTAL_COLUMNS - 1);

		startX = (Constant.WIDTH - startX) >> 1;
		int drawX = startX;

		// Covers the current page's index range; page 2 gives 18 to 27, which is clamped to 24.
		int minLevel = screen_Id * totalCells;
		int maxLevel = minLevel + totalCells;
		if (maxLevel > maxChallenges) {
			maxLevel = maxChallenges;
		}

		// Pulls the selection onto the visible page, for example after an arrow tap changes the
		// page.
		if (selectedIndex < minLevel) {
			selectedIndex = minLevel;
		}
		if (selectedIndex >= maxLevel) {
			selectedIndex = maxLevel - 1;
		}
		if (screen_Id <= total_Screen_Id) {

			_y += MENU_PADDING_Y;
			_x += MENU_PADDING_Y;

				// The right arrow appears only when levels exist past this page; it is centred in
				// the right margin.
				if (maxLevel < maxChallenges) {
					GraphicsUtil.drawBitmap(
						g,
						Constant.IMG_CHALLENGE_ARROW.getImage(),
						Constant.WIDTH
								- startX
								+ ((startX - Constant.IMG_CHALLENGE_ARROW.getWidth()) >> 1),
						Constant.MAIN_MENU_START_Y
								+ ((boxHeight - Constant.IMG_CHALLENGE_ARROW
										.getHeight()) >> 1), 0);
			}

			// The left arrow appears on every page after the first, centred in the left margin.
			if (screen_Id > 0) {
				GraphicsUtil.drawRegion(g, Constant.IMG_CHALLENGE_ARROW.getImage(), (startX - Constant.IMG_CHALLENGE_ARROW.getWidth()) >> 1,
						Constant.MAIN_MENU_START_Y + ((boxHeight - Constant.IMG_CHALLENGE_ARROW.getHeight()) >> 1), 8, 0);
			}

			Constant.GFONT.setColor(0x00000000);
			Constant.GFONT.drawString(g, title, Constant.WIDTH >> 1, _y, 20, paintObject);
			_y += Constant.GFONT.getFontHeight() + MENU_PADDING_Y;

			int count = 0;
			for (int i = minLevel; i < maxLevel; i++) {
				// Unlocked cells raise their number by the scaled padding; locked cells draw it at
				// the icon's centre.
				if (i < MAX_UNLOCKED_LEVELS) {
					GraphicsUtil.drawBitmap(g, Constant.IMG_LEVEL_UNLOCKED.getImage(), drawX, _y, 5);
					gfont.setColor(0x00000000);
					gfont.drawString(g, "" + (i + 1), drawX + Constant.IMG_LEVEL_UNLOCKED.getWidth() / 2, _y
							+ Constant.IMG_LEVEL_UNLOCKED.getHeight() / 2 - UNLOCKED_LEVELS_COUNTER_PADDING,
							272, paintObject);

				} else {
					GraphicsUtil.drawBitmap(g, Constant.IMG_LEVEL_LOCKED.getImage(), drawX, _y, 5);
					gfont.setColor(1);
					gfont.drawString(g, "" + (i + 1), drawX + Constant.IMG_LEVEL_UNLOCKED.getWidth() / 2, _y
							+ Constant.IMG_LEVEL_UNLOCKED.getHeight() / 2, 272, paintObject);
				}

				if (i == selectedIndex) {
					GraphicsUtil.drawBitmap(
							g,
							Constant.IMG_LEVEL_SELECTED.getImage(),
							drawX - (((Constant.IMG_LEVEL_SELECTED.getWidth() - Constant.IMG_LEVEL_SELECTED.getWidth()) >> 1)),
							_y - (((Constant.IMG_LEVEL_UNLOCKED.getHeight() - Constant.IMG_LEVEL_UNLOCKED.getHeight()) >> 1)), 5);
				}

				drawX += Constant.IMG_LEVEL_UNLOCKED.getWidth() + MENU_PADDING_X;
				count++;
				// After every third cell, drawing moves down one row and returns to the left edge.
				if (count % TOTAL_COLUMNS == 0) {
					_y += Constant.IMG_LEVEL_UNLOCKED.getHeight() + dynamicMenuPadding;
				}
				if (count % TOTAL_COLUMNS == 0) {
					drawX = startX;
				}
			}

		}
	}

	public int getColFromIndex(int index) {
		return (index % TOTAL_COLUMNS);
	}

	/**
	 * Rows count across pages, so page p owns rows 3p to 3p+2.
	 */
	public int getRowFromIndex(int index) {
		return (index / TOTAL_COLUMNS);
	}

	/**
	 * Left and right wrap onto the neighbouring page. For example, from index 11 (row 3, column
	 * 2), right moves to page 2, row 6, column 0, which is index 18. Left at index 0 reaches page
	 * -1 and is reset to index 0. Up and down only move while the row stays inside the current
	 * page.
	 */
	protected void keyPressed(int keycode, int gameKey) {
		int row = getRowFromIndex(selectedIndex);
		int col = getColFromIndex(selectedIndex);

		if (Util.isUpPressed(keycode, gameKey)) {
			if (row > (screen_Id - 1) * TOTAL_ROWS + TOTAL_ROWS && row < screen_Id * TOTAL_ROWS + TOTAL_ROWS)
				--row;
			selectedIndex = row * TOTAL_COLUMNS + col;
		} else if (Util.isDownPressed(keycode, gameKey)) {
			if (row < screen_Id * TOTAL_ROWS + TOTAL_ROWS - 1
					&& row > (screen_Id - 1) * TOTAL_ROWS + TOTAL_ROWS - 1)
				++row;
			selectedIndex = row * TOTAL_COLUMNS + col;
		} else if (Util.isLeftPressed(keycode, gameKey)) {
			if (col > -1) {
				--col;
			}
			if (col == -1) {
				screen_Id--;
				col = TOTAL_COLUMNS - 1;
				row = screen_Id * TOTAL_ROWS + TOTAL_ROWS - 1;
			}
			if (screen_Id == -1) {
				screen_Id = 0;
				row = 0;
				col = 0;
			}
			selectedIndex = row * TOTAL_COLUMNS + col;
		} else if (Util.isRightPressed(keycode, gameKey)) {
			if (col < TOTAL_COLUMNS) {
				++col;
			}
			if (col == TOTAL_COLUMNS) {
				++screen_Id;
				col = 0;
				row = screen_Id * TOTAL_ROWS;
			}
			if (screen_Id == total_Screen_Id + 1) {
				screen_Id = total_Screen_Id;
				col = 0;
				row = screen_Id * TOTAL_ROWS;
			}
			selectedIndex = row * TOTAL_COLUMNS + col;
		}

		else if (Util.isFirePressed(keycode, gameKey)) {
			levelSelected();
		}
	}

	/**
	 * minLevel is taken before the arrow checks, so the cell loop tests the page that was on
	 * screen when the tap happened.
	 */
	protected void pointerPressed(int x, int y) {
		int boxHeight = Constant.HEIGHT - Constant.MAIN_MENU_START_Y - this.getSoftKeyHeight() + MENU_PADDING_Y + 15;
		_y = Constant.MAIN_MENU_START_Y- MENU_PADDING_Y - 15;
		_x = MENU_PADDING_Y;
		int minLevel = screen_Id * totalCells;
		int maxLevel = minLevel + totalCells;
		if (maxLevel > maxChallenges) {
			maxLevel = maxChallenges;
		}
		// Moves _y past the padding and the title line, the same way paint does.
		_y += MENU_PADDING_Y + Constant.GFONT.getFontHeight() + MENU_PADDING_Y;

		int dynamicMenuPadding = (boxHeight - Constant.GFONT.getFontHeight() - 15 - Constant.IMG_LEVEL_LOCKED
				.getHeight() * TOTAL_ROWS)
				/ 2;

		int startX = Constant.IMG_LEVEL_UNLOCKED.getWidth() * TOTAL_COLUMNS + MENU_PADDING_X * (TOTAL_COLUMNS - 1);

		startX = (Constant.WIDTH - startX) >> 1;
		int drawX = startX;

		int count = 0;
		if (maxLevel < maxChallenges) {
			if (Util.isInRect(Constant.WIDTH - startX +((startX - Constant.IMG_CHALLENGE_ARROW.getWidth()) >> 1), Constant.MAIN_MENU_START_Y
							+ ((boxHeight - Constant.IMG_CHALLENGE_ARROW
									.getHeight()) >> 1),
					Constant.IMG_CHALLENGE_ARROW.getWidth(),
					Constant.IMG_CHALLENGE_ARROW.getHeight(), x, y)) {
				screen_Id++;
			}

		}
		if (screen_Id > 0) {
			// Shift binds more loosely than subtraction, so this is (startX - width) >> 1, the
			// same x that paint uses for the left arrow.
			if (Util.isInRect(
							startX - Constant.IMG_CHALLENGE_ARROW.getWidth()>> 1,
							Constant.MAIN_MENU_START_Y
									+ ((boxHeight - Constant.IMG_CHALLENGE_ARROW
											.getHeight()) >> 1),
							Constant.IMG_CHALLENGE_ARROW.getWidth(),
							Constant.IMG_CHALLENGE_ARROW.getHeight(), x, y)) {
				screen_Id -= 1;
			}
		}
		
		// The first cell hit becomes the selection and is started at once.
		for (int i = minLevel; i < maxLevel; i++) {
			if (Util.isInRect(drawX, _y, Constant.IMG_LEVEL_UNLOCKED.getWidth(), Constant.IMG_LEVEL_UNLOCKED.getHeight(),
					x, y)) {
				selectedIndex = i;
				levelSelected();
				break;
			}

			drawX += Constant.IMG_LEVEL_UNLOCKED.getWidth() + MENU_PADDING_X;
			count++;
			if (count % TOTAL_COLUMNS == 0) {
				_y += Constant.IMG_LEVEL_UNLOCKED.getHeight() + dynamicMenuPadding;
			}
			if (count % TOTAL_COLUMNS == 0) {
				drawX = startX;
			}
		}
	}

	public void pointerDragged(int x, int y) {

	}

	protected void pointerReleased(int x, int y) {

	}

	@Override
	public void listenMenu(int menuIndex) {
	}

	@Override
	public void listenSoftKeys(int key) {
		if (key == Constant.LSK_VALUE) {
			CarRaceCanvas.getInstance().setGameState(Constant.GAME_MENU);
		} else if (key == Constant.RSK_VALUE) {
			levelSelected();
		}
	}

	/**
	 * Selections of locked levels are ignored; the level generator gets the zero-based index.
	 */
	private void levelSelected() {
		if (selectedIndex < MAX_UNLOCKED_LEVELS) {
			CarRaceCanvas.getInstance().carEngine.getLevelGenerator().setCurrentLevel(selectedIndex);
			CarRaceCanvas.getInstance().setGameState(Constant.GAME_LOADING_INGAME);
		}
	}

	@Override
	public void itemClicked(int index) {

	}
}
