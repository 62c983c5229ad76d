/*
 * Keeps the screen size in pixels and loads it as an orthographic projection into the GL of the
 * current renderer callback.
 */
package net.zalvitia.ringwallpaper;

import javax.microedition.khronos.opengles.GL10;

import com.fring.wallpaper.Exe;

/**
 * A pixel camera over the whole screen, with its origin at the top-left.
 */
public class Camera
{
	/**
	 * The single camera, sized by Engine.SurfaceChanged.
	 */
	public static Camera MainCamera = new Camera();

	private float m_Width;
	private float m_Height;

	/**
	 * Sets the camera's size to the screen's, in pixels.
	 */
	public void SetSize( int width, int height ) {
		m_Width = width;
		m_Height = height;
	}

	/**
	 * @return The camera's width in screen pixels.
	 */
	public float CameraWidth() {
		return m_Width;
	}

	/**
	 * @return The camera's height in screen pixels.
	 */
	public float CameraHeight() {
		return m_Height;
	}

	/**
	 * Sets the camera's pixel projection and resets the modelview.
	 */
	public static void ApplyCamera( Camera camera ) {
		Exe.GL.glMatrixMode( GL10.GL_PROJECTION );
		Exe.GL.glLoadIdentity();
		// Bottom is height and top is 0, so y grows downwards and pixel 0, 0 is the top-left; on a
		// 480 x 800 screen, y = 800 is the bottom edge.
		Exe.GL.glOrthof( 0, camera.m_Width, camera.m_Height, 0, -1, 1 );
		Exe.GL.glMatrixMode( GL10.GL_MODELVIEW );
		// Leaves the modelview current and at identity, so the next matrix calls start from the
		// screen's pixel origin.
		Exe.GL.glLoadIdentity();
	}
}
