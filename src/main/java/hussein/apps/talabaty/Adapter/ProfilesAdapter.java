/*
 * Lists user profiles as rows with a round photo, a first name, an optional edit link and a
 * highlight on the selected profile. submitProfilesList replaces the whole list and sets whether
 * every row shows the edit link. addProfile, updateProfile and deleteProfile then change single
 * entries by id and notify only the affected position. Taps on the photo or name report a
 * selection, and taps on the edit link report an edit, both through a listener kept in a static
 * field shared by all instances.
 */
package hussein.apps.talabaty.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import hussein.apps.talabaty.Model.profile.ProfileItem;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.CircleTransform;

import java.util.ArrayList;
import java.util.List;

public class ProfilesAdapter extends RecyclerView.Adapter<ProfilesAdapter.ViewHolder> {

    /**
     * Starts empty, so there are no rows before the first submit. After a submit it is the
     * caller's list, which add and delete then change in place.
     */
    private List<ProfileItem> profiles = new ArrayList<>();
    private Context context;
    private boolean isShowEdit = false;
    private static ClickListener clickListener;


    @Override
    public ProfilesAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The context is taken from the parent here, so the Picasso call in onBindViewHolder
        // relies on a holder having been created first; RecyclerView always creates a holder
        // before binding it.
        context = viewGroup.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.row_profile, viewGroup, false);
        return new ProfilesAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProfilesAdapter.ViewHolder viewHolder, int Position) {
        ProfileItem profile = profiles.get(Position);

        if (profile.getProfileImage() != null && !profile.getProfileImage().isEmpty()) {
            // Only a non-empty URL starts a load. The default account drawable covers both loading
            // and a failed load, and CircleTransform crops the image round.
            Picasso.with(context).load(profile.getProfileImage()).transform(new CircleTransform()).placeholder(R.drawable.ic_account_default).error(R.drawable.ic_account_default).into(viewHolder.profilePhotoImageView);
        }
        viewHolder.profileNameTextView.setText(profile.getFirstName());
        // One flag for the whole adapter, so either every row shows the edit link or none does.
        viewHolder.editProfileTextView.setVisibility(showHideEditProfile());

        //for displaying the current selected profile
        viewHolder.highlightBackground.setVisibility(isSelectedProfile(profile.isSelectedProfile()));

    }

    @Override
    public int getItemCount() {
        return profiles.size();
    }

    /**
     * The list and the edit flag are replaced together and every row is redrawn, since the flag
     * affects all rows.
     */
    public void submitProfilesList(List<ProfileItem> profiles, boolean isShowEdit) {
        this.profiles = profiles;
        this.isShowEdit = isShowEdit;
        notifyDataSetChanged();
    }

    public void addProfile(ProfileItem profile) {
        profiles.add(profile);
        // The new entry goes at the end, so its index is size - 1 after the add; three profiles
        // become four and position 3 is inserted.
        notifyItemInserted(profiles.size() - 1);
    }

    public void updateProfile(ProfileItem profile) {
        // The entry with the same id is replaced at its current index, so list order is kept and
        // only that row redraws.
        int updatedProfileIndex = getProfileIndexById(profile.getId());
        profiles.set(updatedProfileIndex, profile);
        notifyItemChanged(updatedProfileIndex);
    }

    public void deleteProfile(int id) {
        int deletedProfileIndex = getProfileIndexById(id);
        // An id not in the list gives -1, and the call does nothing.
        if(deletedProfileIndex != -1) {
            profiles.remove(deletedProfileIndex);
            notifyItemRemoved(deletedProfileIndex);
        }
    }

    /**
     * A linear scan that returns the first match, so duplicate ids resolve to the earliest entry.
     */
    private int getProfileIndexById(int profileId) {
        for (int i = 0; i < profiles.size(); i++) {
            if (profiles.get(i).getId() == profileId) {
                return i;
            }
        }
        return -1;
    }


    public void setOnItemClickListener(ClickListener clickListener) {
        ProfilesAdapter.clickListener = clickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.profile_photo_imageview)
        ImageView profilePhotoImageView;
        @BindView(R.id.highlightBackground)
        ImageView highlightBackground;
        @BindView(R.id.profile_name_textview)
        TextView profileNameTextView;
        @BindView(R.id.edit_profile_textview)
        TextView editProfileTextView;


        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Only these three child views take clicks; the row background and highlight do not
            // report taps.
            profilePhotoImageView.setOnClickListener(this);
            profileNameTextView.setOnClickListener(this);
            editProfileTextView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            // The profile is read by the holder's current position at tap time. The edit link
            // passes isEdit true, and the photo and name pass false.
            switch (v.getId()) {
                case R.id.edit_profile_textview:
                    clickListener.onItemClick(profiles.get(getAdapterPosition()), true);
                    break;

                case R.id.profile_photo_imageview:
                case R.id.profile_name_textview:
                    clickListener.onItemClick(profiles.get(getAdapterPosition()), false);
                    break;
            }


        }
    }

    private int showHideEditProfile() {
        return isShowEdit ? View.VISIBLE : View.GONE;
    }

    /**
     * Turns the profile's selected flag into a visibility for the highlight view.
     */
    private int isSelectedProfile(boolean isSelected) {
        return isSelected ? View.VISIBLE : View.GONE;
    }

    public interface ClickListener {
        void onItemClick(ProfileItem profileItem, boolean isEdit);
    }
}
