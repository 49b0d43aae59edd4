/*
 * Main screen of the app. On creation it shows a banner when online and fetches a JSON list of
 * promoted apps with AppListLoader. The first ten entries go into primaryApps, shown in this
 * screen's two-way grid, and the rest into secondaryApps, used by Exit. Both lists are persisted
 * as Gson JSON in the default SharedPreferences so the grid can still be filled offline. A
 * NetworkStateReceiver schedules a retry 4 seconds after connectivity returns. The buttons open
 * the editor, the album, the store and the account page, some after requesting interstitial ads,
 * and back leads to Exit.
 */
package global.collagemaker3d.NewSplash;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.balysv.materialripple.MaterialRippleLayout;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import global.collagemaker3d.MyCreationActivity;
import global.collagemaker3d.R;
import global.collagemaker3d.SelectGridActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.AppConstants;
import unnamed.PromoHelper;
import unnamed.AppInfo;
import unnamed.JsonFetcher;
import unnamed.AppGridAdapter;
import unnamed.TwoWayAdapterView;

public class NewMainActivity extends Activity implements InterstitialAdListener
{
	LinearLayout headerLayout;
	MaterialRippleLayout startButton;
	private MaterialRippleLayout myAlbumButton,rateButton,moreButton;
	private TwoWayGridView gridView;
	/**
	 * These static lists outlive the activity within the process. onCreate skips the network fetch
	 * whenever primaryApps already has entries, and Exit reads secondaryApps directly.
	 */
	public static ArrayList<AppInfo> primaryApps = new ArrayList<AppInfo>();
	public static ArrayList<AppInfo> secondaryApps = new ArrayList<AppInfo>();
	
	static SharedPreferences prefs;
	static SharedPreferences.Editor prefsEditor;
	
	/**
	 * The key under which the response object holds its array; the next keys name the four string
	 * fields each entry must have.
	 */
	static String dataKey = "data";
	static String appNameKey = "app_name";
	static String appLinkKey = "app_link";
	static String appIconKey = "app_icon";
	static String accountLinkKey = "account_link";
	/**
	 * Preference key for the persisted secondary list; it is public because Exit reads the same
	 * key.
	 */
	public static String appGridKey = "appgridback";

	public static ArrayList<HashMap<String, String>> appMapsOne, appMapsTwo, appMapsThree;
	private  AppGridAdapter primaryAdapter, secondaryAdapter;
	private InterstitialAd interstitialAd;
	LinearLayout startLayout,splashLayout,recommendLayout;
	JSONArray jsonArray = null;

	String gmFlag;
	String appTitle;
	private ApiClient apiClient;
	int launchCount = 0, pendingCount = 0;
	/**
	 * True from onPreExecute until onPostExecute, so a delayed load does not start a second fetch
	 * while one is running.
	 */
	private boolean loadingFlag = false;
	String appListUrl = "http://www.appfeed.example/json_data/list_11.php";
	String appListKey = "applistmain";

	boolean networkRestored = false;
	/**
	 * Set only when a fetch returns JSON. The network receiver clears it, so the delayed load
	 * decides again.
	 */
	boolean dataLoaded = false;
	String storagePermissionMessage = "Storage Permission required for this app";

