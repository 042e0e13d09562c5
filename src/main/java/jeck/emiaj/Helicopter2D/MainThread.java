package jeck.emiaj.Helicopter2D;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class MainThread extends Thread
{
	private int FPS=30;
	private SurfaceHolder surfaceHolder;
	private GamePanel gamePanel;
	private volatile boolean running;
	private static Canvas canvas;
	
	
	//constructor
	public MainThread(SurfaceHolder surfaceHolder, GamePanel gamePanel)
	{
		super();
		this.surfaceHolder = surfaceHolder;
		this.gamePanel= gamePanel;
	}
	
	@Override
	public void run() 
	{
		
		long startTime;
		long timeMillis;
		long waitTime;
		// 1000/30 gives a 33 ms frame budget.
		long targetTime = 1000 / FPS;
		
		int frameCount=0;
		
		try //try block
		{
		while(running==true) //loop
		{
			startTime = System.nanoTime();
			canvas = null;
			//synchronized
			try 
			{
				// Update and draw run while holding the holder lock; any exception from them is
				// printed and the canvas is still posted.
				canvas = this.surfaceHolder.lockCanvas();
				synchronized (surfaceHolder) 
				{
					this.gamePanel.update();
					this.gamePanel.draw(canvas);
				}
			} //end of synchronized
			  
			catch (Exception e)
			{
				e.printStackTrace();
				
			}
			finally
			{
				if (canvas != null)
				{
					try
					{
						surfaceHolder.unlockCanvasAndPost(canvas);
					}
					catch (Exception e) 
					{
						e.printStackTrace();
					} //end of for finally try block
				} 
			}//end for finally
			
			timeMillis = (System.nanoTime() - startTime)/ 1000000;
			
			// When a frame overruns, waitTime is negative, sleep throws, and the empty catch lets
			// the next frame start at once.
			waitTime = targetTime - timeMillis;
			try
			{
				this.sleep(waitTime); //Sleeps the thread for the rest of the frame, in milliseconds
			}
			catch (Exception e){}
			
			frameCount++;
			
			// frameCount runs 0 to 29 and resets every 30 frames.
			if (frameCount == FPS)
			{
				frameCount = 0;
			}
			
		} //end loop
		} //end try
		
		
		finally //finally block
		{
			
		}
		
	} // end runthread
	
	public void setRunning(boolean running)
	 {
		 this.running = running;
	 }

}
