package net.zalvitia.ringwallpaper.rings;

import java.nio.FloatBuffer;

import net.zalvitia.Misc;

/**
 * Holds the texture coordinates for Ring1's region of the shared texture.
 */
class Ring1UV
{
	public static FloatBuffer UV;

	/**
	 * Rebuilds the texture coordinates buffer for this Ring.
	 */
	public static void Rebuild() {
		// The region starts at 702, 676 and is 67 x 67 inside a 2048 x 2048 texture. That size
		// matches the sprite scale set in Ring1.
		UV = Misc.CreateUVBuffer( 702, 676, 67, 67, 2048.0f, 2048.0f );
	}
}
