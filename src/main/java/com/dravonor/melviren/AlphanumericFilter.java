/*
 * Input filter that rejects a typed or pasted chunk unless every character in it is an ASCII
 * letter or digit, a Hangul syllable or a Hangul compatibility jamo.
 */
package com.dravonor.melviren;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class AlphanumericFilter implements InputFilter {
	    final TextInputManager owner;

	    AlphanumericFilter(TextInputManager owner){
	        super();
	        this.owner=owner;
	    }
    
	    @Override
	    public CharSequence filter(CharSequence source, int start, int end,  Spanned dest, int dstart, int dend) {
	        Pattern ps = Pattern.compile("^[a-zA-Z0-9가-힣ㄱ-ㅣ]*$");//이런 정규식을 쓰면 한글도 통과됨.
	        Matcher ms = ps.matcher(source);
	        // Returning an empty string drops the whole chunk, while null keeps it. An empty
	        // source, as in a deletion, matches `*` and passes.
	        if (!ms.matches()) {
	            return "";
	        }else{   
	            return null;
	        }
	    }
	}
