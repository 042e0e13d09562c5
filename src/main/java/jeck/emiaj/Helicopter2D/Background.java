package jeck.emiaj.Helicopter2D;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Background 
{

private Bitmap image;
private int x, dx;

public Background(Bitmap res)
 {
	 image = res;
	 dx= -5;
}

public void update()
 {
	 x+= dx;
	 if(x<-856) // wrap back once scrolled past 856 pixels
	 {
		 x=0;
	 }
}

public void draw(Canvas canvas) 
{
	canvas.drawBitmap(image, x, 0, null);
	if (x < 0)
	{
		// The second copy at x+856 fills the gap; at x=-300 it is drawn at 556.
		canvas.drawBitmap(image, x+856, 0, null);
	}
	
}//end of draw method	
}
