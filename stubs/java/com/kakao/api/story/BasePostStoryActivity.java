package com.kakao.api.story;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.kakao.api.Kakao;

/**
 * Stand-in for the Kakao SDK's story posting screen: a text field, a permission check box and a
 * post button that calls postStory(). Subclasses set kakao before onCreate and post themselves.
 */
public class BasePostStoryActivity extends Activity {
	protected Kakao kakao;
	protected EditText etContent;
	protected CheckBox cbPermission;
	protected String mediaPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mediaPath = getIntent().getStringExtra(Kakao.EXTRA_MEDIA_PATH);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		etContent = new EditText(this);
		cbPermission = new CheckBox(this);
		cbPermission.setText("Share with the developers");
		Button post = new Button(this);
		post.setText("Post");
		post.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				postStory();
			}
		});
		layout.addView(etContent);
		layout.addView(cbPermission);
		layout.addView(post);
		setContentView(layout);
	}

	protected void postStory() {
		kakao.postStory(Kakao.getStoryHandler(), etContent.getText().toString(), mediaPath, cbPermission.isChecked(), null);
		finish();
	}
}
