/*
 * Shows a full-width pager of three tutorial images with a caption and a Next/Done button that
 * track the current page. Creating the dialog writes the preference that
 * ProfileViewModel.isShowProfileTutorial reads, so the dialog is offered only once. Skip and the
 * final Next both dismiss it.
 */
package hussein.apps.talabaty.Dialog.profiles;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import hussein.apps.talabaty.Adapter.ViewPagerAdapter;
import hussein.apps.talabaty.Model.SharedPreferencesSingleton;
import hussein.apps.talabaty.R;

import java.util.Arrays;
import java.util.List;

/**
 * First-run pager that introduces family profiles; each page is an image with its caption below.
 */
public class ProfilesTutorialDialog extends DialogFragment {

    /**
     * The page order also sets the caption order: page i shows entry i of
     * profile_tutorial_captions, so that array needs at least as many entries as this list.
     */
    private final List<Integer> pages = Arrays.asList(R.drawable.profile_tutorial_add,
            R.drawable.profile_tutorial_switch, R.drawable.profile_tutorial_orders);
    private ViewPager viewPager;
    private TextView captionTextView;
    private TextView nextTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transparent theme without a title leaves the layout to draw the whole dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme_transparent);
        // Marked when first created, so the tutorial is not offered again even if the app is
        // closed while it shows.
        SharedPreferencesSingleton.write(ProfileViewModel.PROFILE_TUTORIAL_SHOWN, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_profiles_tutorial, container, false);
        viewPager = view.findViewById(R.id.tutorial_view_pager);
        captionTextView = view.findViewById(R.id.tutorial_caption_text_view);
        nextTextView = view.findViewById(R.id.tutorial_next_text_view);
        viewPager.setAdapter(new ViewPagerAdapter(requireContext(), pages));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // The page-change listener does not fire for the page shown first, so caption and button
        // text for page 0 are set by hand.
        showPage(0);
        view.findViewById(R.id.tutorial_skip_text_view).setOnClickListener(v -> dismiss());
        nextTextView.setOnClickListener(v -> {
            // With three pages, Next moves from 0 to 1 to 2, and on page 2 the same button
            // dismisses.
            if (viewPager.getCurrentItem() < pages.size() - 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            } else {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // The window exists by onResume, so its width is widened to the screen here and its
            // height follows the content.
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private void showPage(int position) {
        captionTextView.setText(getResources().getStringArray(R.array.profile_tutorial_captions)[position]);
        // The last page, index 2 of 3, labels the button Done; every earlier page shows Next.
        nextTextView.setText(position == pages.size() - 1 ? R.string.tutorial_done : R.string.tutorial_next);
    }
}