	/**
	 * Reads the JSON string stored under key and deserializes it with a TypeToken into
	 * ArrayList<AppInfo>. It returns null when nothing was stored, because Gson returns null for a
	 * null string, and callers check for that.
	 */
	public static ArrayList<AppInfo> loadAppList(Context context,String key) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String jSon = prefs.getString(key, null);
		Type type = new TypeToken<ArrayList<AppInfo>>() {}.getType();
		return new Gson().fromJson(jSon, type);
	}

	/**
	 * Builds adapters over both static lists, but only the primary one is attached to the grid.
	 */
	void setupAdapters(Context context) {
		primaryAdapter = new AppGridAdapter(context,primaryApps);
		secondaryAdapter = new AppGridAdapter(context,secondaryApps);
		gridView.setAdapter(primaryAdapter);
	}

	/**
	 * Serializes the whole list and commits synchronously, replacing any earlier value under key.
	 */
	void saveAppList(Context context, ArrayList<AppInfo> appInfos,String key) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = pref.edit();
		String json = new Gson().toJson(appInfos);
		editor.putString(key, json);
		editor.commit();
	}
	
	/**
	 * Needs the button and grid fields already found, so onCreate calls it only after its
	 * findViewById calls.
	 */
	private void setupClickListeners(){
		
		startButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) 
			{
				Intent startIntent = new Intent(NewMainActivity.this,SelectGridActivity.class);
				startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				// A new interstitial is created on every tap. Because loadAd works asynchronously,
				// isLoaded right after it is normally false, and the listener shows the ad once it
				// loads. The editor activity starts whatever the ad does.
				final com.google.android.gms.ads.InterstitialAd googleInterstitialAd = new com.google.android.gms.ads.InterstitialAd(NewMainActivity.this);
				googleInterstitialAd.setAdUnitId(AppConstants.INTERSTITIAL_AD_UNIT_ID);

				googleInterstitialAd.loadAd(new AdRequest.Builder()
						.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
						.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
						.build());
				if (googleInterstitialAd.isLoaded()) 
					googleInterstitialAd.show();

				googleInterstitialAd.setAdListener(new AdListener() {

					@Override
					public void onAdFailedToLoad(int id) 
					{

					}

					@Override
					public void onAdLoaded() 
					{
						if (googleInterstitialAd.isLoaded())
							googleInterstitialAd.show();
					}
				});
				
				NewMainActivity.this.startActivity(startIntent);

			}
		});
		
		myAlbumButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) 
			{
				Intent myAlbumIntent = new Intent(getApplicationContext(),MyCreationActivity.class);
				myAlbumIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				if (isInternetAvailable()) 
				{
					// Any earlier interstitial is destroyed before a new one is made. This class
					// is its listener, so onAdLoaded shows it. The album opens online or not.
					if (interstitialAd != null)
						interstitialAd.destroy();
					interstitialAd = new InterstitialAd(NewMainActivity.this, AppConstants.FB_INTERSTITIAL_PLACEMENT_ID);
					interstitialAd.setAdListener(NewMainActivity.this);
					interstitialAd.loadAd();
				
					if (interstitialAd != null && interstitialAd.isAdLoaded()) 
					{
						interstitialAd.show();
					}
				}
				NewMainActivity.this.startActivity(myAlbumIntent);
			}
		});
		
		moreButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) 
			{
				if (NewMainActivity.this.isInternetAvailable()) 
				{
					try 
					{
						// Uses the account link of the first primary app. When the list is empty,
						// get(0) throws and the empty catch turns the tap into a no-op.
						Uri link = Uri.parse(primaryApps.get(0).getAccountLink().toString());
						Intent visitIntent = new Intent(Intent.ACTION_VIEW, link);
						NewMainActivity.this.startActivity(visitIntent);
					} 
					catch (Exception e) 
					{

					}
				} 
				else 
				{
					Toast.makeText(getApplicationContext(),"No Internet Conection Available", 
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		rateButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) 
			{
				if (NewMainActivity.this.isInternetAvailable()) 
				{
					Uri uri = Uri.parse(AppConstants.MARKET_URL);
					Intent goToMarket = new Intent(Intent.ACTION_VIEW,uri);
					try 
					{
						// ActivityNotFoundException means no installed app handles the market URL,
						// and the user is told so.
						NewMainActivity.this.startActivity(goToMarket);
					} 
					catch (ActivityNotFoundException e) 
					{
						Toast.makeText(getApplicationContext()," unable to find market app",
								Toast.LENGTH_SHORT).show();
					}
				} 
				else 
				{
					Toast.makeText(getApplicationContext(),"No Internet Conection Available",
							Toast.LENGTH_SHORT).show();
				}

			}
		});
		
		gridView
		.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(TwoWayAdapterView<?> parent,
					View view, int position, long id) {
				if (isInternetAvailableIn(NewMainActivity.this)) {
					try {
						// The item comes from the grid's current adapter, so the primary list and
						// the offline fallback list both work here.
						Uri link = Uri.parse(((AppInfo) parent.getAdapter().getItem(position)).getAppLink().toString());
						Intent visitIntent = new Intent(
								Intent.ACTION_VIEW, link);
						NewMainActivity.this.startActivity(visitIntent);
					} catch (Exception e) {

					}
				} else {
					Toast.makeText(NewMainActivity.this,"Check Internet Connection",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	private void checkPermissions(){
		// Runtime permissions are only checked above API 22. On older devices they are granted at
		// install time.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
			if (hasAllPermissions()) {
				Toast.makeText(this, "All Permissions Granted Successfully", Toast.LENGTH_LONG).show();
			}
			else
			{
				requestAppPermissions();
			}
		}
	}
	
	private void requestAppPermissions()
	{
		// Request code 1 is the case handled in onRequestPermissionsResult; the array order fixes
		// the grantResults indices read there.
		ActivityCompat.requestPermissions(this,
				new String[]
						{
								Manifest.permission.CAMERA,
								Manifest.permission.READ_EXTERNAL_STORAGE,
								Manifest.permission.WRITE_EXTERNAL_STORAGE
						}
				, 1);
	}

	/**
	 * Describes this screen for the app indexing calls in onStart and onStop. A fresh Action is
	 * built on every call.
	 */
	public Action buildAction()
	{
		Thing object = new Thing.Builder()
				.setName("Main Page")
				.setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
				.build();
		
		return new Action.Builder("http://schema.org/ViewAction")
				.setObject(object)
				.setActionStatus("http://schema.org/CompletedActionStatus")
				.build();
	}

	/**
	 * On first run, "gm" is seeded with "0". On the first launch that is online, appTitle is set
	 * and the flag flips to "1". Every later online launch calls PromoHelper.show instead. Offline
	 * launches change nothing, and exceptions are ignored.
	 */
	void initPreferences()
	{
		prefs = getSharedPreferences(AppConstants.PREFS_NAME,MODE_PRIVATE);
		gmFlag = prefs.getString("gm", "");
		if(launchCount==0 && gmFlag.equals(""))
		{
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("gm", "0");
			editor.commit();
			gmFlag = prefs.getString("gm", "");
		}

		boolean isNet = isInternetAvailable();

		try
		{
			if(isNet==true)
			{
				if(gmFlag.equals("0"))
				{
					appTitle = getResources().getString(R.string.app_name)+" #";
					prefsEditor = prefs.edit();
					prefsEditor.putString("gm", "1");
					prefsEditor.commit();
				}
				else
				{
					PromoHelper.show(NewMainActivity.this);
				}
			}
		}catch(Exception e)
		{}
	}

	/**
	 * Offline path: fills the grid from the persisted primary list. The second adapter built here
	 * is never attached.
	 */
	void setupFallbackAdapter(Context context)
	{
		final AppGridAdapter appGridAdapter = new AppGridAdapter(context, loadAppList(this,appListKey));
		final AppGridAdapter exitAdapter = new AppGridAdapter(context, loadAppList(this,appGridKey));
		gridView.setAdapter(appGridAdapter);
	}

	public boolean isInternetAvailable() 
	{
		ConnectivityManager connManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnectedOrConnecting())
			return true;
		else
			return false;
	}

	/**
	 * Same check as isInternetAvailable, but it uses the given context, so it also works from the
	 * receiver's context.
	 */
	public boolean isInternetAvailableIn(Context context) 
	{
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnectedOrConnecting())
			return true;
		else
			return false;
	}

	/**
	 * Underlines the text view and opens the privacy page on tap, only when online; an offline tap
	 * does nothing.
	 */
	public void setupPrivacyLink() 
	{
		TextView text=findViewById(R.id.text);
		text.setPaintFlags(text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		text.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View view) 
			{
				if (isInternetAvailable()) 
				{
					Intent visitIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://www.policy.example/privacy-policy"));
					startActivity(visitIntent);
				}
			}
		});
	}

	public boolean hasAllPermissions()
	{
		int CameraPermissionCheck=ContextCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.CAMERA);
		int ReadExternalStoragePermissionCheck=ContextCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.READ_EXTERNAL_STORAGE);
		int WriteExternalStoragePermissionCheck=ContextCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.WRITE_EXTERNAL_STORAGE);
		
		// True only when all three permissions are granted; one missing permission triggers a
		// request for all three.
		if (CameraPermissionCheck == PackageManager.PERMISSION_GRANTED && ReadExternalStoragePermissionCheck == PackageManager.PERMISSION_GRANTED && WriteExternalStoragePermissionCheck == PackageManager.PERMISSION_GRANTED) {
			return true;
		}
		return false;
	}

	/**
	 * Posts to a Handler on the calling thread's looper and runs after 4000 ms. At that time it
	 * rechecks everything, so a load finished or started in the meantime wins. Repeated broadcasts
	 * post several runnables. The first one to run sets loadingFlag synchronously in onPreExecute,
	 * which stops the others from fetching again.
	 */
	public void loadDataDelayed(final Context context)
	{
		System.out.println("DD-okok");
		Handler handler = new Handler();
		handler.postDelayed(new Runnable()
		{

			@Override
			public void run()
			{
				if (!dataLoaded && !loadingFlag && isInternetAvailableIn(context))
				{
					try 
					{
						if (primaryApps.size() == 0)
						{
							new AppListLoader(appListUrl,context).execute();
						}
						else
						{
							setupAdapters(context);
						}
						
					} 
					catch (Exception e)
					{

					}
				}
			}
		},4000);
	}

	@Override
	public void onInterstitialDismissed(Ad ad) 
	{
	}

	/**
	 * Facebook callback for the interstitial created by the album button; it shows the ad once
	 * loaded.
	 */
	@Override
	public void onAdLoaded(Ad ad) 
	{
		if (interstitialAd != null && interstitialAd.isAdLoaded()) 
		{
			interstitialAd.show();
		}
	}

	@Override
	public void onAdClicked(Ad ad)
	{

	}
	
	@Override
	public void onInterstitialDisplayed(Ad ad)
	{
	}

	@Override
	public void onError(Ad ad, AdError adError) 
	{
	}
	
	/**
	 * Back never finishes this screen directly; it opens the Exit confirmation.
	 */
	@Override
	public void onBackPressed()
	{
		Intent intent = new Intent(NewMainActivity.this,Exit.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	BroadcastReceiver networkReceiver;

	@Override
	protected void onCreate(Bundle bundle) 
	{
		super.onCreate(bundle);
		setContentView(R.layout.activity_main);
		
		// The banner container is shown, and an ad requested, only if the device is online at
		// creation.
		final LinearLayout layout = findViewById(R.id.adviewer);
		if (isInternetAvailable()) 
		{
			layout.setVisibility(View.VISIBLE);
			NativeExpressAdView mAdView = findViewById(R.id.adView1);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		} 
		else 
		{
			layout.setVisibility(View.GONE);
		}
		
		headerLayout = findViewById(R.id.header);
		splashLayout = findViewById(R.id.splace);

		gridView = findViewById(R.id.gridview);

		checkPermissions();
		
		// The header is visible only when offline at creation.
		if (isInternetAvailable()) 
		{
			headerLayout.setVisibility(View.GONE);
		}
		else
		{
			headerLayout.setVisibility(View.VISIBLE);
		}
		
		setupPrivacyLink();
		
		appMapsOne = new ArrayList<HashMap<String, String>>();
		appMapsTwo = new ArrayList<HashMap<String, String>>();
		appMapsThree = new ArrayList<HashMap<String, String>>();
		startLayout = findViewById(R.id.startlv);
		
		startButton = findViewById(R.id.start);
		myAlbumButton = findViewById(R.id.myalbum);
		rateButton = findViewById(R.id.rate);
		moreButton = findViewById(R.id.more);
		
		// An empty primaryApps means fetch when online, or fill from the persisted list when
		// offline. dataLoaded stays false so the receiver's delayed load can retry later. A
		// non-empty list just rebinds.
		if (primaryApps.size() == 0)
		{
			if (isInternetAvailable()) 
			{
				new AppListLoader(appListUrl,this).execute();	
			}
			else 
			{
				dataLoaded = false;
				if(loadAppList(this,appListKey) != null)
				{						
					System.out.println("DD-"+loadAppList(this,appListKey));
					setupFallbackAdapter(this);
				}	
			}
		}
		else
		{
			setupAdapters(this);
		}

		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		networkReceiver = new NetworkStateReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(networkReceiver,intentFilter);
		
		recommendLayout = findViewById(R.id.recomm);
		// The recommendation section is hidden only when offline with no persisted list.
		if (isInternetAvailable()) 
		{
			recommendLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			if(loadAppList(this,appListKey) == null)
			{
				recommendLayout.setVisibility(View.GONE);
			}
		}
		   
		initPreferences();
		setupClickListeners();
		// apiClient must exist before onStart, which the lifecycle runs after onCreate.
		apiClient = new ApiClient.Builder(this).addApi(AppIndex.API).build();
	}
	
	/**
	 * On each Wi-Fi or connectivity broadcast, when either radio is available and an active
	 * network is connected, it schedules loadDataDelayed and clears dataLoaded. The delayed run
	 * then fetches if primaryApps is empty and otherwise rebinds the adapters.
	 */
	public class NetworkStateReceiver extends BroadcastReceiver 
	{
		boolean firstEvent = true;
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			Log.d("Network Available ", "Flag No 11");
			if (firstEvent) 
			{
				firstEvent = false;
				networkRestored = true;
				Log.d("Network Available ", "Flag No 22");
			}
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo mobileNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			// Devices without Wi-Fi or mobile radio report no info for that type
			if ((wifiNetInfo != null && wifiNetInfo.isAvailable()) || (mobileNetInfo != null && mobileNetInfo.isAvailable()))
			{
				Log.d("Network Available ", "Flag No 1");
				if (isInternetAvailableIn(context)) 
				{
					Log.d("Network Available ", "Flag No 2");
					loadDataDelayed(context);
					networkRestored = false;
					dataLoaded = false;

				}
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,String[] permissions, int[] grantResults) {
		boolean cameraPermissionAccepted;
		boolean readPermissionAccepted;
		boolean writePermissionAccepted;
		switch (requestCode) {
		case 1:
			if (grantResults.length > 0) {
				cameraPermissionAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
				readPermissionAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
				writePermissionAccepted = grantResults[2] == PackageManager.PERMISSION_GRANTED;
				
				if (!cameraPermissionAccepted || !readPermissionAccepted || !writePermissionAccepted) 
				{
					Toast.makeText(this, "Permission Denied", Toast.LENGTH_LONG).show();
				} 
				else 
				{
					Toast.makeText(this, "Permission Granted", Toast.LENGTH_LONG).show();
				}
			}
			break;
		}
	}

	/**
	 * onPreExecute runs on the main thread and clears both static lists before the fetch. If the
	 * fetch fails, the grid is therefore rebound to empty lists, while the persisted copies stay
	 * untouched.
	 */
	class AppListLoader extends AsyncTask<String, Void, JSONObject>
	{
		String url;
		Context context;
		JSONArray appsArray = new JSONArray();

		AppListLoader(String url,Context context)
		{
			this.url = url;
			this.context=context;
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			loadingFlag = true;
			primaryApps.clear();
			secondaryApps.clear();	
		}

		@Override
		protected JSONObject doInBackground(String... params)
		{
			// Runs off the main thread; a null result is handled in onPostExecute.
			return new JsonFetcher().fetch(url);
		}

		@Override
		protected void onPostExecute(JSONObject json)
		{
			loadingFlag = false;
			if (json != null)
			{
				dataLoaded = true;
				try
				{
					appsArray = json.getJSONArray(dataKey);
					// Each entry needs all four keys. A missing one makes getString throw, which
					// ends the loop, while entries already added and saved are kept.
					for (int i=0;i<appsArray.length();i++)
					{
						AppInfo appInfo = new AppInfo();
						JSONObject appObject = appsArray.getJSONObject(i);
						String appName =  appObject.getString(appNameKey);
						String appLink =  appObject.getString(appLinkKey);
						String accountLink =  appObject.getString(accountLinkKey);
						String appIcon =  appObject.getString(appIconKey);

						appInfo.setName(appName);
						appInfo.setAppLink(appLink);
						appInfo.setAccountLink(accountLink);
						appInfo.setIconUrl(appIcon);

						// The first ten apps fill the main grid, the rest the exit screen
						if (i<10)
						{
							// Each list is shuffled and saved again after every add, so the stored
							// order is random. With 15 entries, i 0 to 9 fill primaryApps with ten
							// saves, and i 10 to 14 fill secondaryApps with five saves.
							primaryApps.add(appInfo);
							Collections.shuffle(primaryApps);
							saveAppList(context,primaryApps,appListKey);
						}
						else if(i > 9)
						{
							secondaryApps.add(appInfo);
							Collections.shuffle(secondaryApps);
							saveAppList(context,secondaryApps,appGridKey);
						}
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			// Runs even when json is null or parsing failed, binding whatever the lists hold.
			setupAdapters(context);
		}
	}

	@Override
	protected void onDestroy()
	{
		// Releases the interstitial before the receiver is removed and the activity is torn down.
		if (interstitialAd != null) 
		{
			interstitialAd.destroy();
		}
		unregisterReceiver(networkReceiver);
		super.onDestroy();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		apiClient.connect();
		// App indexing starts after the client connects here and ends in onStop before it
		// disconnects.
		AppIndex.AppIndexApi.start(apiClient, buildAction());
	}

	@Override
	public void onStop()
	{
		super.onStop();
		AppIndex.AppIndexApi.end(apiClient, buildAction());
		apiClient.disconnect();
	}
}
