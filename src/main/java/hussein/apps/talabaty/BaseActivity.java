/*
 * Every subclass gets its context through LocaleManager.onAttach before anything else is attached.
 * attachKeyboardListeners adds one global-layout listener to the content view, which turns layout
 * changes into onShowKeyboard and onHideKeyboard calls, and onDestroy removes it.
 */
package hussein.apps.talabaty;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;

import hussein.apps.talabaty.Utils.LocaleManager;

/**
 * Base of the activities outside the home shell: applies the app language and tells a subclass
 * when the soft keyboard opens or closes.
 */
public class BaseActivity extends AppCompatActivity {

    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

    /**
     * Holds the last reported state. It starts false, so a first layout with no keyboard reports
     * nothing.
     */
    private boolean keyboardShown = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.onAttach(newBase));
    }

    /**
     * The keyboard counts as shown when it covers more than 15% of the window, which tells it
     * from the navigation and status bars. Each change is reported once.
     */
    protected void attachKeyboardListeners() {
        // A second call returns here, so a subclass never gets each change twice.
        if (keyboardLayoutListener != null) {
            return;
        }
        View root = findViewById(android.R.id.content);
        keyboardLayoutListener = () -> {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int windowHeight = root.getRootView().getHeight();
            // Example: a 2000 px window whose visible bottom is at 1200 gives 800 px, above the
            // 300 px limit, so the keyboard counts as shown; a bottom at 1900 gives 100 px, so it
            // counts as hidden.
            int keyboardHeight = windowHeight - visible.bottom;
            boolean shown = keyboardHeight > windowHeight * 0.15;
            if (shown != keyboardShown) {
                keyboardShown = shown;
                if (shown) {
                    onShowKeyboard(keyboardHeight);
                } else {
                    onHideKeyboard();
                }
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }

    /**
     * Hooks for subclasses; both do nothing by default.
     */
    protected void onShowKeyboard(int keyboardHeight) {
    }

    protected void onHideKeyboard() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (keyboardLayoutListener != null) {
            findViewById(android.R.id.content).getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        }
    }
}
