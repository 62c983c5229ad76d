/*
 * Builds the settings screen from an XML resource and saves its values to the default shared
 * preferences, which Preferences listens to, so a change reaches a running wallpaper.
 */
package com.fring.wallpaper;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The wallpaper's settings screen: the mode, the speed and each ring's colour.
 */
public class Settings extends PreferenceActivity
{
	/**
	 * Loads the settings from res/xml/settings.xml.
	 */
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		addPreferencesFromResource( R.xml.settings );
	}
}
