/*
 * Keeps the mode, the speed and six ring colours from the default shared preferences, the store
 * the settings screen writes to. It registers as a listener and rereads everything on each change,
 * whichever key changed. Its getters therefore return the values from the last read, and the
 * constructor runs the same reader once with a null key.
 */
package net.zalvitia.ringwallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;

/**
 * The user's settings from the default shared preferences, read again whenever they change so
 * that a running wallpaper follows them.
 */
public class Preferences implements SharedPreferences.OnSharedPreferenceChangeListener
{
	private int m_Mode;
	private float m_Speed;
	/**
	 * Index i holds the colour of key ring(i + 1), split into components from 0 to 1.
	 */
	private float[] m_R = new float[6];
	private float[] m_G = new float[6];
	private float[] m_B = new float[6];

	/**
	 * Reads the settings and listens for their changes.
	 */
	public Preferences( Context context ) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences( context );
		// SharedPreferences holds its listeners weakly, so this object hears changes only while
		// something else references it, here the static Engine.Preferences.
		preferences.registerOnSharedPreferenceChangeListener( this );
		onSharedPreferenceChanged( preferences, null );
	}

	/**
	 * Reads every setting again: the mode, the speed and ring1 to ring6's colours.
	 */
	@Override
	public void onSharedPreferenceChanged( SharedPreferences preferences, String key ) {
		// The values are stored as strings; one that is not a number throws NumberFormatException
		// inside the listener.
		m_Mode = Integer.parseInt( preferences.getString( "mode", "1" ) );
		m_Speed = Float.parseFloat( preferences.getString( "speed", "1" ) );
		for ( int i = 0; i < 6; i++ )
		{
			// An unknown colour string makes Color.parseColor throw IllegalArgumentException, and
			// a missing key gives white. For #FF8000, red is 1, green is 128 / 255 (about 0.502)
			// and blue is 0.
			int colour = Color.parseColor( preferences.getString( "ring" + ( i + 1 ), "#FFFFFF" ) );
			m_R[i] = Color.red( colour ) / 255.0f;
			m_G[i] = Color.green( colour ) / 255.0f;
			m_B[i] = Color.blue( colour ) / 255.0f;
		}
	}

	/**
	 * @return The fade mode, 0 (steady) to 3.
	 */
	public int Mode() {
		return m_Mode;
	}

	/**
	 * @return The multiplier of every ring's turning speed.
	 */
	public float RingSpeed() {
		return m_Speed;
	}

	/**
	 * @return The red of ring index (0 to 5), from 0 to 1.
	 */
	public float RingR( int index ) {
		return m_R[index];
	}

	/**
	 * @return The green of ring index (0 to 5), from 0 to 1.
	 */
	public float RingG( int index ) {
		return m_G[index];
	}

	/**
	 * @return The blue of ring index (0 to 5), from 0 to 1.
	 */
	public float RingB( int index ) {
		return m_B[index];
	}
}
