// Stand-in for com.yarolegovich:lovely-dialog (not served here): a dialog whose body is an app layout, with
// click listeners on views of that layout (they do not close the dialog themselves).
package com.yarolegovich.lovelydialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class LovelyCustomDialog extends AbsLovelyDialog<LovelyCustomDialog> {

    private final FrameLayout container;

    public LovelyCustomDialog(Context context) {
        super(context);
        container = new FrameLayout(context);
        addBody(container);
    }

    public LovelyCustomDialog setView(int layoutRes) {
        container.removeAllViews();
        LayoutInflater.from(context).inflate(layoutRes, container, true);
        return this;
    }

    public LovelyCustomDialog setListener(int viewId, View.OnClickListener listener) {
        container.findViewById(viewId).setOnClickListener(listener);
        return this;
    }
}
