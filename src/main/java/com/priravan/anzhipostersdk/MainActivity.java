/*
 * Sample host activity that inflates its layout, finds the AdViewLayout, gives it app credentials
 * and registers itself for display and click callbacks, which it leaves empty.
 */
package com.priravan.anzhipostersdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.priravan.anzhipostersdk.inter.AdViewInterface;
import com.welbelix.game.eliminatetosee.R;

public class MainActivity extends Activity implements AdViewInterface ,View.OnClickListener{
	private AdViewLayout adLayout;

	/**
	 * requestWindowFeature must come before setContentView, and findViewById only finds the view
	 * once the layout is set, so these steps cannot be reordered.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/*--------☆步骤一：首先设置没有标题 ☆--------*/
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		/*--------☆步骤二：加载自己App页面☆--------*/
		setContentView(R.layout.layout_fail);
		/*--------☆步骤三：获取添加海报墙的控件☆--------*/
		adLayout = (AdViewLayout)findViewById(R.id.adLayout);
		/*--------☆步骤四：设置开发者账号密钥☆--------*/
		adLayout.setAdViewConfig("YOUR_APP_KEY", "YOUR_APP_SECRET");
		// 接口回调（什么时间广告刷新，什么时间广告被点击等信息返回到此）
		adLayout.setAdViewInterface(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Called by AdSwitchHandler each time a new ad is shown.
	 */
	@Override
	public void onDisplayAd() {

	}

	@Override
	public void onClickAd() {
	}

	@Override
	public void onClick(View v) {

	}
}
