/*
 * Shares its state between two threads: touch events on the UI thread set up and playing, and
 * MainThread reads them in update(). A round has three phases: waiting (not playing, no
 * explosion), playing, and exploding. update() moves between them, and draw() only renders
 * whatever state update() left behind.
 */
package jeck.emiaj.Helicopter2D;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.Random;

/**
 * The helicopter game's surface; MainThread calls update() and draw() 30 times a second. A touch
 * starts a round; the player climbs while the screen is touched and sinks otherwise. Missiles come
 * from the right. Hitting a missile, the top border or the bottom edge blows the player up; the
 * distance flown becomes the new best when it beats the old one, and the next touch starts over.
 * Everything is laid out on a WIDTH x HEIGHT field that draw() scales to the view.
 */
public class GamePanel extends SurfaceView implements SurfaceHolder.Callback
{
	/**
	 * Called from update(), so on the game thread, each time a round ends strictly above the old
	 * best.
	 */
	public interface HighScoreListener
	{
		void onHighScoreUpdated(int newHigh);
	}

	/**
	 * Every position below is in these field units; on a 1712 x 960 view, for example, draw()
	 * scales each unit to 2 pixels.
	 */
	public static final int WIDTH = 856, HEIGHT = 480;
	private static final int PLAYER_X = 100, PLAYER_W = 60, PLAYER_H = 25;

	private final Random random = new Random();
	private final Paint paint = new Paint();
	private final Background bg;
	private final Bitmap player, missileImage, explosionImage, borderImage;
	private final ArrayList<Missile> missiles = new ArrayList<Missile>();
	private final ArrayList<TopBorder> borders = new ArrayList<TopBorder>();
	private MainThread thread;
	private HighScoreListener highScoreListener;
	private Explosion explosion;
	private boolean playing, up;
	private int playerY = HEIGHT / 2, playerDy, score, best, explosionTimer;

	public GamePanel(Context context, int best)
	{
		super(context);
		this.best = best;
		// The context has to be a Game, because drawable ids are looked up through its
		// setResource.
		Game game = (Game) context;
		bg = new Background(image(game, "heli_background"));
		player = image(game, "heli_player");
		missileImage = image(game, "heli_missile");
		explosionImage = image(game, "heli_explosion");
		borderImage = image(game, "heli_border");
		// This places a piece every 20 units from x = 0 to 840, 43 in all; update() recycles them
		// and never adds more.
		for (int x = 0; x <= WIDTH; x += 20)
		{
			borders.add(new TopBorder(borderImage, x, 0, 10 + random.nextInt(20)));
		}
		paint.setColor(Color.WHITE);
		paint.setTextSize(30);
		getHolder().addCallback(this);
		setFocusable(true);
	}

	private Bitmap image(Game game, String name)
	{
		return BitmapFactory.decodeResource(getResources(), game.setResource(name, "drawable"));
	}

	public void setHighScoreListener(HighScoreListener listener)
	{
		highScoreListener = listener;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		// A new thread is made for each surface, because a finished Thread cannot be started
		// again.
		thread = new MainThread(getHolder(), this);
		thread.setRunning(true);
		thread.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		thread.setRunning(false);
		try
		{
			thread.join();
		}
		catch (InterruptedException e) {}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Returning true for DOWN is what makes the view receive the matching UP.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			// A touch during the explosion only sets up; playing starts only after update() has
			// cleared the explosion.
			if (explosion == null)
			{
				playing = true;
			}
			up = true;
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			up = false;
			return true;
		}
		return super.onTouchEvent(event);
	}

	public void update()
	{
		if (explosion != null)
		{
			// The explosion plays for a second, then the player waits at the start for a touch.
			explosion.update();
			// At 30 updates a second, this is just over one second. The reset puts the player back
			// at y = 240 with no speed, and the round waits for a touch.
			if (++explosionTimer > 30)
			{
				explosion = null;
				explosionTimer = 0;
				playerY = HEIGHT / 2;
				playerDy = 0;
			}
			return;
		}
		if (!playing)
		{
			return;
		}
		score++;
		bg.update();
		// The speed moves one unit per update toward -10 while the screen is held and toward +10
		// otherwise; from rest, reaching full climb takes 10 held updates.
		playerDy = up ? Math.max(playerDy - 1, -10) : Math.min(playerDy + 1, 10);
		playerY += playerDy;
		Rect body = new Rect(PLAYER_X, playerY, PLAYER_X + PLAYER_W, playerY + PLAYER_H);
		boolean crashed = playerY + PLAYER_H > HEIGHT;
		for (int i = 0; i < borders.size(); i++)
		{
			TopBorder border = borders.get(i);
			border.update();
			if (border.x < -border.width)
			{
				// A piece fully off the left edge jumps right by the whole row, 43 x 20 = 860
				// units, which keeps the row unbroken.
				border = new TopBorder(borderImage, border.x + borders.size() * 20, 0, 10 + random.nextInt(20));
				borders.set(i, border);
			}
			crashed |= Rect.intersects(body, bounds(border));
		}
		// A missile is added every 45 updates (1.5 s) at a random y from 40 to 439.
		if (score % 45 == 0)
		{
			missiles.add(new Missile(missileImage, WIDTH + 10, 40 + random.nextInt(HEIGHT - 80), 45, 15, score, 13));
		}
		// The loop walks backwards so that a removal does not skip the next missile.
		for (int i = missiles.size() - 1; i >= 0; i--)
		{
			Missile missile = missiles.get(i);
			missile.update();
			crashed |= Rect.intersects(body, bounds(missile));
			if (missile.x < -100)
			{
				missiles.remove(i);
			}
		}
		if (crashed)
		{
			explosion = new Explosion(explosionImage, PLAYER_X, playerY - 10, 40, 40, 25);
			// best is compared before score is reset.
			if (score > best)
			{
				best = score;
				if (highScoreListener != null)
				{
					highScoreListener.onHighScoreUpdated(best);
				}
			}
			missiles.clear();
			score = 0;
			playing = false;
			up = false;
		}
	}

	private static Rect bounds(GameObject o)
	{
		return new Rect(o.x, o.y, o.x + o.width, o.y + o.height);
	}

	@Override
	public void draw(Canvas canvas)
	{
		super.draw(canvas);
		int saved = canvas.save();
		canvas.scale(getWidth() / (float) WIDTH, getHeight() / (float) HEIGHT);
		bg.draw(canvas);
		for (TopBorder border : borders)
		{
			border.draw(canvas);
		}
		for (Missile missile : missiles)
		{
			missile.draw(canvas);
		}
		if (explosion != null)
		{
			explosion.draw(canvas);
		}
		else
		{
			canvas.drawBitmap(player, PLAYER_X, playerY, null);
		}
		canvas.drawText("DISTANCE: " + score, 10, HEIGHT - 10, paint);
		canvas.drawText("BEST: " + best, WIDTH - 200, HEIGHT - 10, paint);
		canvas.restoreToCount(saved);
	}
}
