/*
 * Exit screen reached by pressing back on the main screen, where the user confirms or cancels
 * leaving the app. Its grid lists promoted apps, taken from the static secondaryApps list that
 * NewMainActivity's loader fills, or else from the copy persisted under appGridKey. Tapping an app
 * opens its link. "Yes" closes the task and broadcasts "ACTION_CLOSE". "No" brings NewMainActivity
 * back to the top.
 */
package global.collagemaker3d.NewSplash;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import global.collagemaker3d.R;

import java.util.Collections;

import unnamed.AppGridAdapter;
import unnamed.AppInfo;

public class Exit extends Activity {

	TextView yesButton, noButton;

	TextView messageText;
	AppGridAdapter adapter;

	/**
	 * Returns true only when an active network reports connected or connecting; any exception from
	 * the system service yields false.
	 */
	public boolean isNetworkAvailable() {
		try {
			ConnectivityManager connManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

			if (networkInfo != null && networkInfo.isConnectedOrConnecting())
				return true;
		} catch (Exception exp) {
			exp.printStackTrace();
		}
		return false;
	}

	/**
	 * Left empty so the back key is ignored and the user must choose yes or no.
	 */
	@Override
	public void onBackPressed()
	{
	}
	
	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit_layout);

		yesButton = findViewById(R.id.btnyes);
		noButton = findViewById(R.id.btnno);
		messageText = findViewById(R.id.imageView1);

		GridView gridView = findViewById(R.id.list_exit);

		// The in-memory list wins when it has entries; otherwise the persisted list is used. If
		// both are empty or an exception is thrown, the grid keeps no adapter and shows nothing.
		try {
			if (NewMainActivity.secondaryApps.size() >= 1) {
				adapter = new AppGridAdapter(this, NewMainActivity.secondaryApps);
				gridView.setAdapter(adapter);
				Collections.shuffle(NewMainActivity.secondaryApps);
			} else {
				// Each loadAppList call reads and deserializes the preference again, so the list
				// is parsed up to three times here.
				if (NewMainActivity.loadAppList(getApplicationContext(),NewMainActivity.appGridKey) != null && NewMainActivity.loadAppList(getApplicationContext(),NewMainActivity.appGridKey).size() > 0) {
					adapter = new AppGridAdapter(this, NewMainActivity.loadAppList(getApplicationContext(),NewMainActivity.appGridKey));
					gridView.setAdapter(adapter);
				}
			}
		}
		catch (Exception ex)
		{

		}

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Taps only open a link while online; offline they just toast, and a bad link is
				// silently ignored by the empty catch.
				if (isNetworkAvailable()) {
					try {
						Uri link = Uri.parse(((AppInfo) parent.getItemAtPosition(position)).getAppLink().toString());
						Intent visitIntent = new Intent(Intent.ACTION_VIEW, link);
						startActivity(visitIntent);
					} catch (Exception e) {

					}
				}
				else
				{
					Toast.makeText(Exit.this, "Start Internet Connection", Toast.LENGTH_SHORT).show();
				}
			}
		});

		yesButton.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				try
				{
					// finishAffinity closes every activity of this task below this one. The
					// broadcast then reaches any receivers listening for the "ACTION_CLOSE" action
					// string.
					finishAffinity();
					Intent broadcastIntent = new Intent("ACTION_CLOSE");
					sendBroadcast(broadcastIntent);
					finish();
				}catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		});

		noButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				try
				{
					Intent intent = new Intent(Exit.this,NewMainActivity.class);
					// With CLEAR_TOP, an existing NewMainActivity in the task is reused and the
					// activities above it, including this one, are finished.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}
}
