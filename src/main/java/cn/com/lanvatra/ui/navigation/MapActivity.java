/*
 * Shows a 2D AMap map with the user's own position and, unless opened for the user's own location,
 * a target point whose coordinates arrive as strings in the launch intent. The activity is the
 * map's location source: the map hands its listener to activate, which starts a high-accuracy
 * location client reporting to onLocationChanged, and deactivate, also called from onPause, stops
 * that client. The first good fix adds avatar markers drawn from an inflated layout and places the
 * camera. Buttons zoom, close, toggle a navigation dialog for the target, or in own-location mode
 * send the latest fix through the chat sample and close.
 */
package cn.com.lanvatra.ui.navigation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.im.sample.ChattingOperationCustomSample;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.util.ImageLoaderUtil;
import cn.com.lanvatra.util.SensorEventHelper;
import cn.com.lanvatra.widget.customdialog.NavigationDialog;
import cn.com.lanvatra.widget.roundedimageview.RoundedImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.Circle;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

public class MapActivity extends  BaseActivity implements View.OnClickListener, LocationSource, AMapLocationListener {

    private AMap aMap;
    private ImageView iv_navigation,iv_enlarge,iv_narrow;
    private RelativeLayout rl_titleback;
    private ImageView iv_title_back;
    private TextView tv_title_txt;
    private MapView mapview;
    private Circle mCircle;
    private Marker myLocMarker;
    private Marker targetLocMarker;
    /**
     * Listener the map gives to activate. It is null outside activate and deactivate, and
     * onLocationChanged ignores fixes while it is null.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private SensorEventHelper mSensorHelper;
    /**
     * Target coordinates as strings from the intent, parsed with Double.valueOf at the first fix
     * when ismySelf is false.
     */
    private String targetLat,targetLon;
    /**
     * Latest successful fix and its address, which the send-location action passes on.
     */
    private Double myLat,myLon;
    private String myAddress;
    /**
     * True when picking the user's own location to send: hides navigation, shows the send bar,
     * centres on the user and adds no target marker.
     */
    private boolean ismySelf;
    private String myImage,tagetImage;
    private RelativeLayout rl_sendgeo;
    private TextView tv_sendgeo;
    private NavigationDialog navigationDialog;

