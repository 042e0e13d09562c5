/*
 * Sprite-sheet explosion that plays its frames once at a fixed spot and then neither advances nor
 * draws.
 */
package jeck.emiaj.Helicopter2D;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Explosion 
{

	private int x,y;
	private int row;
	private Animation animation = new Animation();
	
	public Explosion(Bitmap resource, int x, int y, int w, int h, int numFrames) //constructor
	{
		this.x=x;
		this.y=y;
		
		Bitmap[] image = new Bitmap[numFrames];
		
		for(int i=0;i<image.length;i++)
		{
			// Frames sit five to a row: for i = 7 the row is 1 and the column is 7 - 5 = 2, so the
			// cut starts at (2w, h).
			if(i % 5 == 0 && i > 0)
			{
				row++;
			}
			image[i] = Bitmap.createBitmap(resource, (i-(5*row))*w, row*h, w, h);
		}
		
		animation.setFrames(image);
		animation.setDelay(10);
	}//end for constructor
	
	public void update()
	{
		if(!animation.isPlayedOnce())
		{
			animation.update();
		}
	}//end of update explosion
	
	public void draw(Canvas canvas)
	{
		if(!animation.isPlayedOnce())
		{
			canvas.drawBitmap(animation.getImage(), x, y, null);
		}
	}//end of drawing an explosion
	
}
