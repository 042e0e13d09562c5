/*
 * Border column 20 pixels wide, cut from the top-left of the given bitmap at the requested height,
 * that moves left 5 pixels on each update.
 */
package jeck.emiaj.Helicopter2D;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class TopBorder extends GameObject
{
	private Bitmap image;

	public TopBorder(Bitmap resource, int x, int y, int height)
	{
		this.height= height;
		this.width=20;
		this.x= x;
		this.y=y;
		dx=-5;
		
		image = Bitmap.createBitmap(resource, 0, 0, this.width, this.height);
	}
	
	public void update()
	{
		x+=dx;
	}
	
	public void draw(Canvas canvas)
	{
		try
		{
			canvas.drawBitmap(image, x, y, null);
		}
		catch(Exception e) {}
	}
}//end of class
