/*
 * Main-thread handler that applies native-side commands to the managed text fields. Each message
 * carries InputTextParams in obj, naming a field index from 0 to 6, and what selects the command.
 * Command 0 hides the field and keyboard, 1 places and shows it with the keyboard, 2 replaces its
 * text, and 3 sets its hint.
 */
package com.dravonor.melviren;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.dravonor.meetmydragons.MainActivity;
import com.dravonor.ndk.InputTextParams;

class InputMessageHandler extends Handler {
	final TextInputManager owner;
	
	InputMessageHandler(TextInputManager owner){
		super();
		this.owner = owner;		
	}
	
	@Override
	public void handleMessage(Message msg){
		
		InputTextParams params = (InputTextParams)msg.obj;
		Log.v(TextInputManager.tag, "MainHandler.handlerMessage: index=#"+params.inputId+", command="+msg.what);
		// Out-of-range indices are logged and dropped, so they never index past the seven-element
		// fields array.
		if ((params.inputId < 0) || (params.inputId >= 7)) {
			Log.i(TextInputManager.tag, "Index Overflow:" + params.inputId);
		}
		else{
			switch (msg.what) {
			case 0:
				EditText activeEdit0 = owner.fields[params.inputId];
				activeEdit0.setVisibility(View.GONE);
				TextInputManager.hideKeyboard(owner.activity, activeEdit0);
				break;

			case 1:
				EditText activeEdit1 = owner.fields[params.inputId];
				// The field is placed with left and top margins inside the FrameLayout. With posX
				// 50 and posY 200, its top-left corner sits 50 px from the left edge and 200 px
				// from the top, sized width by height.
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(params.width, params.height);
				lp.setMargins(params.posX, params.posY, 0, 0);
				lp.gravity = Gravity.TOP;
				activeEdit1.setLayoutParams(lp);
				activeEdit1.setVisibility(View.VISIBLE);
				activeEdit1.requestFocus();	
				activeEdit1.setTypeface(MainActivity.instance.getTypeface());
				
				TextInputManager.showKeyboard(owner.activity, activeEdit1);
				Log.v(TextInputManager.tag, "CommandMessage SHOW!! ("
						+ params.inputId + ")");

				break;

			case 2:
				owner.fields[params.inputId].setText(params.text);
				// Moves the cursor to the end of the new text.
				owner.fields[params.inputId].setSelection(owner.fields[params.inputId].getText().length());
				Log.v(TextInputManager.tag, "MainHandler.handlerMessage: index=#"
						+ params.inputId + ", command=" + msg.what +",TEXT="+params.text);
				break;

			case 3:
				owner.fields[params.inputId].setHint(params.text);
				break;
			default:
				Log.i(TextInputManager.tag, "Undefined command message:" + msg.what);

			}
		}	
		
	}
}
