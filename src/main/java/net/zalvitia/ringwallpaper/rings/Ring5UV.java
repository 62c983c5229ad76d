package net.zalvitia.ringwallpaper.rings;

import java.nio.FloatBuffer;

import net.zalvitia.Misc;

/**
 * Holds the texture coordinates for Ring5's region of the shared texture.
 */
class Ring5UV
{
	public static FloatBuffer UV;

	/**
	 * Rebuilds the texture coordinates buffer for this Ring.
	 */
	public static void Rebuild() {
		// The region starts at 702, 844 and is 271 x 279 inside a 2048 x 2048 texture. That size
		// matches Ring5's sprite scale.
		UV = Misc.CreateUVBuffer( 702, 844, 271, 279, 2048.0f, 2048.0f );
	}
}
