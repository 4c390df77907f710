/*
 * Draws the end-of-run score screen: a box slides in from the left while the text rows slide in
 * from the right, the rows then settle at screen center, and a score-post image under them starts
 * a Facebook wall post when tapped. reset() must run each time the screen is shown, because it
 * sets the slide offsets and the vertical layout from the font and the elements. Soft keys and
 * item 0 go through the shared CarRaceCanvas instance, either back to the menu or into a fresh
 * run. paint() leaves the image's y in tempY, and pointerPressed hit-tests against it, so taps
 * only line up after a paint.
 */
package com.garlevel.carrace;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Toast;

import com.garlevel.carrace.adaptor.CustomEventListener;
import com.garlevel.carrace.facebook.DialogError;
import com.garlevel.carrace.facebook.Facebook;
import com.garlevel.carrace.facebook.FacebookError;
import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.helper.CustomCanvas;
import com.garlevel.util.Util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class GameOver extends CustomCanvas implements CustomEventListener {

	/**
	 * Starts 10 px below the bottom edge; update() lifts it 10 px per call while the current
	 * distance beats the stored high score. Nothing in this class draws at this y.
	 */
	public int						highScoreStrY	= Constant.HEIGHT + 10;

	private int						animBoxX;

	private int						animTextX;

	private boolean					animate				= true;

	private int						highscore;

	private int						gameOverStartY;

	public GFont					gfont;

	public static final int			FILL_STEP			= 8;

	private String[][]				elements;

	private int						textHeight;

	private int						tempY;

	private static final String		APP_ID				= "YOUR_FACEBOOK_APP_ID";
	static Facebook					facebook			= null;

	@Override
	public void listenMenu(int index) {

	}

	/*
	 * Needs to be called whenever GameOver page gets the focus in game ;
	 */
	public void reset() {
		// The box starts one screen width off the left edge and the text one width off the right.
		// animationMenu moves each by WIDTH / FILL_STEP per frame, so they cross the screen in 8
		// frames when WIDTH divides by 8.
		animBoxX = -Constant.WIDTH;
		animTextX = Constant.WIDTH;
		animate = true;
		highScoreStrY = Constant.HEIGHT + 10;
		// One character height per element row, plus the score-post image height.
		textHeight = gfont.getCharHeight('A') * elements.length + Constant.IMG_SCORE_POST.getHeight();
		// Centers twice textHeight vertically, then shifts down by the image height. Example:
		// HEIGHT 480, char height 20, 4 rows, image 40 gives textHeight 120, (480 - 240) >> 1 =
		// 120, and a start of 160.
		gameOverStartY = ((Constant.HEIGHT - (textHeight << 1)) >> 1) + Constant.IMG_SCORE_POST.getHeight();
	}

	public GameOver(GFont gfont, String elements[][], Object leftSoftKey, Object rightSoftKey) {
		super(leftSoftKey, rightSoftKey);
		this.gfont = gfont;
		this.elements = elements;
		this.setListener(this);
	}

	@Override
	public void listenSoftKeys(int index) {
		// The right key resets the engine before switching state, so the new run does not carry
		// over the old one's distance or position.
		switch (index) {
			case Constant.LSK_VALUE: {
				CarRaceCanvas.getInstance().setGameState(Constant.GAME_LOADING_MENU);
				break;
			}
			case Constant.RSK_VALUE: {
				CarRaceCanvas.getInstance().carEngine.reset();
				CarRaceCanvas.getInstance().setGameState(Constant.GAME_PLAY);
				break;
			}
		}

	}

	@Override
	public void itemClicked(int index) {
		switch (index) {
			case 0: {
				CarRaceCanvas.getInstance().carEngine.reset();
				CarRaceCanvas.getInstance().setGameState(Constant.GAME_PLAY);
				break;
			}
		}
	}

	@Override
	protected void keyPressed(int keyCode, int gameKey) {

	}

	public void update() {

		if (CarRaceEngine.highscore < CarRaceEngine.distance) {
			highScoreStrY -= 10;
		}

	}

	@Override
	public void paint(Canvas canvas, Paint paint) {
		animationMenu(canvas, paint);

		// The first row sits one character height below the box top, and each later row advances
		// 1.5 character heights.
		tempY = gameOverStartY + gfont.getCharHeight('A');
		for (int i = 0; i < elements.length; ++i) {
			String tempString = elements[i][0];
			// Row 2 gets the current distance prefixed. The last row is replaced outright by the
			// high score, so its text in elements is never shown. With exactly 3 rows, row 2 is
			// also the last and shows only the high score, since that assignment runs second.
			if (i == 2) {
				tempString = CarRaceEngine.distance + tempString;
			}

			if (i == elements.length - 1) {
				tempString = CarRaceEngine.highscore + "";
			}
			paint.setColor(0xffff0000);
			// Rows alternate between font colors 0 and 1 by parity.
			if (i % 2 == 0) {
				gfont.setColor(0);
			} else {
				gfont.setColor(1);
			}

			// One-entry rows slide in and then stay centered. Two-entry rows are drawn only during
			// the slide and vanish afterwards. Longer rows are always drawn centered.
			if (elements[i].length == 1) {
				if (animate) {
					gfont.drawString(canvas, tempString, animTextX, tempY, 20, paint);
				} else {
					gfont.drawString(canvas, tempString, Constant.WIDTH >> 1, tempY, 20, paint);
				}

			} else if (elements[i].length == 2) {
				if (animate) {
					gfont.drawString(canvas, tempString, animTextX, tempY, 20, paint);
				}
			} else {
				gfont.drawString(canvas, tempString, Constant.WIDTH >> 1, tempY, 20, paint);
			}

			tempY += gfont.getCharHeight('A') + (gfont.getCharHeight('A') >> 1);
		}
		// Centers the image horizontally below the last row. The tempY used here stays in the
		// field for pointerPressed.
		GraphicsUtil.drawBitmap(canvas, Constant.IMG_SCORE_POST.getImage(), (Constant.WIDTH >> 1)
				- (Constant.IMG_SCORE_POST.getImage().getWidth() >> 1), tempY, 0);

		// Leaves the shared font at color 0 for whatever screen draws next.
		gfont.setColor(0);

	}

	public void animationMenu(Canvas canvas, Paint paint) {
		UiFactory.drawDeshBox(canvas, animBoxX, gameOverStartY, Constant.WIDTH, textHeight
				+ gfont.getCharHeight('A') * 4, paint);
		// The animation stops once the box reaches x >= 0. animTextX is not clamped, but rows
		// switch to the centered x once animate is false. Example: WIDTH 480 gives a step of 60,
		// so the box goes from -480 to 0 in 8 frames.
		if (animate) {
			animBoxX += Constant.WIDTH / FILL_STEP;
			animTextX -= Constant.WIDTH / FILL_STEP;
			if (animBoxX >= 0) {
				animate = false;
			}
		}
	}

	@Override
	public void pointerDragged(int x, int y) {

	}

	@Override
	protected void pointerPressed(int x, int y) {
		// The hit box matches the image exactly as paint last drew it.
		if (Util.isInRect((Constant.WIDTH >> 1) - (Constant.IMG_SCORE_POST.getWidth() >> 1), tempY,
				Constant.IMG_SCORE_POST.getWidth(), Constant.IMG_SCORE_POST.getHeight(), x, y)) {
			// Without mobile or wifi, only a toast is shown and no Facebook client is created.
			if (checkInternetConnection()) {
				try {
					facebook = new Facebook(APP_ID);
					facebook.authorize(CarRaceMidlet.getInstance(), new String[] { "publish_stream" },
							new Facebook.DialogListener() {
								public void onComplete(Bundle values) {

									// On successful authorization, the access token from the
									// result bundle goes straight to postToWall.
									String accessToken = values.getString("access_token");

									postToWall(accessToken);
								}

								public void onFacebookError(FacebookError e) {
									displayToast("Facebook Error " + e.toString());
								}

								public void onError(DialogError e) {
									displayToast("Facebook Error " + e.toString());
								}

								public void onCancel() {
								}
							});
				} catch (Exception e) {
					displayToast("Error while uploading on facebook ");
				}
			} else {
				displayToast("Please Check your connection");
			}
		}

	}

	@Override
	protected void pointerReleased(int x, int y) {

	}

	private void postToWall(String accessToken) {
		try {
			Bundle parameters = new Bundle();
			parameters.putString("access_token", accessToken);
			parameters.putString("name", "Mafia Driver");
			String score = "Play the Mafia Driver";
			// A high score of 0 gives a plain invitation; otherwise the description quotes the
			// high score.
			if (CarRaceEngine.highscore != 0) {
				score = "Beat me on Mafia Driver, My highscore is " + CarRaceEngine.highscore;

			}

			parameters.putString("description", " " + score);
			parameters
					.putString("picture", "https://lh3.ggpht.com/F71L7HJVokV50t37AJGb9KRb0kDsNa85IV7Ux70w28Vxy1i7ogoklRMA1wYEjULoOKs=w124");
			parameters.putString("link", "http://play.google.com/store/apps/details?id=com.garlevel.carrace");
			facebook.request("me/feed", parameters, "POST");

			// The success toast depends only on request returning without an exception; the
			// response is not inspected.
			displayToast("Score is uploaded ");
		} catch (FileNotFoundException ex) {

			// Each I/O failure shows its own exception message as the toast text.
			displayToast(ex.getMessage());
		} catch (MalformedURLException ex) {

			displayToast(ex.getMessage());
		} catch (IOException ex) {

			displayToast(ex.getMessage());
		}
	}

	public void displayToast(String data) {

		// Uses the application context of the activity from CarRaceMidlet.getInstance() and a long
		// duration.
		Toast.makeText(CarRaceMidlet.getInstance().getApplicationContext(), data, Toast.LENGTH_LONG).show();
	}

	public final boolean checkInternetConnection() {
		ConnectivityManager conMan = (ConnectivityManager) CarRaceMidlet.getInstance().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo.State mobile, wifi;
		boolean isConnected = false;
		NetworkInfo mobileInfo = conMan.getNetworkInfo(0); // mobile ConnectionType
		NetworkInfo wifiInfo = conMan.getNetworkInfo(1); // wifi ConnectionType
		// a network type the device doesn't support has no info
		mobile = mobileInfo != null ? mobileInfo.getState() : null;
		wifi = wifiInfo != null ? wifiInfo.getState() : null;
		// A CONNECTING state counts as connected, so true can come back before the link is usable.
		// Either network type alone is enough.
		if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) { // some mobile connection found
			isConnected = true;
		} else if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) { // some wifi connection found
			isConnected = true;
		}
		return isConnected;
	}

}
