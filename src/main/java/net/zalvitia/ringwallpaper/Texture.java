/*
 * Uploads the ring sheet into a new GL texture each time the surface is created, and binds it by
 * index when drawing.
 */
package net.zalvitia.ringwallpaper;

import javax.microedition.khronos.opengles.GL10;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.fring.wallpaper.Exe;
import com.fring.wallpaper.R;

/**
 * The textures in GL, by index: 0 is the ring sheet.
 */
public class Texture
{
	/**
	 * Names[0] holds the GL name of the ring sheet; each Load replaces it.
	 */
	private static int[] Names = new int[1];

	/**
	 * Loads the ring sheet into GL. GL forgets textures with its surface, so this runs each time
	 * the surface is created.
	 */
	public static void Load( Context context ) {
		Exe.GL.glGenTextures( 1, Names, 0 );
		Exe.GL.glBindTexture( GL10.GL_TEXTURE_2D, Names[0] );
		// Without mipmaps the default minifying filter would leave the texture incomplete, so both
		// filters are set to linear.
		Exe.GL.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR );
		Exe.GL.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR );

		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decodes at the file's own pixel size instead of scaling for screen density, because the
		// rings' texture coordinates are computed against a 2048 x 2048 sheet.
		options.inScaled = false;
		Bitmap bitmap = BitmapFactory.decodeResource( context.getResources(), R.drawable.rings, options );
		GLUtils.texImage2D( GL10.GL_TEXTURE_2D, 0, bitmap, 0 );
		// texImage2D has already copied the pixels into GL, so the bitmap's memory is released at
		// once.
		bitmap.recycle();
	}

	/**
	 * Binds a loaded texture by its index.
	 */
	public static void SetTexture( byte index ) {
		// Only index 0 exists; any other index throws ArrayIndexOutOfBoundsException.
		Exe.GL.glBindTexture( GL10.GL_TEXTURE_2D, Names[index] );
	}
}
