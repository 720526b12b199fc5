/*
 * Input filter that accepts each edit only while the current text of the third managed field
 * weighs at most 16 by getStringWeight.
 */
package com.dravonor.melviren;

import android.text.InputFilter;
import android.text.Spanned;

class ByteLimitFilter implements InputFilter {
	    
	    final TextInputManager owner;
	    
	    ByteLimitFilter(TextInputManager owner){
	        super();
	        this.owner=owner;
	    }
	    
	    @Override
	    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
	        // The weight comes from the field's text before this edit. An unrecognised character
	        // makes it -1, which also passes the check.
	        int inputStringByteLength=TextInputManager.getStringWeight(owner.fields[2].getText().toString());
	        if (inputStringByteLength<=16) {
	            return null;//null accepts the input as is.
	        }
	        return "";//Nothing, so source string is rejected.
	    }
}
