/*
 * An output stream that appends everything written to it to an AWT TextArea.
 */
package smsapp;

import java.awt.TextArea;
import java.io.IOException;
import java.io.OutputStream;

/* class MyOutputStream directs output written to it to a TextArea. */

public class MyOutputStream extends OutputStream
{
	private TextArea mySink;


	public MyOutputStream (TextArea mySink)
	{
		super();
		this.mySink = mySink;
	}
	

	public void write (int b)
		throws IOException
	{
		// One-element buffer reused for every single byte.
		charBuffer[0] = (char) b;
		mySink.append (new String (charBuffer));
	}
	
	/**
	 * Decodes the slice with the platform default charset.
	 */
	public void write (byte[] b, int off, int len)
	{
		mySink.append (new String (b, off, len));
	}
	

	private char[] charBuffer = new char[1];
}
