/*
 * Maths and GL buffer helpers used when placing and texturing sprites.
 */
package net.zalvitia;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Small maths and buffer helpers shared by the sprites.
 */
public class Misc
{
	/**
	 * Maps x from the range x0 to x1 onto the range y0 to y1, without clamping.
	 * 
	 * @return Lerp( 0, 2.5, 0, 1, 1.25 ) is 0.5.
	 */
	public static double Lerp( double x0, double x1, double y0, double y1, double x ) {
		// Extrapolates outside x0 to x1 and works with either range reversed; x1 equal to x0
		// divides by zero and gives infinity or NaN.
		return y0 + ( y1 - y0 ) * ( x - x0 ) / ( x1 - x0 );
	}

	/**
	 * Creates the texture coordinates of a pixel region, corner for corner in the order of
	 * Verts.TopLeft: top-left, bottom-left, top-right, bottom-right.
	 * 
	 * @return A direct, native-order buffer of four u, v pairs.
	 */
	public static FloatBuffer CreateUVBuffer( float x, float y, float width, float height, float textureWidth, float textureHeight ) {
		float left = x / textureWidth;
		float top = y / textureHeight;
		float right = ( x + width ) / textureWidth;
		float bottom = ( y + height ) / textureHeight;

		// Eight floats of four bytes each; GL reads the buffer's memory itself, so it must be
		// direct and in native byte order.
		FloatBuffer buffer = ByteBuffer.allocateDirect( 8 * 4 ).order( ByteOrder.nativeOrder() ).asFloatBuffer();
		buffer.put( new float[] { left, top, left, bottom, right, top, right, bottom } );
		// Rewinds to 0 after put, because GL reads from the buffer's position.
		buffer.position( 0 );
		return buffer;
	}
}
