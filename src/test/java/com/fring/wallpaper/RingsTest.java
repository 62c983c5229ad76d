/*
 * Runs the whole wallpaper through StartWallpaper, records its GL calls with RecordingGL and
 * checks them. It checks each ring's texture, tint, texture region, size, pivot on the screen's
 * centre, turn and alpha in every mode, and that changes on the settings screen are followed.
 * Settings are stored with Set before Start, so the first frame already sees them. Modelviews
 * rebuilds each draw's 2D transform from the recorded matrix calls, and the size and position
 * checks read it. The last tests check Lerp, CreateUVBuffer and PSRMatrix on their own.
 */
package com.fring.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.PreferenceManager;

import com.fring.wallpaper.RecordingGL.Call;

import net.zalvitia.Misc;
import net.zalvitia.PSRMatrix;

/**
 * The wallpaper's jobs, each started from Exe as Android starts it, then the rules they rest on.
 */
@RunWith( RobolectricTestRunner.class )
public class RingsTest
{
	/** Each ring's region of the texture (x, y, width, height) and pivot in sprite pixels. */
	private static final float[][] Rings = { { 702, 676, 67, 67, 33.5f, 33.5f }, { 1, 1381, 404, 404, 202, 202 }, { 1, 676, 700, 704, 352.5f, 346 },
			{ 1089, 844, 958, 961, 480, 480 }, { 702, 844, 271, 279, 129, 140 }, { 1089, 1, 916, 842, 460, 324 } };
	/** Each ring's degrees a second at speed 1. */
	private static final float[] Speeds = { -90, 78.75f, -56.25f, 45, -33.75f, 22.5f };

