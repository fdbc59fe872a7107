/*
 * Hosts the libGDX game on Android inside a full-screen layout, with a banner ad pinned above the
 * game view. It implements Communicator so the game can reach platform services: billing, ads,
 * confirm dialogs, image sharing, timed notifications and opening URLs. Work that touches views is
 * handed to the main thread through uiThread, gameView.post, handler or runOnUiThread. Billing
 * receives lifecycle events and activity results tagged BILLING_HELPER. Localized dialog and share
 * texts are chosen once in onCreate from the device language.
 */
package com.studio.game.pou;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Locale;

@SuppressWarnings("deprecation")
public class MainActivity extends AndroidApplication implements Communicator {

	private InterstitialAd interstitial;

	protected AdView adView;
	/**
	 * Message codes that showAds sends to handler.
	 */
	private final int SHOW_ADS = 1;
	private final int HIDE_ADS = 0;
	Uri screenshotUri;
	String str_download;
	String str_yes;
	String str_no;

	/**
	 * Product id passed to billing.buyItem.
	 */
	protected static final String COINS = "buy_coins";

	protected static final int BILLING_HELPER = 1072;

	private Billing billing;

	
	String language = "";
	View gameView;
	RelativeLayout layout;
	NotificationManager notificationManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		language = Locale.getDefault().getLanguage();
		// Must run before any confirm or share call, since both read the strings set here.
		setLanguage();
		// Created on the main thread, so runnables posted to it by compress and share run there.
		uiThread = new Handler();

		billing = new Billing(this);

		layout = new RelativeLayout(this);

