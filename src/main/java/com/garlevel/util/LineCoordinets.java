/*
 * Walks a straight line between two points in fixed-point steps with 14 fractional bits.
 * setLineParameters must run first: it records the start and end points and derives per-step
 * adders, so the longer axis moves one whole pixel per step. UpdateLinePixels and the
 * SkipLinePixels overloads then add those adders to the shared _iCurrentX/_iCurrentY accumulators.
 * They convert the accumulators to pixel positions relative to the start, and the two-argument
 * skip sets lineOver near the end.
 */
package com.garlevel.util;

public class LineCoordinets {
	
	
	/**
	 * Half-size of the box around the end point: both axis distances must be below 6 pixels for
	 * the line to count as finished.
	 */
	public static final int LINE_END_CHECK_RECT_WIDTH = 6;
	public int iCoordinateXAdder, iCoordinateYAdder;
	public int _iCurrentX, _iCurrentY;
	public int _iCurrentPixelX, _iCurrentPixelY;
	public int _iInitialX, _iInitialY;
	public int _iFinalX, _iFinalY;
	public int _iLineDealyCnt = 0;
	public boolean lineOver = false;
	

	

	public void setLineParameters(int aStartX, int aStartY, int aEndX, int aEndY)
	{
		_iCurrentX = aStartX;
		_iInitialX = aStartX;
		_iCurrentY = aStartY;
		_iInitialY = aStartY;
		_iFinalX = aEndX;
		_iFinalY = aEndY;
		
		
		// Example: (0,0) to (10,4) gives diffX 10 and diffY 4, so the X adder is 16384 (one pixel)
		// and the Y adder is 65536/10 = 6553, about 0.4 pixel per step.
		int iDiffX = Math.abs(_iFinalX - _iInitialX);
		int iDiffY = Math.abs(_iFinalY - _iInitialY);

		// per-step adders in fixed point with 14 fractional bits
		if((iDiffX >= iDiffY) && (iDiffX != 0))
		{
			iCoordinateXAdder = (iDiffX << 14) / iDiffX;
			iCoordinateYAdder = (iDiffY << 14) / iDiffX;

		}
		else if(iDiffY != 0)
		{
			iCoordinateXAdder = (iDiffX << 14) / iDiffY;
			iCoordinateYAdder = (iDiffY << 14) / iDiffY;
		}
		else
		{
			// Start equals end: both adders become 0, so stepping leaves the point where it is.
			if(iDiffX == 0)
				iCoordinateXAdder = 0;

			if(iDiffY == 0)
				iCoordinateYAdder = 0;
		}

		// The adders are built from absolute differences, so the sign is applied afterwards for
		// lines running left or up.
		if(_iFinalX < _iInitialX)
			iCoordinateXAdder = 0 - iCoordinateXAdder;

		if(_iFinalY < _iInitialY)
			iCoordinateYAdder = 0 - iCoordinateYAdder;

		_iLineDealyCnt = 0;
		lineOver = false;
	}

	public void UpdateLinePixels(int aSpeedFcator)
	{
		
		// A negative factor is a delay. With -3, three calls only count up and return; the fourth
		// resets the counter and moves one step, so the point advances every fourth call.
		if(aSpeedFcator < 0 )
		{
			if(_iLineDealyCnt < Math.abs(aSpeedFcator))
			{
				_iLineDealyCnt++;
				return;
			}
			else
			{
				_iLineDealyCnt = 0;
			}
		}
		if(aSpeedFcator < 0)
			aSpeedFcator = 1;

		// A positive factor moves that many steps per call; zero moves nothing but still
		// recomputes the pixel position.
		for(int iCount = 0; iCount < aSpeedFcator; iCount++)
		{
			_iCurrentX = _iCurrentX + iCoordinateXAdder;
			_iCurrentY = _iCurrentY + iCoordinateYAdder;
		}

		_iCurrentPixelX = _iInitialX + (_iCurrentX >> 14);
		_iCurrentPixelY = _iInitialY + (_iCurrentY >> 14);

		return;
	}

	/**
	 * Steps until the point is within LINE_END_CHECK_RECT_WIDTH of the end point on both axes, then
	 * sets lineOver.
	 */
	public void SkipLinePixels(int aSpeedFcator,int line)
	{
		// Neither argument is read. The loop has no step cap; it ends only once both distances
		// fall below LINE_END_CHECK_RECT_WIDTH.
		while(true)
		{
			_iCurrentX = _iCurrentX + iCoordinateXAdder;
			_iCurrentY = _iCurrentY + iCoordinateYAdder;

			_iCurrentPixelX = _iInitialX + (_iCurrentX >> 14);
			_iCurrentPixelY = _iInitialY + (_iCurrentY >> 14);

			if(Math.abs(_iFinalX - _iCurrentPixelX) < LINE_END_CHECK_RECT_WIDTH && Math.abs(_iFinalY - _iCurrentPixelY) < LINE_END_CHECK_RECT_WIDTH)
			{
				lineOver = true;
				break;
			}
		}

	}
	public void SkipLinePixels(int aSpeedFcator)
	{
		// Advances a fixed number of steps without checking the end point, so lineOver is left
		// unchanged.
		for(int iCount = 0; iCount < aSpeedFcator; iCount++)
		{
			_iCurrentX = _iCurrentX + iCoordinateXAdder;
			_iCurrentY = _iCurrentY + iCoordinateYAdder;

			_iCurrentPixelX = _iInitialX + (_iCurrentX >> 14);
			_iCurrentPixelY = _iInitialY + (_iCurrentY >> 14);
		}

		

	}
	
	

}
