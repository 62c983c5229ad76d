/*
 * Holds the unit quad that all sprites share and hands vertex buffers to GL.
 */
package net.zalvitia.ringwallpaper;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import com.fring.wallpaper.Exe;

import net.zalvitia.Misc;

/**
 * The vertex arrays that sprites are drawn from.
 */
public class Verts
{
	/**
	 * The unit quad with its origin at the top-left corner: four vertices for a triangle strip,
	 * the same corners as the unit region of a 1 x 1 texture.
	 */
	public static final FloatBuffer TopLeft = Misc.CreateUVBuffer( 0, 0, 1, 1, 1, 1 );

	/**
	 * Hands the given vertices to GL as the vertex array.
	 */
	public static void SetVerts( FloatBuffer verts ) {
		Exe.GL.glEnableClientState( GL10.GL_VERTEX_ARRAY );
		// Two floats per vertex, tightly packed. GL reads the buffer when drawing, not here, so it
		// must stay unchanged until the draw.
		Exe.GL.glVertexPointer( 2, GL10.GL_FLOAT, 0, verts );
	}
}
