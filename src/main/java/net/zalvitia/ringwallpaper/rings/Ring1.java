/*
 * Draws one ring sprite that spins about its own centre at the middle of the camera view and whose
 * opacity pulses according to the chosen mode. Construction sets the sprite size and pivot.
 * ScreenChanged recentres it, and Update advances the rotation and alpha once per frame. Draw
 * tints the sprite with colour slot 0 and renders it with the shared Ring1UV buffer, which Rebuild
 * must fill before the first Draw.
 */
package net.zalvitia.ringwallpaper.rings;

import javax.microedition.khronos.opengles.GL10;

import com.fring.wallpaper.Exe;

import net.zalvitia.Misc;
import net.zalvitia.PSRMatrix;
import net.zalvitia.ringwallpaper.Camera;
import net.zalvitia.ringwallpaper.DrawSettings;
import net.zalvitia.ringwallpaper.Engine;
import net.zalvitia.ringwallpaper.Texture;
import net.zalvitia.ringwallpaper.Verts;

public class Ring1
{
	/**
	 * Degrees per unit of elapsed time, scaled by the ring speed preference; the negative sign
	 * reverses the spin.
	 */
	private static final double RotationSpeed = -90.0d;

	private PSRMatrix m_Matrix = new PSRMatrix();
	private double m_Timer;
	private float m_Alpha;

	/**
	 * Setups up the Ring instance.
	 */
	public Ring1() {
		m_Matrix.UseSpriteScale( 67.0f, 67.0f );
		// Half of the 67 by 67 sprite, so rotation pivots on its centre.
		m_Matrix.SetRotationOffset( 33.5f, 33.5f );

		m_Timer = 0;
		m_Alpha = 1;
	}

	/**
	 * Reposition the rings based on the size of the screen.
	 * 
	 * @param width
	 *            The new screen width.
	 * @param height
	 *            The new screen height.
	 */
	public void ScreenChanged( int width, int height ) {
		// Subtracting the pivot offset puts the sprite centre at the camera centre.
		m_Matrix.UsePosition( Camera.MainCamera.CameraWidth() / 2 - 33.5f, Camera.MainCamera.CameraHeight() / 2 - 33.5f );
	}

	/**
	 * Updates the rotation and color/alpha information for this ring.
	 * 
	 * @param time
	 *            The elapsed time.
	 */
	public void Update( double time ) {
		m_Matrix.UseRotation( m_Matrix.Rotation() + (float) ( RotationSpeed * time * Engine.Preferences.RingSpeed() ) );

		// Wraps rotation into [-180, 180); for example, 179 + 2 = 181 becomes -179.
		if ( m_Matrix.Rotation() >= 180 )
			m_Matrix.UseRotation( m_Matrix.Rotation() - 360 );

		if ( m_Matrix.Rotation() < -180 )
			m_Matrix.UseRotation( m_Matrix.Rotation() + 360 );

		if ( Engine.Preferences.Mode() == 1 )
		{
			m_Timer += time;
			// Subtracting keeps the overshoot, so 4.9 + 0.2 = 5.1 becomes 0.1.
			if ( m_Timer >= 5 )
				m_Timer -= 5;

			if ( m_Timer <= 2.5 )
				m_Alpha = (float) Misc.Lerp( 0, 2.5, 0, 1, m_Timer );
			else
				m_Alpha = (float) Misc.Lerp( 2.5, 5, 1, 0, m_Timer );
		} else if ( Engine.Preferences.Mode() == 2 )
		{
			m_Timer += time;
			if ( m_Timer >= 1.5 )
				m_Timer -= 1.5;

			if ( m_Timer <= 1.25 )
				m_Alpha = (float) Misc.Lerp( 0, 1, 1, 0.5, m_Timer );
			else
				m_Alpha = (float) Misc.Lerp( 1.25, 1.5, 1, 0.8, m_Timer );
		} else if ( Engine.Preferences.Mode() == 3 )
		{
			m_Timer += time;
			if ( m_Timer >= 3 )
				m_Timer -= 3;
			else if ( m_Timer <= 0.5 )
				m_Alpha = (float) Misc.Lerp( 0.0d, 0.5d, 0.5d, 1, m_Timer );
			else if ( m_Timer <= 1.5 )
				m_Alpha = (float) Misc.Lerp( 0.5d, 1.5d, 1.0d, 0.5d, m_Timer );
			else
				m_Alpha = 0.5f;
		} else
			m_Alpha = 1.0f;
	}

	/**
	 * Draws the sprite to the screen.
	 */
	public void Draw() {
		DrawSettings.SetTintedTextured( Engine.Preferences.RingR( 0 ), Engine.Preferences.RingG( 0 ), Engine.Preferences.RingB( 0 ), m_Alpha );

		Verts.SetVerts( Verts.TopLeft );
		Camera.ApplyCamera( Camera.MainCamera );
		Texture.SetTexture( (byte) 0 );
		m_Matrix.Apply( Exe.GL );

		// Ring1UV.UV stays null until Rebuild runs.
		Exe.GL.glTexCoordPointer( 2, GL10.GL_FLOAT, 0, Ring1UV.UV );
		Exe.GL.glDrawArrays( GL10.GL_TRIANGLE_STRIP, 0, 4 );
	}

	/**
	 * Rebuild the texture coordinates used by this sprite.
	 */
	public void Rebuild() {
		Ring1UV.Rebuild();
	}
}