	/**
	 * Sets preferences as the settings screen stores them, before the wallpaper starts.
	 */
	private static void Set( String... keysAndValues ) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences( RuntimeEnvironment.getApplication() ).edit();
		for ( int i = 0; i < keysAndValues.length; i += 2 )
			editor.putString( keysAndValues[i], keysAndValues[i + 1] );
		// commit writes synchronously, so the values are in place before the wallpaper reads them.
		editor.commit();
	}

	/**
	 * Folds the modelview's translations, rotations about z and scales of the recorded calls.
	 * 
	 * @return The modelview of each draw as x' = m0 x + m2 y + m4, y' = m1 x + m3 y + m5.
	 */
	static List<double[]> Modelviews( RecordingGL gl ) {
		List<double[]> draws = new ArrayList<>();
		// Null until the first glLoadIdentity in modelview; the calls must start with one, or the
		// first translate, scale or rotate throws NullPointerException.
		double[] m = null;
		// Starts true because GL's matrix mode is modelview until glMatrixMode changes it.
		boolean modelview = true;
		for ( Call call : gl.Calls )
		{
			// Projection calls are skipped, and each glDrawArrays records the modelview at that
			// moment. Adding the array itself works because every step builds a new array instead
			// of changing m. Translate, scale and rotate multiply on the right, as GL does, so a
			// translate by tx, ty moves the origin by m0 tx + m2 ty, m1 tx + m3 ty.
			if ( call.Name.equals( "glMatrixMode" ) )
				modelview = (int) call.Args[0] == GL10.GL_MODELVIEW;
			else if ( call.Name.equals( "glDrawArrays" ) )
				draws.add( m );
			else if ( !modelview )
				continue;
			else if ( call.Name.equals( "glLoadIdentity" ) )
				m = new double[] { 1, 0, 0, 1, 0, 0 };
			else if ( call.Name.equals( "glTranslatef" ) )
				m = new double[] { m[0], m[1], m[2], m[3], m[4] + m[0] * call.Float( 0 ) + m[2] * call.Float( 1 ), m[5] + m[1] * call.Float( 0 ) + m[3] * call.Float( 1 ) };
			else if ( call.Name.equals( "glScalef" ) )
				m = new double[] { m[0] * call.Float( 0 ), m[1] * call.Float( 0 ), m[2] * call.Float( 1 ), m[3] * call.Float( 1 ), m[4], m[5] };
			else if ( call.Name.equals( "glRotatef" ) )
			{
				// Only rotations about z are folded; this checks that the axis's z component is 1.
				assertEquals( 1, call.Float( 3 ), 0 );
				double c = Math.cos( Math.toRadians( call.Float( 0 ) ) ), s = Math.sin( Math.toRadians( call.Float( 0 ) ) );
				// Right-multiplying by the rotation mixes the two columns: the new column 0 is c
				// times column 0 plus s times column 1, and the new column 1 is c times column 1
				// minus s times column 0. From identity at 90 degrees this gives 0, 1, -1, 0, so
				// 1, 0 maps to 0, 1.
				m = new double[] { m[0] * c + m[2] * s, m[1] * c + m[3] * s, m[2] * c - m[0] * s, m[3] * c - m[1] * s, m[4], m[5] };
			}
		}
		return draws;
	}

	/**
	 * Asserts that the point u, v of the unit quad lands on x, y under modelview m.
	 */
	static void AssertLands( double[] m, double u, double v, double x, double y ) {
		// A tolerance of a thousandth of a pixel absorbs float rounding in the recorded arguments.
		assertEquals( x, m[0] * u + m[2] * v + m[4], 1e-3 );
		assertEquals( y, m[1] * u + m[3] * v + m[5], 1e-3 );
	}

	/**
	 * Asserts that each ring is drawn at its size, turned about the centre x, y of a pixel
	 * projection of width by height.
	 */
	private static void AssertCentred( RecordingGL gl, float width, float height ) {
		for ( Call ortho : gl.Named( "glOrthof" ) )
			assertEquals( "(0.0, " + width + ", " + height + ", 0.0, -1.0, 1.0)", ortho.toString().substring( 8 ) );
		List<double[]> draws = Modelviews( gl );
		// There is one draw per ring per frame, in ring order, so draw i belongs to Rings[i].
		assertEquals( 6, draws.size() );
		for ( int i = 0; i < 6; i++ )
		{
			float[] ring = Rings[i];
			double[] m = draws.get( i );
			// The pivot in unit-quad terms is pivot over size: for Ring1, 33.5 / 67 = 0.5 each
			// way, which must land on 240, 400 for a 480 x 800 screen at any turn.
			AssertLands( m, ring[4] / ring[2], ring[5] / ring[3], width / 2, height / 2 );
			// Rotation keeps lengths, so each column's length equals the sprite's width or height
			// in pixels at any angle.
			assertEquals( ring[2], Math.hypot( m[0], m[1] ), 1e-3 );
			assertEquals( ring[3], Math.hypot( m[2], m[3] ), 1e-3 );
		}
	}

	/**
	 * The texture is loaded and bound for each of the six rings, which are drawn with their own
	 * colour and region, turned about the screen's centre.
	 */
	@Test
	public void DrawsSixRings() {
		Set( "ring1", "#FF0000", "ring2", "#00FF00", "ring3", "#0000FF", "ring4", "#FFFF00", "ring5", "#00FFFF", "ring6", "#FF00FF" );
		StartWallpaper host = new StartWallpaper();
		host.Start( 480, 800 );
		// Args[1] is the int[] that RecordingGL filled with names; it must be read before Frame,
		// which clears the recorded calls.
		int texture = ( (int[]) host.Gl.Named( "glGenTextures" ).get( 0 ).Args[1] )[0];
		host.Frame( 0.5 );

		float[][] colours = { { 1, 0, 0 }, { 0, 1, 0 }, { 0, 0, 1 }, { 1, 1, 0 }, { 0, 1, 1 }, { 1, 0, 1 } };
		List<Call> binds = host.Gl.Named( "glBindTexture" ), tints = host.Gl.Named( "glColor4f" ), uvs = host.Gl.Named( "glTexCoordPointer" );
		// Each ring binds the texture itself, so one frame holds six binds.
		assertEquals( 6, binds.size() );
		for ( int i = 0; i < 6; i++ )
		{
			assertEquals( texture, binds.get( i ).Args[1] );
			for ( int c = 0; c < 3; c++ )
				assertEquals( colours[i][c], tints.get( i ).Float( c ), 0 );
			float[] uv = (float[]) uvs.get( i ).Args[3];
			float[] ring = Rings[i];
			// uv[0], uv[1] are the top-left corner and uv[6], uv[7] the bottom-right, as fractions
			// of 2048; Ring6's left, for example, is 1089 / 2048.
			assertEquals( ring[0], uv[0] * 2048, 1e-3 );
			assertEquals( ring[1], uv[1] * 2048, 1e-3 );
			assertEquals( ring[0] + ring[2], uv[6] * 2048, 1e-3 );
			assertEquals( ring[1] + ring[3], uv[7] * 2048, 1e-3 );
		}
		AssertCentred( host.Gl, 480, 800 );
	}

	/**
	 * A change of the surface's size re-centres every ring and the projection.
	 */
	@Test
	public void RecentresAfterSizeChange() {
		StartWallpaper host = new StartWallpaper();
		host.Start( 480, 800 );
		// Calls the renderer directly with a new size, so the next frame must centre the rings on
		// 640, 360.
		host.Renderer.onSurfaceChanged( host.Gl.GL, 1280, 720 );
		host.Frame( 0.25 );
		AssertCentred( host.Gl, 1280, 720 );
	}

	/**
	 * Each ring turns by its own speed times the speed setting, wrapping into [-180, 180).
	 */
	@Test
	public void TurnsByItsSpeedAndWraps() {
		Set( "speed", "2" );
		StartWallpaper host = new StartWallpaper();
		host.Start( 480, 800 );
		for ( int frame = 1; frame <= 4; frame++ )
		{
			host.Frame( 0.5 );
			for ( int i = 0; i < 6; i++ )
			{
				// Ring1 at speed 2 turns -90 x 2 x 0.5 = -90 degrees a frame. Its totals -90,
				// -180, -270, -360 wrap to -90, -180, 90, 0, and -180 stays because the range
				// includes it. Ring2 reaches 315 after four frames, which wraps to -45.
				double turned = Speeds[i] * 2 * 0.5 * frame;
				double wrapped = turned - 360 * Math.floor( ( turned + 180 ) / 360 );
				// get(i) relies on one glRotatef per ring per frame, in ring order.
				assertEquals( wrapped, host.Gl.Named( "glRotatef" ).get( i ).Float( 0 ), 1e-3 );
			}
		}
	}

	/**
	 * Starts the wallpaper in mode and asserts each ring's alpha after each step of seconds.
	 */
	private static void AssertAlphas( String mode, double[] steps, float[]... alphas ) {
		// Set before Start, so the first frame already uses this mode.
		Set( "mode", mode );
		StartWallpaper host = new StartWallpaper();
		host.Start( 480, 800 );
		for ( int frame = 0; frame < steps.length; frame++ )
		{
			host.Frame( steps[frame] );
			for ( int i = 0; i < 6; i++ )
				assertEquals( "mode " + mode + ", frame " + frame + ", ring " + ( i + 1 ), alphas[frame][i], host.Gl.Named( "glColor4f" ).get( i ).Float( 3 ), 1e-4 );
		}
	}

	/**
	 * Mode 0 is steady; mode 1 fades over 5 seconds, Ring1 from 0 and the others from 1; mode 2
	 * pulses every 1.5 seconds; mode 3 pulses Ring1 to Ring4 in turn, keeps each alpha on the frame
	 * where the timer wraps, and holds Ring5 and Ring6 at 0.75.
	 */
	@Test
	public void FadesInEachMode() {
		AssertAlphas( "0", new double[] { 1.25 }, new float[] { 1, 1, 1, 1, 1, 1 } );
		// In mode 1 after 1.25, 2.5, 3.75 and 5 seconds, Ring1 goes 0.5, 1, 0.5, 0 and the others
		// go 0.6, 0.2, 0.6, 1, a change of 0.4 per 1.25 seconds.
		AssertAlphas( "1", new double[] { 1.25, 1.25, 1.25, 1.25 }, new float[] { 0.5f, 0.6f, 0.6f, 0.6f, 0.6f, 0.6f }, new float[] { 1, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f },
				new float[] { 0.5f, 0.6f, 0.6f, 0.6f, 0.6f, 0.6f }, new float[] { 0, 1, 1, 1, 1, 1 } );
		// The steps add up to 0.5, 1.375 and 1.5 seconds; at 1.5, one full pulse, every ring is
		// back at 1.
		AssertAlphas( "2", new double[] { 0.5, 0.875, 0.125 }, new float[] { 0.75f, 0.75f, 0.75f, 0.75f, 0.75f, 0.75f }, new float[] { 0.9f, 0.9f, 0.9f, 0.9f, 0.9f, 0.9f },
				new float[] { 1, 1, 1, 1, 1, 1 } );
		// Over six half-second frames, Rings 1 to 4 reach 1 on frames 0 to 3 in turn, and frames 4
		// and 5 show the same alphas.
		AssertAlphas( "3", new double[] { 0.5, 0.5, 0.5, 0.5, 0.5, 0.5 }, new float[] { 1, 0.5f, 0.5f, 0.5f, 0.75f, 0.75f },
				new float[] { 0.75f, 1, 0.5f, 0.5f, 0.75f, 0.75f }, new float[] { 0.5f, 0.75f, 1, 0.5f, 0.75f, 0.75f }, new float[] { 0.5f, 0.5f, 0.75f, 1, 0.75f, 0.75f },
				new float[] { 0.5f, 0.5f, 0.5f, 0.75f, 0.75f, 0.75f }, new float[] { 0.5f, 0.5f, 0.5f, 0.75f, 0.75f, 0.75f } );
	}

	/**
	 * Choosing another mode and ring colour on the settings screen while the wallpaper runs
	 * changes that ring's alpha and tint on the next frame.
	 */
	@Test
	public void FollowsTheSettingsScreen() {
		StartWallpaper host = new StartWallpaper();
		host.Start( 480, 800 );
		host.Frame( 1.25 );
		// With nothing stored the mode defaults to 1, so Ring3 at 1.25 seconds has the 0.6 seen in
		// the mode-1 case.
		assertEquals( 0.6f, host.Gl.Named( "glColor4f" ).get( 2 ).Float( 3 ), 1e-4 );

		// setValue stores the value and so fires the Preferences listener while the wallpaper
		// runs, with no restart.
		Settings settings = Robolectric.buildActivity( Settings.class ).setup().get();
		( (ListPreference) settings.findPreference( "mode" ) ).setValue( "0" );
		( (ListPreference) settings.findPreference( "ring3" ) ).setValue( "#FF0000" );
		host.Frame( 0.25 );
		// Mode 0 gives alpha 1, and ring3, at index 2, now tints red.
		assertEquals( "glColor4f(1.0, 0.0, 0.0, 1.0)", host.Gl.Named( "glColor4f" ).get( 2 ).toString() );
	}

	/**
	 * Lerp maps without clamping, either way round.
	 */
	@Test
	public void Lerp() {
		assertEquals( 0.5, Misc.Lerp( 0, 2.5, 0, 1, 1.25 ), 1e-9 );
		// Reversed output range: 1 + (0.5 - 1) x 0.5 / 1 = 0.75.
		assertEquals( 0.75, Misc.Lerp( 0, 1, 1, 0.5, 0.5 ), 1e-9 );
		// Outside the input range: 0.5 + 0.5 x (3 - 1) / 1 = 1.5.
		assertEquals( 1.5, Misc.Lerp( 1, 2, 0.5, 1, 3 ), 1e-9 );
		// Reversed input range: (1.75 - 2) / (1 - 2) = 0.25.
		assertEquals( 0.25, Misc.Lerp( 2, 1, 0, 1, 1.75 ), 1e-9 );
	}

	/**
	 * CreateUVBuffer gives a direct, native-order buffer of a region's corners, in the order of
	 * the unit quad's.
	 */
	@Test
	public void CreateUVBuffer() {
		FloatBuffer uv = Misc.CreateUVBuffer( 512, 256, 1024, 512, 2048, 1024 );
		assertTrue( uv.isDirect() );
		assertEquals( ByteOrder.nativeOrder(), uv.order() );
		assertEquals( 0, uv.position() );
		assertEquals( 8, uv.remaining() );
		float[] values = new float[8];
		uv.get( values );
		// 512 / 2048 and 256 / 1024 give 0.25; (512 + 1024) / 2048 and (256 + 512) / 1024 give
		// 0.75.
		float[] expected = { 0.25f, 0.25f, 0.25f, 0.75f, 0.75f, 0.25f, 0.75f, 0.75f };
		for ( int i = 0; i < 8; i++ )
			assertEquals( expected[i], values[i], 0 );
	}

	/**
	 * PSRMatrix draws the unit quad at its position and size, turned about its pivot.
	 */
	@Test
	public void PSRMatrixTurnsAboutItsPivot() {
		RecordingGL gl = new RecordingGL();
		PSRMatrix matrix = new PSRMatrix();
		matrix.UseSpriteScale( 200, 100 );
		matrix.SetRotationOffset( 50, 20 );
		matrix.UsePosition( 10, 30 );
		for ( float rotation : new float[] { 0, 90 } )
		{
			matrix.UseRotation( rotation );
			// Apply multiplies onto the current matrix and Modelviews needs a starting identity,
			// so each draw begins with glLoadIdentity.
			gl.GL.glLoadIdentity();
			matrix.Apply( gl.GL );
			gl.GL.glDrawArrays( GL10.GL_TRIANGLE_STRIP, 0, 4 );
		}
		List<double[]> draws = Modelviews( gl );
		AssertLands( draws.get( 0 ), 0, 0, 10, 30 );
		// At 0 degrees the quad spans 10, 30 to 10 + 200, 30 + 100.
		AssertLands( draws.get( 0 ), 1, 1, 210, 130 );
		// At 90 degrees the pivot, at 50 / 200 and 20 / 100 of the quad, stays at position +
		// offset, 60, 50.
		AssertLands( draws.get( 1 ), 0.25, 0.2, 60, 50 );
		// Corner 0, 0 sits at -50, -20 from the pivot, turns to 20, -50, and moves to 80, 0.
		AssertLands( draws.get( 1 ), 0, 0, 80, 0 );
	}
}
