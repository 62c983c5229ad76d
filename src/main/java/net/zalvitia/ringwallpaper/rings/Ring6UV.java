/*
 * Builds Ring6's texture coordinates into the static UV, which stays null until Rebuild runs.
 */
package net.zalvitia.ringwallpaper.rings;

import java.nio.FloatBuffer;

import net.zalvitia.Misc;

/**
 * Holds the texture coordinates for Ring6's region of the shared texture.
 */
class Ring6UV
{
	public static FloatBuffer UV;

	/**
	 * Rebuilds the texture coordinates buffer for this Ring.
	 */
	public static void Rebuild() {
		// The region starts at 1089, 1 and is 916 x 842 inside a 2048 x 2048 texture, beside the
		// other rings. That size matches Ring6's sprite scale.
		UV = Misc.CreateUVBuffer( 1089, 1, 916, 842, 2048.0f, 2048.0f );
	}
}
