/*
 * Static helpers shared by the activities: turning 0 to 15 into Chinese numerals, starting an
 * activity with an optional enter animation, and showing a toast built from the xtoast layout.
 */
package com.welbelix.game.eliminatetosee;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public final class AppUtils {
	private final static NumberName[] NUMBER_NAMES = new NumberName[] {
		new NumberName(0, "零"), new NumberName(1, "一"), new NumberName(2, "两"),
		new NumberName(3, "三"), new NumberName(4, "四"), new NumberName(5, "五"),
		new NumberName(6, "六"), new NumberName(7, "七"), new NumberName(8, "八"),
		new NumberName(9, "九"), new NumberName(10, "十"),new NumberName(11, "十一"),
		new NumberName(12, "十二"),new NumberName(13, "十三"),new NumberName(14, "十四"),
		new NumberName(15, "十五"),
	};
	
	public static String numberToChinese(int number) {
		String name = "";
		// Linear search of the table, so any number outside 0 to 15 returns the empty string.
		for (NumberName nn : NUMBER_NAMES)
			if (nn.value == number) {
				name = nn.name;
				break;
			}
		return name;
	}

	public static void startActivityWithAnim(Context fromActivity, Class clazz,
			int anim) {
		Intent toActivity = new Intent(fromActivity, clazz);
		fromActivity.startActivity(toActivity);
		// Passing -1 keeps the default transition; any other value needs fromActivity to be an
		// Activity for the cast.
		if (anim != -1)
			((Activity) fromActivity).overridePendingTransition(anim, 0);
	}
	
	public static void showToast(Context context, String text) {
		LayoutInflater inflater = ((Activity)context).getLayoutInflater();
		// The view comes from the activity's inflater with no parent, while the Toast itself is
		// built on the application context.
		View layout = inflater.inflate(R.layout.xtoast,
				null);
		final Toast toast = new Toast(context.getApplicationContext());
		toast.setView(layout);
		TextView txt = (TextView) layout.findViewById(R.id.TextViewInfo);
		txt.setText(text);
		toast.show();
	}
}
