/*
 * Calls the engine's renderer callbacks directly on the test thread with a null EGLConfig, where
 * Android calls them on the GLSurfaceView's own GL thread; the clock moves only by Frame's step.
 */
package com.fring.wallpaper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import android.opengl.GLSurfaceView;
import android.preference.ListPreference;
import android.preference.PreferenceScreen;
import android.service.wallpaper.WallpaperService;

/**
 * Stand-in for Android, the host: starts Exe with Robolectric as Android starts a live wallpaper,
 * hands its renderer the surface and each frame with a RecordingGL, and moves the clock between
 * frames. As the start it chooses the settings given as -D key=value on the settings screen, then
 * prints the calls frame by frame:
 * mvn -B test -Dtest=StartWallpaper -Dwidth=1080 -Dheight=1920 -Dframes=3 -Dseconds=0.5 -Dmode=3
 */
@RunWith( RobolectricTestRunner.class )
public class StartWallpaper
{
	public final RecordingGL Gl = new RecordingGL();
	public GLSurfaceView.Renderer Renderer;

	/**
	 * Starts Exe, creates its engine on the engine's own surface holder and hands the renderer a
	 * surface of the given size.
	 */
	public void Start( int width, int height ) {
		WallpaperService.Engine engine = Robolectric.setupService( Exe.class ).onCreateEngine();
		engine.onCreate( engine.getSurfaceHolder() );
		Renderer = (GLSurfaceView.Renderer) engine;
		Renderer.onSurfaceCreated( Gl.GL, null );
		Renderer.onSurfaceChanged( Gl.GL, width, height );
	}

	/**
	 * Moves the clock on by the given seconds and draws one frame, recording only its calls.
	 */
	public void Frame( double seconds ) {
		ShadowSystemClock.advanceBy( Duration.ofNanos( Math.round( seconds * 1e9 ) ) );
		Gl.Calls.clear();
		Renderer.onDrawFrame( Gl.GL );
	}

	/**
	 * The start: the settings, the size, the number of frames and the seconds between them come
	 * from -D values.
	 */
	@Test
	public void Run() {
		PreferenceScreen screen = Robolectric.buildActivity( Settings.class ).setup().get().getPreferenceScreen();
		for ( int i = 0; i < screen.getPreferenceCount(); i++ )
		{
			ListPreference preference = (ListPreference) screen.getPreference( i );
			String value = System.getProperty( preference.getKey() );
			if ( value != null )
				preference.setValue( value );
		}
		Start( Integer.getInteger( "width", 1080 ), Integer.getInteger( "height", 1920 ) );
		System.out.println( "surface created and changed:" );
		Gl.Print();
		for ( int i = 1; i <= Integer.getInteger( "frames", 3 ); i++ )
		{
			Frame( Double.parseDouble( System.getProperty( "seconds", "0.5" ) ) );
			System.out.println( "frame " + i + ":" );
			Gl.Print();
		}
	}
}
