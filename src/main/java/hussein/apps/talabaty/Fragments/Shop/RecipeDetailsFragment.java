/*
 * Shows a recipe taken from the fragment arguments. The title goes to the activity toolbar, the
 * media slot either plays a YouTube video or loads a picture, and the text shows as HTML or as
 * plain text. Every choice is made once in onViewCreated, and getVideoId turns the video argument
 * into a player id.
 */
package hussein.apps.talabaty.Fragments.Shop;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.squareup.picasso.Picasso;

import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.Utils;

/**
 * A banner's recipe: its video (type "video", video_id a YouTube id or link) or its picture (type
 * "image", video_id the picture's address), with the recipe text under it.
 */
public class RecipeDetailsFragment extends Fragment {

    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.youtube_player_view)
    YouTubePlayerView youTubePlayerView;
    @BindView(R.id.recipeDetailsTextView)
    TextView recipeDetailsTextView;
    @BindView(R.id.mImageView)
    ImageView mImageView;
    @BindView(R.id.mViewSwitcher)
    FrameLayout mViewSwitcher;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recipe_details, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before any bound view is touched below.
        ButterKnife.bind(this, view);
        // requireArguments throws IllegalStateException when the fragment was created without
        // arguments.
        Bundle args = requireArguments();
        String title = args.getString("title");
        String media = args.getString("video_id");
        String ingredients = args.getString("recipe_ingredients");
        Toolbar toolbar = requireActivity().findViewById(R.id.toolbar);
        if (toolbar != null && title != null)
            Utils.renameToolbarTitle(toolbar, title);

        // Any type other than "video", or a video with no id, falls through to the picture branch.
        if ("video".equals(args.getString("type")) && media != null) {
            mImageView.setVisibility(View.GONE);
            youTubePlayerView.setVisibility(View.VISIBLE);
            // Observing the view's lifecycle lets the player follow it, so the player is released
            // when the fragment's view goes away.
            getViewLifecycleOwner().getLifecycle().addObserver(youTubePlayerView);
            String videoId = getVideoId(media);
            youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
                @Override
                public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                    // cueVideo loads the video at 0 seconds without starting playback, and this
                    // listener fires only once the player is ready.
                    youTubePlayer.cueVideo(videoId, 0f);
                }
            });
        } else {
            youTubePlayerView.setVisibility(View.GONE);
            mImageView.setVisibility(View.VISIBLE);
            if (media != null && !media.isEmpty())
                Picasso.with(getActivity()).load(media).error(R.drawable.app_icon).into(mImageView);
        }
        // With no media at all, the whole media frame is hidden, in the video branch too.
        mViewSwitcher.setVisibility(media != null && !media.isEmpty() ? View.VISIBLE : View.GONE);

        // Recipe texts written as HTML keep their formatting in the web view.
        if (ingredients != null && ingredients.contains("<")) {
            recipeDetailsTextView.setVisibility(View.GONE);
            webview.setVisibility(View.VISIBLE);
            // With a null base URL the page loads as about:blank, so relative links in the text
            // cannot resolve.
            webview.loadDataWithBaseURL(null, ingredients, "text/html", "utf-8", null);
        } else {
            webview.setVisibility(View.GONE);
            recipeDetailsTextView.setVisibility(View.VISIBLE);
            recipeDetailsTextView.setText(ingredients);
        }
    }

    /**
     * Accepts a bare id as well as watch ("?v="), short (youtu.be/) and embed links.
     */
    static String getVideoId(String media) {
        if (!media.contains("/"))
            return media;
        Uri uri = Uri.parse(media);
        String id = uri.getQueryParameter("v");
        if (id != null && !id.isEmpty())
            return id;
        String last = uri.getLastPathSegment();
        return last != null ? last : media;
    }
}