    /**
     * Set by the first successful fix; onPause clears it again.
     */
    private boolean mFirstFix = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map, false);
        initView();
        navigationDialog=new NavigationDialog(this);
        targetLat=getIntent().getStringExtra("targetLat");
        targetLon=getIntent().getStringExtra("targetLon");
        tagetImage=getIntent().getStringExtra("targetImage");
        ismySelf=getIntent().getBooleanExtra("ismyself",false);
        myImage=getIntent().getStringExtra("myImage");
        mapview = (MapView) findViewById(R.id.mapview);
        // The MapView gets its saved state here, before init calls getMap on it.
        mapview.onCreate(savedInstanceState);// 此方法必须重写
        tv_title_txt.setText("位置");
        init();
    }


	private void init() {
		if (aMap == null) {
			aMap = mapview.getMap();
			setUpMap();
		}
		mSensorHelper = new SensorEventHelper(this);
		if (mSensorHelper != null) {
			mSensorHelper.registerSensorListener();
		}
	}

	/**
	 * 设置一些amap的属性
	 */
	private void setUpMap() {
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		aMap.getUiSettings().setZoomControlsEnabled(true);
	}


    /**
     * Reapplies the mode's button visibility and resumes the map. onPause drops the sensor helper,
     * so it is rebuilt here when missing before registering.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setData();
        mapview.onResume();
        if (mSensorHelper == null) {
            mSensorHelper = new SensorEventHelper(this);
        }
        mSensorHelper.registerSensorListener();
    }
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapview.onDestroy();
	}
	
	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapview.onPause();
		if (mSensorHelper != null) {
			mSensorHelper.unRegisterSensorListener();
			mSensorHelper.setCurrentMarker(null);
			mSensorHelper = null;
		}

        // Stops and destroys the location client while the activity is not visible.
        deactivate();
		mFirstFix = false;
	}
    /**
     * Own-location mode shows only the send bar, and target mode shows only the navigation button.
     */
    private void setData()
    {
        if(!ismySelf)
        {
            iv_navigation.setVisibility(View.VISIBLE);
            rl_sendgeo.setVisibility(View.GONE);

        } else {
            iv_navigation.setVisibility(View.GONE);
            rl_sendgeo.setVisibility(View.VISIBLE);
        }
    }
    private void initView()
    {
        iv_navigation=(ImageView)findViewById(R.id.iv_navigation);
        iv_navigation.setOnClickListener(this);
        iv_enlarge=(ImageView)findViewById(R.id.iv_enlarge);
        iv_enlarge.setOnClickListener(this);
        iv_narrow=(ImageView)findViewById(R.id.iv_narrow);
        iv_narrow.setOnClickListener(this);
        rl_titleback=(RelativeLayout) findViewById(R.id.rl_titleback);
        iv_title_back=(ImageView) findViewById(R.id.iv_title_back);
        tv_title_txt=(TextView) findViewById(R.id.tv_title_txt);
        iv_title_back.setOnClickListener(this);
        rl_titleback.setOnClickListener(this);
        rl_sendgeo=(RelativeLayout)findViewById(R.id.rl_sendgeo);
        tv_sendgeo=(TextView)findViewById(R.id.tv_sendgeo);
        rl_sendgeo.setOnClickListener(this);
        tv_sendgeo.setOnClickListener(this);

    }
    /**
     * Launches the map with target coordinates as strings, both avatar URLs and the mode flag.
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start it.
     */
    public static void startActivity(Context context,String targetLat,String targetLon,String targetImage,boolean ismyself,String myImage)
    {
        Intent intent = new Intent(context, MapActivity.class);
        intent.putExtra("targetLat",targetLat);
        intent.putExtra("targetLon",targetLon);
        intent.putExtra("targetImage",targetImage);
        intent.putExtra("ismyself",ismyself);
        intent.putExtra("myImage",myImage);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The MapView state is stored in the same bundle that onCreate later hands back to
		// mapview.onCreate.
		mapview.onSaveInstanceState(outState);
	}

    @Override
    public void onClick(View v) {
        // Views are matched by id. The target is set on the dialog each time, and a tap while the
        // dialog is showing closes it instead.
        if(v.getId()==iv_navigation.getId())
        {
            navigationDialog.setLatLng(targetLat,targetLon);
            if(!navigationDialog.isShowing())
            {
                navigationDialog.show();
            }
            else {
                navigationDialog.dismiss();
            }

        }
        else if(v.getId()==iv_enlarge.getId()||v.getId()==iv_narrow.getId())
        {
            // Changes zoom by one level per tap without animation: at zoom 16, enlarge moves to 17
            // and narrow moves to 15.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(aMap.getCameraPosition().zoom+(v.getId()==iv_enlarge.getId()?1:-1)));
        }
        else if(v.getId()==iv_title_back.getId()||v.getId()==rl_titleback.getId())
        {
            finish();
        } else if(v.getId()==rl_sendgeo.getId()||v.getId()==tv_sendgeo.getId())
        {
            // Passes the latest fix and address to the chat sample's sendGeo, then closes the map.
            ChattingOperationCustomSample sample=new ChattingOperationCustomSample(null);
            sample.sendGeo(myLat,myLon,myAddress);
            finish();
        }
    }
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            System.out.print("定位:"+amapLocation.getErrorCode()+","+amapLocation.getErrorInfo());
        }
        // Fixes are only handled while the map holds an active listener, that is between activate
        // and deactivate.
        if (mListener != null && amapLocation != null) {
            System.out.print("定位:"+amapLocation.getErrorCode()+","+amapLocation.getErrorInfo());
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                LatLng location = new LatLng(amapLocation.getLatitude(),amapLocation.getLongitude());
                myLat=amapLocation.getLatitude();
                myLon=amapLocation.getLongitude();
                myAddress=amapLocation.getAddress();

                // Only the first fix after start or pause adds the own marker and moves the
                // camera, at zoom 18, tilt 30 and bearing 0. It centres on the target, and marks
                // it, or on the user when ismySelf. Each later fix moves the own marker.
                if (!mFirstFix) {
                    mFirstFix = true;
                    if(!TextUtils.isEmpty(myImage))
                    {
                        addMarker(location,myImage,true);
                    } else {
                        addMarker(location,"drawable://" + R.mipmap.icon_default_head,true);
                    }

                    LatLngBounds.Builder boundsBuilder =new LatLngBounds.Builder();
                    boundsBuilder.include(myLocMarker.getPosition());
                    CameraUpdate mCameraUpdate;
                    if(!ismySelf)
                    {
                        // The target strings are parsed here; a value that is not a number makes
                        // Double.valueOf throw NumberFormatException.
                        mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(Double.valueOf(targetLat),Double.valueOf(targetLon)), 18, 30, 0));
                        aMap.moveCamera(mCameraUpdate);
                        CameraUpdateFactory.zoomTo(16f);
                        addMarker(new LatLng(Double.valueOf(targetLat),Double.valueOf(targetLon)),tagetImage,false);
                    } else {
                        mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(location, 18, 30, 0));
                        aMap.moveCamera(mCameraUpdate);

                        CameraUpdateFactory.zoomTo(16f);
                    }

                } else {
                    myLocMarker.setPosition(location);
                }
            } else {
                String errText = "定位失败：" + amapLocation.getErrorCode()+ ","
                        + amapLocation.getErrorInfo();
                CommonUtil.showToast(errText);
            }
        }
    }
    /**
     * Renders the marker layout to a bitmap. The image is handed to the loader for the round view,
     * and the unattached view is measured with UNSPECIFIED specs to get its wrap size. It is then
     * laid out at that size from 0,0 so it has bounds, and its drawing cache is returned.
     */
    public Bitmap convertViewToBitmap(String imageurl) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_mapmarker,null);
        RoundedImageView riv_marker=(RoundedImageView) view.findViewById(R.id.riv_marker);
        ImageLoaderUtil.display(imageurl,riv_marker);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0,0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }
    private void addMarker(LatLng latlng,String imageurl,boolean ismine) {
        Bitmap b=convertViewToBitmap(imageurl);
        BitmapDescriptor des = BitmapDescriptorFactory.fromBitmap(b);
        MarkerOptions options = new MarkerOptions();
        options.icon(des);
        //设置Marker图标的锚点
        options.anchor(0.5f,0.5f);
        //设置Marker覆盖物的位置坐标
        options.position(latlng);
        // ismine chooses which field keeps the marker; only myLocMarker is moved by later fixes.
        if(ismine) {
            myLocMarker = aMap.addMarker(options);
        }
        else {
            targetLocMarker=aMap.addMarker(options);
        }
    }
    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The client is created and started only when none exists, so a repeated activate does not
        // start a second one.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // The listener is cleared first so late fixes are ignored, and the client is nulled after
        // destroy so the next activate builds a fresh one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }
}
