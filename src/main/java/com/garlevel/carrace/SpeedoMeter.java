/*
 * Draws the speed gauge as coloured pie arcs under a dial bitmap, along with a zero-padded
 * five-digit distance readout and, while nitro remains, a NOS button and a charge bar.
 * speedoMeterLoad must run before drawing: it loads the dial image and digit font, then computes
 * the dial, digit and NOS positions into static fields and into Constant. unloadSpeedometer
 * releases them again. From frame to frame, the shown needle and the bar width move toward their
 * targets a step at a time rather than jumping.
 */
package com.garlevel.carrace;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GTantra;
import com.garlevel.gtantra.GraphicsUtil;

public class SpeedoMeter {
	public static GFont GFONT;
	/**
	 * Speed that maps to the full SPEEDOMETER_ARC_ANGLE.
	 */
	private static final int MAXSPEED = 100;
	private static Bitmap speedmeterimage;
	/**
	 * Speed shown on the gauge, stepped toward the real speed on each draw.
	 */
	private int currentPosition;
	/**
	 * Top-left of the digit readout, set up so that five '0' widths are centred in the dial.
	 */
	private static int digitStrX;
	private static int digitStrY;
	/**
	 * Arc bounds, inset one pixel inside the dial image on every side.
	 */
	private static RectF ovel;
	private static boolean aniaim = true;
	/**
	 * Emptied and refilled on every getFiveDigitString call.
	 */
	static StringBuffer buffer = new StringBuffer();
	private int speedometerImageWidth;
	/**
	 * Static, so one bar width is shared by all instances and kept between draws.
	 */
	private static int barWidth = 0;

	public int getSpeedometerImageWidth() {
		return speedometerImageWidth;
	}

	public static void speedoMeterLoad() {

		Constant.IMG_SPEEDOMETER.loadImage();

		GFONT = new GFont(GTantra.getFileByteData("/numbers.GT",
				CarRaceMidlet.getInstance()), "1234567890", true);

		speedmeterimage = Constant.IMG_SPEEDOMETER.getImage();
		// The NOS button is centred under the dial and 10 pixels below it, and the bar sits
		// directly beneath the button.
		Constant.NOS_BUTTON_XPOINT = ((speedmeterimage.getWidth() >> 1) + Constant.SPEEDOMETER_ARC_XPOINT)
				- (Constant.IMG_NOS_BUTTON.getWidth() >> 1);
		Constant.NOS_BUTTON_YPOINT = speedmeterimage.getHeight()
				+ Constant.SPEEDOMETER_ARC_YPOINT + 10;
		Constant.NOSBAR_XPOINT = ((speedmeterimage.getWidth() >> 1) + Constant.SPEEDOMETER_ARC_XPOINT)
				- (Constant.WIDTH_NITRO >> 1);
		Constant.NOSBAR_YPOINT = Constant.NOS_BUTTON_YPOINT
				+ Constant.IMG_NOS_BUTTON.getHeight();
		digitStrX = Constant.SPEEDOMETER_ARC_XPOINT
				+ (speedmeterimage.getWidth() >> 1)
				- ((GFONT.getCharWidth('0') * 5) >> 1);
		digitStrY = Constant.SPEEDOMETER_ARC_YPOINT
				+ (speedmeterimage.getHeight() >> 1)
				- (GFONT.getCharHeight('0') >> 1);

		ovel = new RectF(Constant.SPEEDOMETER_ARC_XPOINT + 1,
				Constant.SPEEDOMETER_ARC_YPOINT + 1,
				Constant.SPEEDOMETER_ARC_XPOINT
						+ (speedmeterimage.getWidth() - 2),
				Constant.SPEEDOMETER_ARC_YPOINT
						+ (speedmeterimage.getHeight() - 2));

		
		
	}

	public static void unloadSpeedometer() {
		// Drawing after this point fails until speedoMeterLoad runs again, because GFONT and the
		// dial image are null.
		GFONT.getgTantra().unload();
		GFONT = null;
		Constant.IMG_SPEEDOMETER.clear();
		speedmeterimage = null;
		ovel = null;
	}

