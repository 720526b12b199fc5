/*
 * Key listener shared by the seven managed text fields. When Enter is pressed down in a field, it
 * sends that field's index and current text to native code.
 */
package com.dravonor.melviren;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.dravonor.meetmydragons.JNILib;

class InputKeyListener implements View.OnKeyListener {
	
	final TextInputManager owner;
	
	InputKeyListener(TextInputManager owner){
		super();
		this.owner=owner;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
	    // Fields carry ids 1000 to 1006, so id 1003 gives index 3. Returning false lets the field
	    // still handle the key itself.
	    int index = v.getId()-1000;
	    Log.v(TextInputManager.tag,"ID:"+v.getId() +" onKey : action="+event.getAction()+", keyCode="+keyCode);
	    if ((index>=0)&&(index<7)&&(event.getAction()==KeyEvent.ACTION_DOWN)){
	         if (keyCode==KeyEvent.KEYCODE_ENTER)
	              JNILib.nativeSetInputCompleted(index, owner.fields[index].getText().toString());
	    }    
	    return false;
	}
}
