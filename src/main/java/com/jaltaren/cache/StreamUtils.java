/*
 * Copies an input stream to an output stream in 1024-byte chunks until read returns -1. Any
 * exception ends the copy without reporting it, and neither stream is closed here.
 */
package com.jaltaren.cache;

import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {

	public static void copyStream(InputStream is, OutputStream os)
	{
		try {

			final int buffer_size=1024;
			byte[] bytes=new byte[buffer_size];
			for(;;)
			{
				int count=is.read(bytes, 0, buffer_size);
				if(count==-1)
						break;
					os.write(bytes, 0, count);
			}
		} catch(Exception ex){
			
		}
		
	}
	
}
