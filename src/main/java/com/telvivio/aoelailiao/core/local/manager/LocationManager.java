/*
 * Wraps one AMap location client in a process-wide singleton. Registering a listener starts
 * locating with high accuracy at a one-second interval, with background location shown through a
 * notification. Each fix whose coordinates are not both zero updates the stored latitude,
 * longitude and last location, notifies the single registered listener, and then stops locating,
 * so each start yields at most one reported fix. The nearby variant replays the cached fix when
 * one exists instead of starting a new request.
 */
package com.telvivio.aoelailiao.core.local.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.callback.IMyLocationChangedListener;
import com.telvivio.swapshop.library.log.Log;

public class LocationManager {
	/**
	 * Keeps the context from the first getInstance call. Contexts passed later are ignored.
	 */
	private static LocationManager instance;
	private Context context;

	private LocationManager(Context context){
		this.context = context;
	}
	public static LocationManager getInstance(Context context){
		if(instance == null){
			instance = new LocationManager(context);
		}
		return instance;
	}
	//声明AMapLocationClient类对象
	private AMapLocationClient locationClient = null;
	//声明AMapLocationClientOption对象
	public AMapLocationClientOption mLocationOption = null;

	/**
	 * High-accuracy mode, applied each time options are rebuilt.
	 */
	private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
	private  double latitude;
	private  double longitude;
	private AMapLocation lastLocation;
	private IMyLocationChangedListener locationChangedListener;

	/**
	 * Creates the client only once, from the application context, and attaches the listener that
	 * stores and forwards fixes.
	 */
	public void initLocationClient(Context paramContext) {
		if (this.locationClient == null) {
			this.locationClient = new AMapLocationClient(paramContext
					.getApplicationContext());
			this.locationClient.setLocationListener(new MyLocationListener());
		}
	}
	/**
	 * applyLocationOption creates the client when the stored context is set, so explicit init is
	 * not required. Any exception here, including one from a missing client, is caught and
	 * ignored.
	 */
	public void startLocation(){
		try{
			applyLocationOption();
			locationClient.startLocation();
			Notification notification = buildForegroundNotification();
			// Background location is tied to notification id 2001 and the notification built
			// below.
			locationClient.enableBackgroundLocation(2001, notification);
		}catch (Exception e){

		}
	}

	/**
	 * Rebuilds the options, which also creates the client if needed, before stopping and turning
	 * background location off. Unlike startLocation, nothing here is caught.
	 */
	public void stopLocation(){
		applyLocationOption();
		locationClient.stopLocation();
		locationClient.disableBackgroundLocation(true);
	}
	//重新设置定位参数
	private void applyLocationOption() {
		//更新定位参数
		if(context != null){
			initLocationClient(context);
			// A fresh options object is built on every start and stop, replacing the public field.
			mLocationOption = new AMapLocationClientOption();
			//定位模式
			mLocationOption.setLocationMode(locationMode);
			//定位间隔，单位是毫秒
			mLocationOption.setInterval(1000);
			//设置定位参数
			if(locationClient!= null){
				locationClient.setLocationOption(mLocationOption);
			}
		}

	}

	public double getLatitude(){
		return latitude;
	}
	public double getLongitude(){
		return longitude;
	}
	/**
	 * Replaces any earlier listener and always starts a new request. A cached fix is also
	 * delivered at once, so the listener can be called twice: first with the old fix, then with
	 * the new one.
	 */
	public void setMyLocationChangedListener(IMyLocationChangedListener listener){
		locationChangedListener = listener;
		if(locationChangedListener != null){
			startLocation();
			if(lastLocation != null){
				listener.onMyLocationChanged(lastLocation);
			}
		}
	}
	/**
	 * Prefers the cached fix and starts locating only when there is none, so a stale position is
	 * reused rather than refreshed.
	 */
	public void setNearByMyLocationChangedListener(IMyLocationChangedListener listener){
		locationChangedListener = listener;
		if(locationChangedListener != null) {
			if (lastLocation != null) {
				listener.onMyLocationChanged(lastLocation);
			}else{
				startLocation();
			}
		}
	}

	/**
	 * 定位监听
	 */
	public class MyLocationListener implements AMapLocationListener {

		@Override
		public void onLocationChanged(AMapLocation location) {
			// A fix is dropped only when both coordinates are zero. For example, latitude 0 with
			// longitude 116.4 is accepted.
			if (null != location && (location.getLatitude() != 0 || location.getLongitude() != 0)) {
				StringBuffer sb = new StringBuffer(256);
				sb.append("time : ");
				sb.append(location.getTime());
				sb.append("\nerror code : ");
				sb.append(location.getLocationType());
				sb.append("\nlatitude : ");
				sb.append(location.getLatitude());
				sb.append("\nlontitude : ");
				sb.append(location.getLongitude());
				sb.append("\ncitycode : ");
				sb.append(location.getCityCode());
				sb.append("\ncity : ");
				sb.append(location.getCity());
				sb.append("\n" + location.getProvince());
				sb.append("\n" + location.getDistrict());
				// The coordinate getters are updated before the listener runs. lastLocation is set
				// only after it returns.
				latitude =location.getLatitude();
				longitude = location.getLongitude();
				if(locationChangedListener != null){
					locationChangedListener.onMyLocationChanged(location);
				}
				lastLocation = location;
				Log.i(sb.toString());
				// Stops after the first valid fix, which also disables background location.
				stopLocation();
			}

		}
	}

	private static final String CHANNEL_NAME = "BackgroundLocation";
	private android.app.NotificationManager notificationManager = null;
	/**
	 * Per-instance flag, so the notification channel is created at most once per process.
	 */
	boolean channelCreated = false;

	private Notification buildForegroundNotification() {

		Notification.Builder builder = null;
		Notification notification = null;
		// API 26 and later require a channel, so one is created with the package name as its id
		// before building.
		if(android.os.Build.VERSION.SDK_INT >= 26) {
			//Android O 及以上需要先创建通知渠道
			if (null == notificationManager) {
				notificationManager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			}
			String channelId = context.getPackageName();
			if(!channelCreated) {
				NotificationChannel notificationChannel = new NotificationChannel(channelId, CHANNEL_NAME, android.app.NotificationManager.IMPORTANCE_DEFAULT);
				notificationChannel.enableLights(true);
				notificationChannel.setLightColor(Color.BLUE);
				notificationChannel.setShowBadge(true);
				notificationManager.createNotificationChannel(notificationChannel);
				channelCreated = true;
			}
			builder = new Notification.Builder(context.getApplicationContext(), channelId);
		} else {
			builder = new Notification.Builder(context.getApplicationContext());
		}
		builder.setSmallIcon(R.drawable.activity_icon)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText("正在后台运行")
				.setWhen(System.currentTimeMillis());

		// build() on API 16 and later, and the older getNotification() below that.
		if (android.os.Build.VERSION.SDK_INT >= 16) {
			notification = builder.build();
		} else {
			notification = builder.getNotification();
		}
		return notification;
	}


}
