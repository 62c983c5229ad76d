package net.zalvitia.ringwallpaper.rings;

import java.nio.FloatBuffer;

import net.zalvitia.Misc;

/**
 * Holds the texture coordinates for Ring2's region of the shared texture.
 */
class Ring2UV
{
	public static FloatBuffer UV;

	/**
	 * Rebuilds the texture coordinates buffer for this Ring.
	 */
	public static void Rebuild() {
		// The region starts at 1, 1381 and is 404 x 404 inside a 2048 x 2048 texture. That size
		// matches Ring2's sprite scale.
		UV = Misc.CreateUVBuffer( 1, 1381, 404, 404, 2048.0f, 2048.0f );
	}
}
