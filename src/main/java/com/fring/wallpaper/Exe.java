/*
 * Connects Android's live wallpaper lifecycle to GL drawing. Each RingEngine builds a
 * GLSurfaceView that renders into the wallpaper's own surface and registers itself as the view's
 * renderer. It then passes the surface-created, surface-changed and draw callbacks on to a ring
 * Engine. Before each one it stores that callback's gl in the static GL, which Camera, Texture,
 * Verts and DrawSettings read, so those may only be called from inside a renderer callback.
 */
package com.fring.wallpaper;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * The live wallpaper service that Android binds. Its engine draws the rings with GL ES 1.
 */
public class Exe extends WallpaperService
{
	/**
	 * The GL of the current frame, which every Draw uses.
	 */
	public static GL10 GL;

	/**
	 * Creates the engine of one wallpaper.
	 */
	@Override
	public Engine onCreateEngine() {
		return new RingEngine();
	}

	/**
	 * Puts a GLSurfaceView on the wallpaper's own surface and hands its renderer's callbacks to
	 * the ring Engine.
	 */
	class RingEngine extends Engine implements GLSurfaceView.Renderer
	{
		/**
		 * Building a ring Engine replaces the static Engine.Preferences, so when several engines
		 * exist, the one created last supplies the settings every ring reads.
		 */
		private net.zalvitia.ringwallpaper.Engine m_Engine = new net.zalvitia.ringwallpaper.Engine( Exe.this );
		private GLSurfaceView m_View;

		/**
		 * Starts the GL view on this engine's surface.
		 */
		@Override
		public void onCreate( SurfaceHolder surfaceHolder ) {
			super.onCreate( surfaceHolder );
			// Overriding getHolder makes the view draw into this engine's wallpaper surface rather
			// than into a surface of its own.
			m_View = new GLSurfaceView( Exe.this ) {
				@Override
				public SurfaceHolder getHolder() {
					return getSurfaceHolder();
				}
			};
			// GLSurfaceView requires the client version to be set before setRenderer; version 1
			// matches the GL10 calls used throughout.
			m_View.setEGLContextClientVersion( 1 );
			m_View.setRenderer( this );
			m_View.setRenderMode( GLSurfaceView.RENDERMODE_CONTINUOUSLY );
		}

		/**
		 * Draws only while the wallpaper can be seen.
		 */
		@Override
		public void onVisibilityChanged( boolean visible ) {
			if ( visible )
				m_View.onResume();
			else
				m_View.onPause();
		}

		/**
		 * Loads the texture and the rings' texture coordinates.
		 */
		@Override
		public void onSurfaceCreated( GL10 gl, EGLConfig config ) {
			GL = gl;
			m_Engine.SurfaceCreated();
		}

		/**
		 * Fits the view and the rings to the new size.
		 */
		@Override
		public void onSurfaceChanged( GL10 gl, int width, int height ) {
			GL = gl;
			m_Engine.SurfaceChanged( width, height );
		}

		/**
		 * Draws one frame.
		 */
		@Override
		public void onDrawFrame( GL10 gl ) {
			GL = gl;
			m_Engine.DrawFrame();
		}
	}
}
