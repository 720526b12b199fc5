/*
 * Owns seven overlay EditText fields and the helpers around them for the native game. createFields
 * builds the fields, gives each an id of 1000 plus its index, a shared key listener and per-field
 * input types and limits, and adds them hidden to the activity. The handler from getHandler then
 * shows, hides and fills them, and getText2 reads them back. createFields must run before any
 * message, key event, filter call or getText2 call, since fields is null until then.
 */
package com.dravonor.melviren;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.dravonor.meetmydragons.MainActivity;

public class TextInputManager {


    static final String tag = MainActivity.TAG;

    
    /**
     * Indexed 0 to 6; native code names a field by this same index.
     */
    EditText[] fields = null;
    /**
     * Both filters read fields through this manager, so they may only run after createFields.
     */
    public InputFilter alphanumericFilter = new AlphanumericFilter(this);
    public InputFilter lengthFilter = new ByteLimitFilter(this);
    private View.OnKeyListener keyListener = new InputKeyListener(this);
    private Handler handler = new InputMessageHandler(this);
    Activity activity = null;
    
    
    public TextInputManager(Activity act){
    	activity = act;
    }
      
    /**
     * Any character outside these ranges weighs -1, including a space, punctuation and accented
     * letters.
     */
    public static int getCharWeight(char x) {
        // 완성 음절이면 2 리턴
        if ((x >= 0xAC00) && (x <= 0xD7A3))
            return 2;
        
        // 16진수 3131~3163 => 자모이면 2 리턴
        if ((x >= 0x3131) && (x <= 0x3163))
            return 2;
    
        // 숫자, 영문이면 1 리턴 
        if ((x >= 0x30) && (x <= 0x39))
            return 1;
   
        if ((x >= 0x41) && (x <= 0x5A))
            return 1;
        
        if ((x >= 0x61) && (x <= 0x7A))
            return 1;
   
        // 그외엔 -1 리턴 
        return -1;
    }
        

    /**
     * Sums character weights, so "ab가" weighs 1+1+2 = 4. The first unrecognised character makes
     * the result -1 however long the string is, and an empty string weighs 0.
     */
    public static int getStringWeight(String x) {
        int total=0;
        char[] tokens = x.toCharArray();
    
        for (char token: tokens){
            int tokenWeight = getCharWeight(token);
            if (tokenWeight<0){
                //An unrecognized char skip all!
                total=-1;
                break;
            }
            total += tokenWeight;
        }
    
        return total;
    }

    public static void showKeyboard(Context context, View view){
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED); 
    }
    
    public static void hideKeyboard(Context context, View view){
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);   
    }
    
    /**
     * Out-of-range indices return an empty string instead of throwing.
     */
    public String getText2(int index){
        if ((index<0)||(index>=7))
            return "";
        return fields[index].getText().toString();
    }
    
    public void createFields(){
    	fields = new EditText[7];
    	
        for (int i = 0; i < 7; i++) {
            fields[i] = new EditText(activity);  
            fields[i].setId(1000+i);
            fields[i].setSingleLine();
            fields[i].setVisibility(View.GONE);
            // IME_FLAG_NO_EXTRACT_UI stops a landscape keyboard from covering the game with a
            // full-screen edit box.
            fields[i].setImeOptions(EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            fields[i].setBackgroundColor(Color.TRANSPARENT);
            fields[i].setOnKeyListener(keyListener);
            fields[i].setPadding(0, 0, 0, 0);
            fields[i].setEllipsize(TextUtils.TruncateAt.END);
            fields[i].setTypeface(MainActivity.instance.getTypeface());
        }
        // Field roles by index: 0, 2 and 3 use the email keyboard, 1 is masked as a password, 4
        // and 6 are plain text with their own colours and length limits, and 5 keeps only the
        // shared settings.
        fields[0].setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS|InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        fields[1].setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        fields[2].setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS|InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        fields[3].setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS|InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        fields[4].setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        fields[4].setTextColor(Color.WHITE);
        
        fields[3].setHintTextColor(Color.rgb(179, 179, 179));
        fields[4].setHintTextColor(Color.rgb(179, 179, 179));

        fields[6].setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        fields[6].setTextColor(Color.BLACK);
        fields[6].setHintTextColor(Color.rgb(179, 179, 179));
        
        fields[1].setTransformationMethod(new PasswordTransformationMethod());
        
        // setFilters replaces the filter list, so field 4 accepts up to 40 characters and field 6
        // up to 30.
        fields[4].setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
        fields[6].setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        
        for (int i = 0; i < 7; i++) {
            // Fields start at 0x0 and hidden. The handler's show command sets the real size and
            // margins before making one visible.
            activity.addContentView(fields[i], new FrameLayout.LayoutParams(0, 0));
        }
    }
    
    public Handler getHandler(){
    	return handler;
    }
}
