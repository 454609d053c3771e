/*
 * Tests AmountWheelView on its own under a plain Application, with Robolectric building the
 * showSelectAmount attribute. The two tests cover which amount is preselected, how the selection
 * follows setCurrentItem, and whether the "select amount" label is shown.
 */
package com.galdalor.payment.common.view.amountview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import com.galdalor.payment.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AmountWheelViewTest {

    /**
     * The boolean goes in as the attribute's string value, "true" or "false".
     */
    private AmountWheelView wheel(boolean showSelectAmount) {
        return new AmountWheelView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.showSelectAmount, String.valueOf(showSelectAmount)).build());
    }

    @Test
    public void offeredAmountsPreselectThreeHundredAndFollowTheWheel() {
        AmountWheelView view = wheel(true);
        // 300 sits at index 1 of the list, so it is preselected; setCurrentItem(2) then moves the
        // selection to "500".
        view.submitList(List.of(100, 300, 500));
        assertEquals("300", view.getSelectedAmount());
        view.setCurrentItem(2);
        assertEquals("500", view.getSelectedAmount());
        assertEquals(View.VISIBLE, view.findViewById(R.id.selectAmountTextView).getVisibility());
        // a new list has its 300 where the wheel already stands
        view.setCurrentItem(1);
        view.submitList(List.of(200, 300, 400));
        assertEquals("300", view.getSelectedAmount());
    }

    @Test
    public void withoutThreeHundredTheFirstAmountIsPickedAndTheLabelCanBeHidden() {
        AmountWheelView view = wheel(false);
        // With no 300 in the list, index 0 is selected, giving "50"; showSelectAmount false hides
        // the label with GONE.
        view.submitList(List.of(50, 150));
        assertEquals("50", view.getSelectedAmount());
        assertEquals(View.GONE, view.findViewById(R.id.selectAmountTextView).getVisibility());
    }
}
