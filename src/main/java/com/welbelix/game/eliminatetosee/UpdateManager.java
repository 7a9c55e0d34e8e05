/*
 * Fetches a remote config document at most once per seven days, applies its ad type, and offers an
 * upgrade when it lists a higher version code than the installed package. checkUpdate parses the
 * XML into static fields. On a newer version it prepares a Looper on the calling thread and blocks
 * in Looper.loop while the alert shows. Choosing upgrade creates the shared progressDialog and
 * calls downloadApk; DownloadThread writes the APK and calls startInstall, and InstallThread
 * cancels the dialog and starts the installer. quitLooper ends the loop once no dialog remains.
 */
package com.welbelix.game.eliminatetosee;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public final class UpdateManager
{
	/**
	 * Package-visible so UpgradeClickListener can read it after a check. It is filled from the
	 * apkname element and used both as the download URL's last segment and as the local file name.
	 */
	static String apkName = "";
	private static String versionCode = "";
	private static String versionName = "";
	private static String couldUpdate = "";
	private static String adsType = "";
	/**
	 * UpgradeClickListener creates this, downloadApk shows it, InstallThread cancels it and
	 * quitLooper inspects it. It is null until the first upgrade click.
	 */
	static ProgressDialog progressDialog = null;
	// The update check's thread loops for its dialog, and for the download's progress dialog
	// after an upgrade; it quits once neither shows.
	static final DialogInterface.OnDismissListener quitLooper = new DialogInterface.OnDismissListener()
	{
		@Override
		public void onDismiss(final DialogInterface dialog)
		{
			if(progressDialog == null || !progressDialog.isShowing())
			{
				Looper.myLooper().quit();
			}
		}
	};

	private static UpdateManager instance = null;
	private UpdateManager()
	{
		
	}
	
	/**
	 * Creates the instance lazily without locking. Every other member is static, so the instance
	 * carries no state.
	 */
	public static UpdateManager getInstance()
	{
		if(instance == null)
		{
			instance = new UpdateManager();
		}
		return instance;
	}
	
	/**
	 * Joins a fixed download base, the app's package name and fileName with slashes. The same
	 * scheme serves both config.xml and the APK, so both sit under one package-named directory.
	 */
	public static String buildUpdateUrl(final Context context, final String fileName)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("https://downloads.example/apks/").append(context.getPackageName()).append("/").append(fileName);
		
		return sb.toString();
	}
	
	/**
	 * Sends a POST with a 3000 ms connection timeout and decodes the whole body as gb2312. Any
	 * HTTP or I/O failure is printed and yields null, which checkUpdate treats like an empty
	 * reply.
	 */
	private static String fetchText(final String url) 
	{
		String rc = null;
	    DefaultHttpClient client = new DefaultHttpClient();
	    HttpPost post = new HttpPost(url);

	    try
	    {
	    	client.getParams().setParameter("http.connection.timeout", 3000);
	    	HttpResponse resp = client.execute(post);
            org.apache.http.HttpEntity entity = resp.getEntity();
            rc =  EntityUtils.toString(entity, "gb2312");
	    } catch (UnsupportedEncodingException e)
	    {
			e.printStackTrace();
		}catch (ClientProtocolException e)
		{
			e.printStackTrace();
		}catch (IOException e)
		{
			e.printStackTrace();
		}
	    
	    return rc;
	}
	
	public static void checkUpdate(final Context context) 
	{
		long now = System.currentTimeMillis();
		SharedPreferences pref = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		// A missing key reads as 0, so the first run always checks. The difference is truncated to
		// whole days, so 6.9 days (596,160,000 ms) gives 6 and skips the check.
		long lastTime = pref.getLong("lastupdateTime", 0);
		//超过7天重新检查更新
		if((int)((now - lastTime) / 1000/60/60/24) >= 7)
		{
			// These policies hold for this thread and the whole VM from here on. Violations are
			// logged, and the VM policy also ends the process on a leaked SQLite object.
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
		
			String xml = fetchText(UpdateManager.buildUpdateUrl(context, "config.xml"));
			Log.i("UpdateManager", "doNetworkUpdateTest xml:" + xml);
		
			// A null or empty reply skips the rest of the check without touching the stored
			// fields.
			if(xml != null && !xml.isEmpty())
			{
				Document document = parseXml(xml);
				if(document != null)
				{
					// Only the first config element's direct children are read. Unknown child
					// names are ignored, and a repeated name keeps its last value.
					NodeList items = document.getElementsByTagName("config");
					// couldUpdate and adsType are not cleared here, so values from an earlier
					// check in the same process remain unless the new document supplies them.
					apkName = "";
					versionCode = "";
					versionName = "";
					
					Node node = null;
					if(items != null && items.getLength() > 0)
					{
						Element element = (Element)items.item(0);
						NodeList childrens = element.getChildNodes();
						
						for(int i = 0; i < childrens.getLength(); i++)
						{
							node = childrens.item(i);
							if(node.getNodeName().equals("apkname"))
							{
								apkName = node.getFirstChild().getNodeValue();
								Log.i("UpdateManager", "doNetworkUpdateTest apkname:" + apkName);
							}
							else if(node.getNodeName().equals("versionCode"))
							{
								versionCode = node.getFirstChild().getNodeValue();
							}
							else if(node.getNodeName().equals("versionName"))
							{
								versionName = node.getFirstChild().getNodeValue();
							}
							else if(node.getNodeName().equals("couldUpdate"))
							{
								couldUpdate = node.getFirstChild().getNodeValue();
							}
							else if(node.getNodeName().equals("adstype"))
							{
								UpdateManager.adsType = node.getFirstChild().getNodeValue();
							}
						}
					}
					// A non-empty ad type is persisted under adstype and copied into GameConfig
					// even when no update is offered.
					if(!UpdateManager.adsType.isEmpty())
					{
						pref.edit().putString("adstype", UpdateManager.adsType).commit();
						GameConfig.adsType  = UpdateManager.adsType;
					}
					// All four update fields must be present. E.g. a document without versionName
					// stops here, after the ad type has been saved.
					if(couldUpdate.isEmpty() 
							   || apkName.isEmpty()
							   || versionCode.isEmpty()
							   || versionName.isEmpty())
					{
						return;
					}
					
					//不允许更新
					if(!couldUpdate.equalsIgnoreCase("true"))
					{
						return;
					}
					try
					{
						int newVersionCode = Integer.parseInt(versionCode);
						// Compares against the installed package's integer versionCode. E.g.
						// installed 5 with listed 6 shows the dialog, while listed 5 does nothing.
						int nowVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
						Log.i("UpdateManager", "doNetworkUpdateTest nowVersionCode:" + nowVersionCode + " newVersionCode:" + newVersionCode);
						
						if(nowVersionCode < newVersionCode)
						{
							// The timestamp is written only when a newer version is found, so
							// checks that find none repeat on every call.
							pref.edit().putLong("lastupdateTime", now).commit();
							// Gives this thread a Looper so the dialog can be built and its
							// callbacks delivered here. This must run on a thread that has no
							// Looper yet, and Looper.loop below blocks until quitLooper quits it.
							Looper.prepare();
							// The positive button, labeled cancel, only closes the dialog, while
							// the negative button starts the upgrade.
							new AlertDialog.Builder(context)
							.setTitle("发现新版本,版本号:" + versionName + ",是否升级?")
							.setPositiveButton("取消", new CancelClickListener())
							.setNegativeButton("升级", new UpgradeClickListener(context))
							.setOnDismissListener(quitLooper).create().show();
							Looper.loop();
						}
					}catch (PackageManager.NameNotFoundException e)
					{
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * progressDialog must already be set by UpgradeClickListener, because it is shown here before
	 * the download thread starts.
	 */
	public static void downloadApk(final Context context, final String url, final String fileName) 
	{
		progressDialog.show();
		new DownloadThread(url, fileName, context).start();
	}
	
	/**
	 * Parses through a character stream, so the decoding already done by fetchText is kept. Any
	 * configuration, syntax or read error is logged and returns null.
	 */
	private static Document parseXml(final String xml)
	{
		Document document = null;
		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
		try
		{
			DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
			// never load external entities from the downloaded document
			documentBuilder.setEntityResolver(new EntityResolver()
			{
				@Override
				public InputSource resolveEntity(final String publicId, final String systemId)
				{
					return new InputSource(new StringReader(""));
				}
			});
			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(xml));
			document = documentBuilder.parse(inputSource);
		}
		catch (ParserConfigurationException e)
		{
			document = null;
			Log.e("Error: ", e.getMessage());
		}
		catch (SAXException e)
		{
			document = null;
			Log.e("Error: ", e.getMessage());
		}
		catch (IOException e)
		{
    		document = null;
            Log.e("Error: ", e.getMessage());
        }
		return document;
	}
	

	public static void startInstall(final Context context, final String fileName) 
	{

		new InstallThread(context, fileName).start();
		
	}
	/**
	 * Opens, through an ACTION_VIEW intent with the package-archive MIME type, the file at the
	 * external storage root where DownloadThread wrote it.
	 */
	public static void installApk(final Context context, final String fileName) 
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), fileName)), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
