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
 * Represents the fourth ring.
 */
public class Ring4
{
	/**
	 * Degrees per unit of elapsed time, before RingSpeed scaling. The positive sign alternates
	 * direction with Ring3 and Ring5.
	 */
	private static final double RotationSpeed = 45.0d;

	private PSRMatrix m_Matrix = new PSRMatrix();
	private double m_Timer;
	private float m_Alpha;

	/**
	 * Setups up the Ring instance.
	 */
	public Ring4() {
		m_Matrix.UseSpriteScale( 958.0f, 961.0f );
		// The pivot sits at 480, 480 of the 958 x 961 sprite. ScreenChanged subtracts the same
		// values so the pivot lands on the camera centre.
		m_Matrix.SetRotationOffset( 480.0f, 480.0f );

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
		// For example, a 1080-wide camera gives x = 540 - 480 = 60. The arguments are not used.
		m_Matrix.UsePosition( Camera.MainCamera.CameraWidth() / 2 - 480, Camera.MainCamera.CameraHeight() / 2 - 480.0f );
	}

	/**
	 * Updates the rotation and color/alpha information for this ring.
	 * 
	 * @param time
	 *            The elapsed time.
	 */
	public void Update( double time ) {
		// For example, with time 0.1 and RingSpeed 1 the angle moves by 4.5 degrees.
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

			// Mode 1 dims from 1 to 0.2 at 2.5, then returns to 1 at 5. At 3.75 the alpha is 0.6.
			if ( m_Timer <= 2.5 )
				m_Alpha = (float) Misc.Lerp( 0, 2.5, 1, 0.2, m_Timer );
			else
				m_Alpha = (float) Misc.Lerp( 2.5, 5, 0.2, 1, m_Timer );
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
			// Mode 3 holds 0.5 until 1.5, peaks at 2.0 and falls to 0.5 as the cycle ends at 3.
			// This is the last of the staggered pulses.
			m_Timer += time;
			if ( m_Timer >= 3 )
				m_Timer -= 3;
			else if ( m_Timer <= 1.5 )
				m_Alpha = 0.5f;
			else if ( m_Timer <= 2.0 )
				m_Alpha = (float) Misc.Lerp( 1.5d, 2.0d, 0.5d, 1.0d, m_Timer );
			else if ( m_Timer <= 3.0 )
				m_Alpha = (float) Misc.Lerp( 2.0d, 3.0d, 1.0d, 0.5d, m_Timer );
			else
				m_Alpha = 0.5f;
		} else
			m_Alpha = 1.0f;
	}

	/**
	 * Draws the sprite to the screen.
	 */
	public void Draw() {
		// Index 3 selects this ring's colour from the preferences.
		DrawSettings.SetTintedTextured( Engine.Preferences.RingR( 3 ), Engine.Preferences.RingG( 3 ), Engine.Preferences.RingB( 3 ), m_Alpha );

		Verts.SetVerts( Verts.TopLeft );
		Camera.ApplyCamera( Camera.MainCamera );
		Texture.SetTexture( (byte) 0 );
		m_Matrix.Apply( Exe.GL );

		// UV is set in Ring4UV.Rebuild, which must run before the first Draw.
		Exe.GL.glTexCoordPointer( 2, GL10.GL_FLOAT, 0, Ring4UV.UV );
		Exe.GL.glDrawArrays( GL10.GL_TRIANGLE_STRIP, 0, 4 );
	}

	/**
	 * Rebuild the texture coordinates used by this sprite.
	 */
	public void Rebuild() {
		Ring4UV.Rebuild();
	}
}
