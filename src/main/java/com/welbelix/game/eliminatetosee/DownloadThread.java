/*
 * Downloads one file over HTTP GET into the external storage root. When the transfer completes
 * without an exception, it hands the file name to UpdateManager.startInstall. Any failure is
 * printed and ends the thread without installing.
 */
package com.welbelix.game.eliminatetosee;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class DownloadThread extends Thread
{
	private final String url;
	private final String fileName;
	private final Context context;
	
	DownloadThread(final String url, final String fileName, final Context context)
	{
		super();
		this.url = url;
		this.fileName = fileName;
		this.context = context;
	}
	
	@Override
	public final void run()
	{
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(url);
		InputStream is = null;
		FileOutputStream fileOutputStream = null;
		try
		{
			File baseDir = Environment.getExternalStorageDirectory();
			File file = new File(baseDir, fileName);
			// Refuses a fileName that resolves outside external storage, such as one containing
			// ../, before any network request is made.
			if(!isInside(baseDir, file))
			{
				return;
			}
			HttpResponse response = client.execute(get);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
			if(is !=null)
			{
				fileOutputStream = new FileOutputStream(file);
	
				byte[] buf = new byte[1024];
				int ch = -1; 
				// Copies in 1024-byte chunks and writes only the ch bytes each read returned,
				// until the stream reports end of input.
				while ((ch = is.read(buf)) != -1)
				{
					fileOutputStream.write(buf, 0, ch);
				}
			}
			fileOutputStream.flush();
			if (fileOutputStream != null)
			{
				fileOutputStream.close();
			}
			// Reached only after the copy finishes without an exception, so any exception skips
			// the install.
			UpdateManager.startInstall(context, fileName);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if (fileOutputStream != null)
				{
					fileOutputStream.close();
				}
				if (is != null)
				{
					is.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Compares canonical paths, which resolve .. and symbolic links. The separator appended to the
	 * base keeps a sibling such as /sdcard2 from matching /sdcard. E.g. base /storage/emulated/0
	 * and name ../x.apk give /storage/emulated/x.apk, which fails the prefix /storage/emulated/0/.
	 */
	private static boolean isInside(final File baseDir, final File file) throws IOException
	{
		String basePath = baseDir.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return filePath.startsWith(prefix);
	}
}
