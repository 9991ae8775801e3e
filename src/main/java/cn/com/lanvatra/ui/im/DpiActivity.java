/*
 * Shows the default display's height, width, density and densityDpi in a text view and also prints
 * them to standard output; the values are read again each time the screen resumes.
 */
package cn.com.lanvatra.ui.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;

public class DpiActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_width;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dpi,true);
		setTitle("屏幕密度比");
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// getMetrics fills dm with density and densityDpi; height and width come straight from the
		// Display object.
		DisplayMetrics dm = new DisplayMetrics();
		 Display display = getWindowManager().getDefaultDisplay();
		display.getMetrics(dm);

		System.out.println("display:高："+display.getHeight()+"宽："+display.getWidth()+"屏幕密度比："+dm.density+"dpi:"+dm.densityDpi);
		tv_width.setText("display:高："+display.getHeight()+"\n宽："+display.getWidth()+"\n屏幕密度比："+dm.density+"\ndpi:"+dm.densityDpi);
	}

	private void initView() {
		tv_width = (TextView) findViewById(R.id.tv_width);
	}


	/**
	 * Starts the screen with no extras; nothing else is needed to run it.
	 */
	public static void startActivity(Context context) {
		Intent intent = new Intent(context, DpiActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
	}
}
