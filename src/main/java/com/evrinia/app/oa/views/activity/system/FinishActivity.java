/*
 * doFinish raises the static isFinish flag and starts this activity with FLAG_ACTIVITY_CLEAR_TOP.
 * onCreate then clears the flag, finishes and calls System.exit(0), or opens MainActivity when the
 * flag is down.
 */
package com.evrinia.app.oa.views.activity.system;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class FinishActivity extends Activity {

	public static boolean isFinish = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isFinish){
			isFinish = false;
			finish();
			System.exit(0);
		} else {
			MainActivity.open(this);
		}

	}


	public static void doFinish(Context context){
		Intent intent = new Intent(context, FinishActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		isFinish = true;
		context.startActivity(intent);
	}
}
