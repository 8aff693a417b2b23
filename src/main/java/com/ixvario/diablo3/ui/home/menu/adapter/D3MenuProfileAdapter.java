/*
 * Lists stored profiles in the menu: a row whose profile has a battle tag offers selection and
 * removal, and any other row acts as an add-profile entry. Rows are bound from the base adapter's
 * item list, and clicks are forwarded to OnMenuProfileCallbacks, which may be null.
 */
package com.ixvario.diablo3.ui.home.menu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvario.commons.util.Utils;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.model.Profile;
import com.ixvario.recycler.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class D3MenuProfileAdapter extends RecyclerAdapter<Profile,
    D3MenuProfileAdapter.ProfileViewHolder> {

  OnMenuProfileCallbacks mCallbacks;

  public D3MenuProfileAdapter(Context context, OnMenuProfileCallbacks callbacks) {
    this(context, new ArrayList<Profile>(), callbacks);
  }

  public D3MenuProfileAdapter(Context context, List<Profile> items, OnMenuProfileCallbacks callbacks) {
    super(context, R.layout.d3_menu_profile_list_item, items);
    mCallbacks = callbacks;
  }

  @Override
  public ProfileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ProfileViewHolder(LayoutInflater.from(mContext)
        .inflate(mResource, parent, false));
  }

  @Override
  public void onBindViewItemHolder(ProfileViewHolder holder, final Profile profile, int position) {
    // A null profile or one without a battle tag is treated as the add slot. The bound profile is
    // captured in the listener, so removing deletes the profile shown when the row was last bound.
    if (profile != null && Utils.hasValue(profile.getBattleTag())) {
      // Dashes become hashes for display, for example Player-1234 shows as Player#1234.
      holder.nameView.setText(profile.getBattleTag().replaceAll("-", "#"));
      holder.actionView.setImageResource(R.drawable.ic_menu_remove);
      holder.actionView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (mCallbacks != null) mCallbacks.onDeleteProfile(profile);
        }
      });
    } else {
      // The action listener is replaced on every bind, so a recycled view never keeps the previous
      // profile's delete action.
      holder.nameView.setText(R.string.dialog_profile_add_battletag_label);
      holder.actionView.setImageResource(R.drawable.ic_menu_add);
      holder.actionView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (mCallbacks != null) mCallbacks.onCreateProfile();
        }
      });
    }
  }

  public interface OnMenuProfileCallbacks {
    void onSelectProfile(Profile profile);
    void onDeleteProfile(Profile profile);
    void onCreateProfile();
  }

  public class ProfileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {

    @BindView(R.id.profile_name)
    TextView nameView;

    @BindView(R.id.profile_action)
    ImageView actionView;

    public ProfileViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
      // Row clicks read the profile again from the item list at the layout position and apply the
      // same battle-tag test as binding, so tapping the add row creates a profile instead of
      // selecting one.
      Profile profile = getItems().get(getLayoutPosition());
      if (profile != null && Utils.hasValue(profile.getBattleTag())) {
        if (mCallbacks != null) mCallbacks.onSelectProfile(profile);
      } else {
        if (mCallbacks != null) mCallbacks.onCreateProfile();
      }
    }
  }
}
