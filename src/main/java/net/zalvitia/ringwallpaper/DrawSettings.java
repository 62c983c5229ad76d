/*
 * Sets the GL state for drawing a textured sprite tinted by one colour.
 */
package net.zalvitia.ringwallpaper;

import javax.microedition.khronos.opengles.GL10;

import com.fring.wallpaper.Exe;

/**
 * The GL state that sprites are drawn with.
 */
public class DrawSettings
{
	/**
	 * Textured, alpha-blended drawing, tinted with the given colour and alpha.
	 */
	public static void SetTintedTextured( float r, float g, float b, float a ) {
		Exe.GL.glEnable( GL10.GL_TEXTURE_2D );
		Exe.GL.glEnableClientState( GL10.GL_TEXTURE_COORD_ARRAY );
		Exe.GL.glEnable( GL10.GL_BLEND );
		// Each pixel becomes source times alpha plus the existing pixel times one minus alpha, so
		// the drawing order decides what lies on top.
		Exe.GL.glBlendFunc( GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );
		// Under GL's default modulate texture environment this colour multiplies each texel: white
		// leaves the texture unchanged, and alpha 0.5 halves its opacity.
		Exe.GL.glColor4f( r, g, b, a );
	}
}
