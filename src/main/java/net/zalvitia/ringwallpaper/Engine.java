/*
 * Runs the six rings from the renderer's callbacks. SurfaceCreated loads the texture, rebuilds
 * each ring and starts the clock. SurfaceChanged sizes the viewport, the camera and each ring to
 * the screen. DrawFrame advances every ring by the real time since the previous frame and then
 * draws them. All three reach GL through Exe.GL, so they must run inside a renderer callback. The
 * constructor also publishes the settings through the static Preferences, which the rings read.
 */
package net.zalvitia.ringwallpaper;

import javax.microedition.khronos.opengles.GL10;

import android.content.Context;
import android.os.SystemClock;

import com.fring.wallpaper.Exe;

import net.zalvitia.ringwallpaper.rings.Ring1;
import net.zalvitia.ringwallpaper.rings.Ring2;
import net.zalvitia.ringwallpaper.rings.Ring3;
import net.zalvitia.ringwallpaper.rings.Ring4;
import net.zalvitia.ringwallpaper.rings.Ring5;
import net.zalvitia.ringwallpaper.rings.Ring6;

/**
 * Owns the six rings and drives them from the GL surface's callbacks.
 */
public class Engine
{
	/**
	 * The settings that every ring reads.
	 */
	public static Preferences Preferences;

	private Context m_Context;
	private Ring1 m_Ring1 = new Ring1();
	private Ring2 m_Ring2 = new Ring2();
	private Ring3 m_Ring3 = new Ring3();
	private Ring4 m_Ring4 = new Ring4();
	private Ring5 m_Ring5 = new Ring5();
	private Ring6 m_Ring6 = new Ring6();
	/**
	 * Uptime in milliseconds of the previous frame; the next frame's step is measured from it.
	 */
	private long m_LastFrame;

	/**
	 * Sets up the engine and reads the settings.
	 */
	public Engine( Context context ) {
		m_Context = context;
		Preferences = new Preferences( context );
	}

	/**
	 * Loads the texture and rebuilds every ring's texture coordinates.
	 */
	public void SurfaceCreated() {
		Texture.Load( m_Context );
		m_Ring1.Rebuild();
		m_Ring2.Rebuild();
		m_Ring3.Rebuild();
		m_Ring4.Rebuild();
		m_Ring5.Rebuild();
		m_Ring6.Rebuild();
		// Starting the clock after loading keeps the texture's load time out of the first frame's
		// step.
		m_LastFrame = SystemClock.uptimeMillis();
	}

	/**
	 * Fits the viewport and the camera to the screen, and re-centres every ring.
	 */
	public void SurfaceChanged( int width, int height ) {
		Exe.GL.glViewport( 0, 0, width, height );
		Camera.MainCamera.SetSize( width, height );
		m_Ring1.ScreenChanged( width, height );
		m_Ring2.ScreenChanged( width, height );
		m_Ring3.ScreenChanged( width, height );
		m_Ring4.ScreenChanged( width, height );
		m_Ring5.ScreenChanged( width, height );
		m_Ring6.ScreenChanged( width, height );
	}

	/**
	 * Updates every ring by the seconds since the last frame, then clears and draws them.
	 */
	public void DrawFrame() {
		long now = SystemClock.uptimeMillis();
		// Converts milliseconds to seconds, so 16 ms gives 0.016; uptimeMillis does not count time
		// in deep sleep.
		double time = ( now - m_LastFrame ) / 1000.0d;
		m_LastFrame = now;

		// Every ring is updated with the same step before any is drawn, so the rings stay in time
		// with one another.
		m_Ring1.Update( time );
		m_Ring2.Update( time );
		m_Ring3.Update( time );
		m_Ring4.Update( time );
		m_Ring5.Update( time );
		m_Ring6.Update( time );

		// Only the colour buffer is cleared; the rings are drawn in this order, so Ring6 comes
		// last, over the others.
		Exe.GL.glClear( GL10.GL_COLOR_BUFFER_BIT );
		m_Ring1.Draw();
		m_Ring2.Draw();
		m_Ring3.Draw();
		m_Ring4.Draw();
		m_Ring5.Draw();
		m_Ring6.Draw();
	}
}
