/*
 * Holds one sprite's placement and multiplies it onto the GL modelview. The sprite is the unit
 * quad scaled to pixels and turned about a pivot measured from its top-left.
 */
package net.zalvitia;

import javax.microedition.khronos.opengles.GL10;

/**
 * The position, scale and rotation of one sprite drawn from the unit quad.
 */
public class PSRMatrix
{
	private float m_X;
	private float m_Y;
	/**
	 * Scale starts at 1, so a matrix whose scale is never set draws the unit quad one pixel wide.
	 */
	private float m_ScaleX = 1;
	private float m_ScaleY = 1;
	private float m_OffsetX;
	private float m_OffsetY;
	private float m_Rotation;

	/**
	 * Sets the sprite's size in pixels.
	 */
	public void UseSpriteScale( float x, float y ) {
		m_ScaleX = x;
		m_ScaleY = y;
	}

	/**
	 * Sets the pivot, in pixels from the sprite's top-left.
	 */
	public void SetRotationOffset( float x, float y ) {
		m_OffsetX = x;
		m_OffsetY = y;
	}

	/**
	 * Sets the sprite's top-left, in pixels.
	 */
	public void UsePosition( float x, float y ) {
		m_X = x;
		m_Y = y;
	}

	/**
	 * Sets the rotation about the pivot, in degrees.
	 */
	public void UseRotation( float degrees ) {
		m_Rotation = degrees;
	}

	/**
	 * @return The rotation about the pivot, in degrees.
	 */
	public float Rotation() {
		return m_Rotation;
	}

	/**
	 * Multiplies this onto the modelview: the sprite is drawn at its position and turned about its
	 * pivot, which stays at position + offset.
	 */
	public void Apply( GL10 gl ) {
		// GL applies these to each vertex last call first: it scales the quad to pixels, moves the
		// pivot to the origin, rotates, then moves the pivot to position + offset. With scale 200
		// x 100, offset 50, 20, position 10, 30 and 90 degrees, corner 0, 0 goes to -50, -20, then
		// to 20, -50, then to 80, 0.
		gl.glTranslatef( m_X + m_OffsetX, m_Y + m_OffsetY, 0 );
		gl.glRotatef( m_Rotation, 0, 0, 1 );
		gl.glTranslatef( -m_OffsetX, -m_OffsetY, 0 );
		gl.glScalef( m_ScaleX, m_ScaleY, 1 );
	}
}
