package com.qihoo.gamecenter.sdk.support;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.activity.ModuleControl;

/**
 * The host's support module (function code 1025): the SupportView of the thread given by the
 * extra "thread_id".
 */
public final class SupportModule extends ModuleControl {
	SupportView view;

	public SupportModule(ContainerActivity activity, Intent intent) {
		super(activity, intent);
	}

	@Override
	public void onCreate(Bundle bundle) {
		view = new SupportView(activity, intent);
		view.setHandler(new Handler(Looper.getMainLooper()));
		activity.setContentView(view);
		Post thread = new Post();
		thread.id = intent.getIntExtra("thread_id", 0);
		view.bindPost(thread);
	}
}