	public void drawSpeedoMeter(Canvas g, int currentspeed, long distance,
			int nosCounter, Paint paintObject) {
		// Shows a speed of 10 while play continues uncollided at zero speed.
		if (currentspeed == 0
				&& Constant.IMG_CAR_USER.getCollisionState() == UserCar.COLLISION_NO
				&& CarRaceCanvas.getInstance().getGameState() == Constant.GAME_PLAY) {
			currentspeed = 10;
		}

		if (CarRaceCanvas.getInstance().getGameState() == Constant.GAME_PLAY) {

			// Moves one unit per call, so going from 0 to 60 takes 60 draws.
			if (currentPosition < currentspeed) {
				currentPosition++;
			} else if (currentPosition > currentspeed) {
				currentPosition--;
			}
		} else {
			if (currentPosition > 0) {
				// Falls 5 per call while above zero, so a value of 3 ends at -2 and stays there.
				currentPosition -= 5;
			}
		}

		if (aniaim) {
			currentspeed = currentPosition;
			int speedometer_arcangle_70_to_max = 0;

			int difference_in_currentspeed_and_70_status = currentspeed - 70;

			int starting_angle = Constant.SPEEDOMETER_START_ANGLE_0_TO_70_KM;
			// Example: speed 50 fills half of SPEEDOMETER_ARC_ANGLE.
			int angle_from_0_to_70_status_max_is_275 = (Constant.SPEEDOMETER_ARC_ANGLE * currentspeed) / MAXSPEED;

			paintObject.setStyle(Paint.Style.FILL);

			// Above 70 the green sweep is fixed at 192 degrees, and the excess is drawn in red
			// from where the green ends. At speed 85, for example, the red sweep is 15 *
			// SPEEDOMETER_ARC_ANGLE / 100.
			if (difference_in_currentspeed_and_70_status > 0) {

				angle_from_0_to_70_status_max_is_275 = 192;
				// Dark tracks are drawn first and bright fills after, since each arc paints over
				// the ones before it.
				paintObject.setColor(0xFF003207);
				g.drawArc(ovel,
						starting_angle,
						192, true,
						paintObject);

				paintObject.setColor(0xFF00FF00);
				g.drawArc(ovel,
						starting_angle, angle_from_0_to_70_status_max_is_275,
						true, paintObject);

				speedometer_arcangle_70_to_max = starting_angle
						+ angle_from_0_to_70_status_max_is_275;

				int overSpeedAngle = (difference_in_currentspeed_and_70_status * Constant.SPEEDOMETER_ARC_ANGLE)
						/ MAXSPEED;

				paintObject.setColor(0xFF440008);

				g.drawArc(
						ovel,
						327,
						82, true, paintObject);

				paintObject.setColor(0xFFFF0000);
				g.drawArc(ovel,
						speedometer_arcangle_70_to_max,
						overSpeedAngle, true, paintObject);

			} else {
				paintObject.setColor(0xFF440008);

				g.drawArc(ovel,
						327,
						82, true, paintObject);

				paintObject.setColor(0xFF003207);
				g.drawArc(ovel,
						starting_angle, 192, true, paintObject);

				paintObject.setColor(0xFF00FF00);
				g.drawArc(ovel,
						starting_angle, angle_from_0_to_70_status_max_is_275,
						true, paintObject);

			}
			
			// The dial image goes on last so it covers the arc edges.
			GraphicsUtil.drawBitmap(g, speedmeterimage, Constant.SPEEDOMETER_ARC_XPOINT,
					Constant.SPEEDOMETER_ARC_YPOINT, 5);

			speedometerSpeed(currentspeed);
			speedometerDigitPaint(g, distance, paintObject);
			// The button and the bar are shown only while nitro charges remain.
			if (nosCounter > 0) {
				GraphicsUtil.drawBitmap(g, Constant.IMG_NOS_BUTTON.getImage(),
						Constant.NOS_BUTTON_XPOINT, Constant.NOS_BUTTON_YPOINT,
						5);
				drawNosBar(g, nosCounter, paintObject);
			}

		}
	}

	private void drawNosBar(Canvas g, int nosCounter, Paint paintObject) {
		// Target width is WIDTH_NITRO / 3 per charge, so three charges fill the bar apart from the
		// division remainder. The bar moves one pixel per draw toward that target.
		if (((Constant.WIDTH_NITRO / 3) * nosCounter) < barWidth) {
			barWidth--;
		} else if (((Constant.WIDTH_NITRO / 3) * nosCounter) > barWidth) {
			barWidth++;
		}

		paintObject.setColor(0xFF000000);
		// A one-pixel black frame around the bar; its top edge lands at NOSBAR_YPOINT - 1.
		GraphicsUtil.fillRect(Constant.NOSBAR_XPOINT - 1,
				(Constant.NOS_BUTTON_YPOINT + Constant.IMG_NOS_BUTTON
						.getHeight()) - 1, Constant.WIDTH_NITRO + 2,
				Constant.HEIGHT_NITRO + 2, g, paintObject);
		paintObject.setColor(0xFF0AB4FB);
		GraphicsUtil.fillRect(Constant.NOSBAR_XPOINT, Constant.NOSBAR_YPOINT,
				barWidth, Constant.HEIGHT_NITRO, g, paintObject);

	}

	private void speedometerSpeed(int speedoMeterSpeed) {
	}

	private void speedometerDigitPaint(Canvas g, long distance,
			Paint paintObject) {

		String disTenthNumber = getFiveDigitString(distance);

		paintObject.setColor(0xFF000000);
		// Blanks the readout area so that the previous digits do not show through.
		GraphicsUtil.fillRect(digitStrX, digitStrY, GFONT.getCharWidth('0') * 5,
				GFONT.getCharHeight('0'), g, paintObject);

		GFONT.drawString(g, disTenthNumber, digitStrX, digitStrY,
				5, paintObject);

	}

	/**
	 * Example: 42 gives "00042". Values above 99999 keep all their digits, so 123456 stays six
	 * characters.
	 */
	public static String getFiveDigitString(long distance) {
		buffer.delete(0, buffer.length());
		buffer.append(distance + "");
		while (buffer.length() < 5) {
			buffer.insert(0, '0');
		}
		return buffer.toString();

	}

}