		// Window features have to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

	
		// initializeForView returns the game view instead of installing it, so it can be layered
		// under the banner in layout.
		gameView = initializeForView(new Game(this), false);


		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(AdSize.SMART_BANNER);

		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {

				adView.setVisibility(View.GONE);
				adView.setVisibility(View.VISIBLE);

			}
		});

		AdRequest req = new AdRequest.Builder().build();
		adView.loadAd(req);

		layout.addView(gameView);

		// The banner wraps its content and is pinned top centre. It is added after gameView, so it
		// draws above the game.
		RelativeLayout.LayoutParams adParams =

				new RelativeLayout.LayoutParams(

						RelativeLayout.LayoutParams.WRAP_CONTENT,

						RelativeLayout.LayoutParams.WRAP_CONTENT);

		adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		layout.addView(adView, adParams);

		setContentView(layout);
		
		interstitial = new InterstitialAd(this);

		interstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
		AdRequest interReq = new AdRequest.Builder().build();
		interstitial.loadAd(interReq);
		// Requests a fresh interstitial each time one is closed, so the next showInterstitial call
		// has one ready.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				AdRequest interReq = new AdRequest.Builder().build();
				interstitial.loadAd(interReq);
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		billing.destroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		billing.resume();
	}

	@Override
	public void onActivityResult(int request, int response, Intent data) {
		super.onActivityResult(request, response, data);
		// Only results for the billing request code are forwarded.
		if (request == BILLING_HELPER) {
			billing.activityResult(request, response, data);
		}
	}

	@Override
	public void openURL(String url) {
		Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
		startActivity(viewIntent);
	}
	
	Handler uiThread;

	@Override
	public void compress(){
		uiThread.post(new Runnable() {

			@Override
			public void run() {
				// Reads moy_hd.png at half width and height (inSampleSize 2, so a 1000x1600 image
				// becomes 500x800). It writes the result to moy.png, and screenshotUri is set only
				// when that succeeds.
				String path = Environment.getExternalStorageDirectory() + "/moy_pet/moy_hd.png";
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inSampleSize = 2;
				Bitmap bmThumbnail;
				try {
					// Any exception, such as a missing or undecodable file, is printed and leaves
					// screenshotUri unchanged.
					bmThumbnail = Bitmap.createBitmap(BitmapFactory.decodeFile(path,opts));
					path = Environment.getExternalStorageDirectory() + "/moy_pet/moy.png";
					FileOutputStream out = new FileOutputStream(path);
					bmThumbnail.compress(Bitmap.CompressFormat.PNG, 60, out);
					out.close();

					screenshotUri = Uri.parse(path);
				} catch (Exception e) {
					e.printStackTrace();
				}


			}
		});
	}
	

	@Override
	public void share() {
		
		// Posted after compress's work, so the picture it writes is the one shared. Nothing is
		// shared until compress has succeeded at least once.
		uiThread.post(new Runnable() {
			@Override
			public void run() {
				if(screenshotUri!=null){
					String path = Environment.getExternalStorageDirectory() + "/moy_pet/moy.png";
					Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("image/*");
					i.putExtra(Intent.EXTRA_SUBJECT, "Moy - Virtual Pet Game");
					i.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///"+path));
					i.putExtra(Intent.EXTRA_TITLE, str_download);
					i.putExtra(android.content.Intent.EXTRA_TEXT, str_download);
					startActivity(Intent.createChooser(i, "Share via"));
				}
			}
		});
	}

	@Override
	public void confirm(final ConfirmInterface confirmInterface, final String question) {
		// Builds the dialog on the UI thread. Each button runs its callback before closing the
		// dialog.
		gameView.post(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
				builder.setMessage(question);
				
				builder.setPositiveButton(str_yes, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int id) {
						confirmInterface.yes();
						dialog.cancel();
					}
				});
				builder.setNegativeButton(str_no, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int id) {
						confirmInterface.no();
						dialog.cancel();

					}
				});
				
				builder.create();
				builder.show();
			}
		});
	}

	@Override
	public void setNotification(String title, String text, int mins, int type){


		// The alarm fires mins minutes from now, using wall-clock time that wakes the device.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MINUTE, mins);

		Intent intent = new Intent(this, AlarmReceiver.class);
		intent.putExtra("title", title);
		intent.putExtra("text",text);
		intent.putExtra("type",type);

		// The fixed request code with FLAG_UPDATE_CURRENT makes every call reuse one
		// PendingIntent. A new call therefore replaces the earlier alarm and its extras rather
		// than adding another.
		PendingIntent sender = PendingIntent.getBroadcast(this, 192213, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager)getSystemService(ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), sender);
	}

	@Override
	public String getPackage(){
		return getApplicationContext().getPackageName();
	}
	@Override
	public String language(){
		return language;
	}

	public void setLanguage(){
		// Matches by substring in order, and the first hit wins. Any other language gets English.
		if(language.contains("pt")){
			str_yes = "Sim";
			str_no = "Não";
			str_download = "Eu fiz este animal de estimação bonito usando este aplicativo divertido que pode ser encontrado aqui: https://play.google.com/store/apps/details?id=com.studio.game.pou \n Você deve fazer o download! :D";
		}else if(language.contains("es")){
			str_yes = "Sí";
			str_no = "No";
			str_download = "Hice esta linda mascota utilizando esta aplicación super divertido que se puede encontrar aquí: https://play.google.com/store/apps/details?id=com.studio.game.pou \n Debe probarlo! :D";
		}else if(language.contains("ru")){
			str_yes = "Да";
			str_no = "Нет";
			str_download = "Я создал милого питомца в супер веселом приложении, которое можно скачать здесь: https://play.google.com/store/apps/details?id=com.studio.game.pou \nПопробуй тоже! :D";
		}else if(language.contains("pl")){
			str_yes = "Tak";
			str_no = "Nie";
			str_download = "Zrobiłem to słodkie zwierzaka za pomocą tego super app zabawy, które można znaleźć tutaj: https://play.google.com/store/apps/details?id=com.studio.game.pou \n Powinieneś spróbować! :D";
		}else{
			str_yes = "Yes";
			str_no = "No";
			str_download = "I made this cute pet using this super fun app that can be found here: https://play.google.com/store/apps/details?id=com.studio.game.pou \n You should try it! :D";
		}
	}

	/**
	 * Built during construction on the main thread, so showAds can be called from the game thread
	 * and the visibility change still happens on the UI thread.
	 */
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_ADS: {
				adView.setVisibility(View.VISIBLE);
				break;
			}
			case HIDE_ADS: {
				adView.setVisibility(View.GONE);
				break;
			}
			}
		}
	};

	@Override
	public void showAds(boolean show) {
		handler.sendEmptyMessage(show ? SHOW_ADS : HIDE_ADS);
	}

	@Override
	public boolean isBusy() {
		return billing.isBusy();
	}

	@Override
	public boolean billingSupported() {
		return billing.billingSupported();
	}

	@Override
	public void buyCoins() {
		billing.buyItem(COINS);
	}

	@Override
	public boolean hasPurchasedCoins() {
		return billing.hasPurchasedCoins();
	}
	
	@Override
	public void showInterstitial() {
		// If no interstitial has finished loading, nothing is shown. Any exception from posting is
		// swallowed.
		try{
			runOnUiThread(new Runnable() {
				public void run() {
						if(interstitial.isLoaded())
							interstitial.show();
				}
			});
		}catch(Exception e){

		}
	}
}
