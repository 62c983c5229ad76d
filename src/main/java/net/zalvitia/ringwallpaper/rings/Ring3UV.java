package net.zalvitia.ringwallpaper.rings;

import java.nio.FloatBuffer;

import net.zalvitia.Misc;

/**
 * Holds the texture coordinates for Ring3's region of the shared texture.
 */
class Ring3UV
{
	public static FloatBuffer UV;

	/**
	 * Rebuilds the texture coordinates buffer for this Ring.
	 */
	public static void Rebuild() {
		// The region starts at 1, 676 and is 700 x 704 inside a 2048 x 2048 texture. That size
		// matches Ring3's sprite scale.
		UV = Misc.CreateUVBuffer( 1, 676, 700, 704, 2048.0f, 2048.0f );
	}
}
