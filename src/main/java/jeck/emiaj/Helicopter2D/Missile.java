package jeck.emiaj.Helicopter2D;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.Random;

public class Missile extends GameObject
{
	private Animation animation = new Animation();
	private int speed;
	
	public Missile(Bitmap res, int x ,int y, int w, int h, int s, int numFrames)
	{
		this.x=x;
		this.y=y;
		width= w;
		height=h;
		// Speed is 7 plus up to just under s/30; s=600 gives 7 to 26, and the cap only matters
		// once s exceeds 1020.
		speed = 7 + (int)(new Random().nextDouble() * s / 30 );
		
		// cap the speed
		if(speed > 40)
		{
			speed = 40;
		}
		
		Bitmap[] image = new Bitmap[numFrames];
		
		for(int i=0; i< image.length;i++)
		{
			image[i]= Bitmap.createBitmap(res,0, i*height,width , height);
		}
		
		animation.setFrames(image);
		// Faster missiles animate faster: speed 7 gives a delay of 93, speed 40 gives 60.
		animation.setDelay(100-speed); //Determine the speed of the frames (sprites) on the map
	}
	
	public void update()
	{
		x-= speed;
		animation.update();
	}//end of update
	
	public void draw(Canvas canvas)
	{
		try
		{			
			canvas.drawBitmap(animation.getImage(), x, y, null);
		}
		catch(Exception e){}
	}//end of draw
}
