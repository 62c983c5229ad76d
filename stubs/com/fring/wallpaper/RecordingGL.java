/*
 * A GL10 proxy that only records: no call draws anything or changes state, and every method
 * returns null, so a method with a primitive result such as glGetError throws NullPointerException
 * instead of returning a value.
 */
package com.fring.wallpaper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the GPU, a device: a GL10 that draws nothing and records every call with its
 * arguments, a FloatBuffer by its values. glGenTextures hands out new names from 1 up.
 */
public class RecordingGL implements InvocationHandler
{
	/**
	 * One recorded call.
	 */
	public static class Call
	{
		public final String Name;
		public final Object[] Args;

		/**
		 * Records a call by its name and arguments.
		 */
		Call( String name, Object[] args ) {
			Name = name;
			Args = args;
		}

		/**
		 * @return The argument at index as a float.
		 */
		public float Float( int index ) {
			return ( (Number) Args[index] ).floatValue();
		}

		/**
		 * @return The call as name( arguments ).
		 */
		@Override
		public String toString() {
			return Name + Arrays.deepToString( Args ).replace( '[', '(' ).replace( ']', ')' );
		}
	}

	public final GL10 GL = (GL10) Proxy.newProxyInstance( GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, this );
	public final List<Call> Calls = new ArrayList<>();
	private int m_Names;

	/**
	 * Records one call to GL.
	 */
	@Override
	public Object invoke( Object proxy, Method method, Object[] args ) {
		Object[] shown = args == null ? new Object[0] : args.clone();
		for ( int i = 0; i < shown.length; i++ )
		{
			if ( shown[i] instanceof FloatBuffer )
			{
				FloatBuffer buffer = ( (FloatBuffer) shown[i] ).duplicate();
				float[] values = new float[buffer.remaining()];
				buffer.get( values );
				shown[i] = values;
			}
		}
		if ( method.getName().equals( "glGenTextures" ) )
		{
			for ( int i = 0; i < (int) args[0]; i++ )
				( (int[]) args[1] )[(int) args[2] + i] = ++m_Names;
		}
		Calls.add( new Call( method.getName(), shown ) );
		return null;
	}

	/**
	 * @return The recorded calls of that name, in order.
	 */
	public List<Call> Named( String name ) {
		List<Call> calls = new ArrayList<>();
		for ( Call call : Calls )
			if ( call.Name.equals( name ) )
				calls.add( call );
		return calls;
	}

	/**
	 * Prints the recorded calls, one a line, and forgets them.
	 */
	public void Print() {
		for ( Call call : Calls )
			System.out.println( "  " + call );
		Calls.clear();
	}
}
