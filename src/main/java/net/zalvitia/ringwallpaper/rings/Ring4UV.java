package net.zalvitia.ringwallpaper.rings;

import java.nio.FloatBuffer;

import net.zalvitia.Misc;

/**
 * Holds the texture coordinates for Ring4's region of the shared texture.
 */
class Ring4UV
{
	public static FloatBuffer UV;

	/**
	 * Rebuilds the texture coordinates buffer for this Ring.
	 */
	public static void Rebuild() {
		// The region starts at 1089, 844 and is 958 x 961 inside a 2048 x 2048 texture. That size
		// matches Ring4's sprite scale.
		UV = Misc.CreateUVBuffer( 1089, 844, 958, 961, 2048.0f, 2048.0f );
	}
}
