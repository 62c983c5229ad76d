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

/**
 * Represents the second ring.
 */
public class Ring2
{
	/**
	 * Degrees per unit of elapsed time, before RingSpeed scaling. The positive sign turns this
	 * ring the opposite way to Ring1 and Ring3.
	 */
	private static final double RotationSpeed = 78.75d;

	private PSRMatrix m_Matrix = new PSRMatrix();
	private double m_Timer;
	private float m_Alpha;

	/**
	 * Setups up the Ring instance.
	 */
	public Ring2() {
		m_Matrix.UseSpriteScale( 404.0f, 404.0f );
		// The pivot is the centre of the 404 x 404 sprite. ScreenChanged subtracts the same 202 so
		// the pivot lands on the camera centre.
		m_Matrix.SetRotationOffset( 202.0f, 202.0f );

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
		// For example, a 480-wide camera gives x = 240 - 202 = 38. The arguments are not used.
		m_Matrix.UsePosition( Camera.MainCamera.CameraWidth() / 2 - 202.0f, Camera.MainCamera.CameraHeight() / 2 - 202.0f );
	}

	/**
	 * Updates the rotation and color/alpha information for this ring.
	 * 
	 * @param time
	 *            The elapsed time.
	 */
	public void Update( double time ) {
		// For example, with time 0.1 and RingSpeed 1 the angle moves by 7.875 degrees.
		m_Matrix.UseRotation( m_Matrix.Rotation() + (float) ( RotationSpeed * time * Engine.Preferences.RingSpeed() ) );

		// This keeps the angle in [-180, 180). Each check adds or removes only one full turn.
		if ( m_Matrix.Rotation() >= 180 )
			m_Matrix.UseRotation( m_Matrix.Rotation() - 360 );

		if ( m_Matrix.Rotation() < -180 )
			m_Matrix.UseRotation( m_Matrix.Rotation() + 360 );

		// The timer advances only inside modes 1 to 3, so switching modes resumes from the
		// leftover value.
		if ( Engine.Preferences.Mode() == 1 )
		{
			m_Timer += time;
			if ( m_Timer >= 5 )
				m_Timer -= 5;

			// Mode 1 dims from 1 to 0.2 at 2.5, then returns to 1 at 5. At 1.25 the alpha is 0.6.
			if ( m_Timer <= 2.5 )
				m_Alpha = (float) Misc.Lerp( 0, 2.5, 1, 0.2, m_Timer );
			else
				m_Alpha = (float) Misc.Lerp( 2.5, 5, 0.2, 1, m_Timer );
		} else if ( Engine.Preferences.Mode() == 2 )
		{
			m_Timer += time;
			if ( m_Timer >= 1.5 )
				m_Timer -= 1.5;

			// Mode 2 has a 1.5-unit cycle. At 0.5 the alpha is 0.75. After 1.25 it runs from 1 to
			// 0.8, then the timer wraps.
			if ( m_Timer <= 1.25 )
				m_Alpha = (float) Misc.Lerp( 0, 1, 1, 0.5, m_Timer );
			else
				m_Alpha = (float) Misc.Lerp( 1.25, 1.5, 1, 0.8, m_Timer );
		} else if ( Engine.Preferences.Mode() == 3 )
		{
			// Mode 3 holds 0.5, rises to 1 at 1.0 and falls back by 2.0. This peak comes 0.5 after
			// Ring1's. On the wrap frame alpha is left unchanged.
			m_Timer += time;
			if ( m_Timer >= 3 )
				m_Timer -= 3;
			else if ( m_Timer <= 0.5 )
				m_Alpha = 0.5f;
			else if ( m_Timer <= 1.0 )
			{
				// 0.5 - 1.0 | 0.5 - 1.0
				m_Alpha = (float) Misc.Lerp( 0.5d, 1.0d, 0.5d, 1, m_Timer );
			} else if ( m_Timer <= 2.0 )
			{
				// 1.0 - 2.0 | 1.0 - 0.5
				m_Alpha = (float) Misc.Lerp( 1.0d, 2.0d, 1.0d, 0.5d, m_Timer );
			} else
				m_Alpha = 0.5f;
		} else
			m_Alpha = 1.0f;
	}

	/**
	 * Draws the sprite to the screen.
	 */
	public void Draw() {
		// Index 1 selects this ring's colour from the preferences.
		DrawSettings.SetTintedTextured( Engine.Preferences.RingR( 1 ), Engine.Preferences.RingG( 1 ), Engine.Preferences.RingB( 1 ), m_Alpha );

		Verts.SetVerts( Verts.TopLeft );
		Camera.ApplyCamera( Camera.MainCamera );
		Texture.SetTexture( (byte) 0 );
		m_Matrix.Apply( Exe.GL );

		// UV is set in Ring2UV.Rebuild, which must run before the first Draw.
		Exe.GL.glTexCoordPointer( 2, GL10.GL_FLOAT, 0, Ring2UV.UV );
		Exe.GL.glDrawArrays( GL10.GL_TRIANGLE_STRIP, 0, 4 );
	}

	/**
	 * Rebuild the texture coordinates used by this sprite.
	 */
	public void Rebuild() {
		Ring2UV.Rebuild();
	}
}
