// Stand-in for mukeshsolanki's OtpView (com.mukesh, not served here): the one-time-code field is a plain
// EditText; the app reads and watches it through the EditText API only.
package com.mukesh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class OtpView extends EditText {

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
