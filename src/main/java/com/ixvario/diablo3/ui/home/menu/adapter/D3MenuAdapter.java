/*
 * Shows a sectioned navigation menu where section headers are plain strings and each row is a
 * Bundle holding a drawable id under THUMBNAIL and a label under TITLE. Row clicks go to
 * OnMenuCallbacks by matching the row's title against localized label strings, and the clicked row
 * becomes the single highlighted one. The base sectioned adapter supplies the context, the layout
 * ids and the item lookup by position used here.
 */
package com.ixvario.diablo3.ui.home.menu.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvario.diablo3.R;
import com.ixvario.recycler.RecyclerSectionedAdapter;
import com.ixvario.widget.RecyclingImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class D3MenuAdapter extends RecyclerSectionedAdapter<String,
        D3MenuAdapter.StringSectionViewHolder,
        Bundle,
        D3MenuAdapter.StringItemViewHolder> {

  public static final String THUMBNAIL = "thumbnail";
  public static final String TITLE = "title";

  /**
   * May be null; every callback call checks it first, so clicks still update the selection when no
   * listener is set.
   */
  OnMenuCallbacks mCallbacks;

  /**
   * Starts at 0, so before any click the row bound at position 0 is drawn selected.
   */
  private int mSelectedItem;

  /**
   * Starts with an empty map from section title to its rows.
   */
  public D3MenuAdapter(Context context, OnMenuCallbacks callbacks) {
    this(context, new HashMap<String, List<Bundle>>(), callbacks);
  }

  public D3MenuAdapter(Context context, Map<String, List<Bundle>> itemsMap, OnMenuCallbacks callbacks) {
    super(context, R.layout.d3_menu_list_section_item, R.layout.d3_menu_list_item, itemsMap);
    mCallbacks = callbacks;
  }

  @Override
  public StringSectionViewHolder onCreateViewSectionHolder(ViewGroup parent) {
    return new StringSectionViewHolder(LayoutInflater.from(mContext)
        .inflate(mSectionedResource, parent, false));
  }

  @Override
  public StringItemViewHolder onCreateViewItemHolder(ViewGroup parent) {
    return new StringItemViewHolder(LayoutInflater.from(mContext)
        .inflate(mItemResource, parent, false));
  }

  @Override
  public void onBindViewSectionHolder(StringSectionViewHolder holder, String item, int position) {
    holder.textView.setText(item);
  }

  @Override
  public void onBindViewItemHolder(StringItemViewHolder holder, Bundle item, int position) {
    holder.imageView.setImageResource(item.getInt(THUMBNAIL));
    holder.textView.setText(item.getString(TITLE));
    // Only the row whose position equals mSelectedItem is selected, so rebinding clears a stale
    // highlight left on a recycled view.
    holder.itemView.setSelected(position == mSelectedItem);
  }

  public void setSelectedItem(int position) {
    mSelectedItem = position;
    // Rebinds every visible row, so the old highlight is removed as well as the new one drawn.
    notifyDataSetChanged();
  }

  public interface OnMenuCallbacks {
    void onSelectCareerOption();

    void onSelectHeroesOption();

    void onSelectFriendsOption();

    void onSelectCompareOption();

    void onSelectSkillBuildOption();

    void onSelectRankingOption();
  }

  public class StringSectionViewHolder extends RecyclerView.ViewHolder {
    public TextView textView;

    public StringSectionViewHolder(View itemView) {
      super(itemView);
      textView = (TextView) itemView.findViewById(R.id.list_section_item_name);
    }
  }

  public class StringItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {

    @BindView(R.id.menu_thumbnail)
    RecyclingImageView imageView;

    @BindView(R.id.menu_title)
    TextView textView;

    public StringItemViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
      // Adapter position is used here and again for the selection; a null item skips both the
      // callback and the selection change.
      Bundle item = getItemByAdapterPosition(getAdapterPosition());
      if (item != null) {
        String title = item.getString(TITLE);
        // The title is compared with each label string in turn, and a title matching none of them
        // fires no callback but still becomes selected. Example: a row titled with the heroes
        // label calls onSelectHeroesOption.
        if (title.equals(mContext.getString(R.string.menu_career_label))) {
          if (mCallbacks != null) mCallbacks.onSelectCareerOption();
        } else if (title.equals(mContext.getString(R.string.menu_heroes_label))) {
          if (mCallbacks != null) mCallbacks.onSelectHeroesOption();
        } else if (title.equals(mContext.getString(R.string.menu_friends_label))) {
          if (mCallbacks != null) mCallbacks.onSelectFriendsOption();
        } else if (title.equals(mContext.getString(R.string.menu_compareheroes_label))) {
          if (mCallbacks != null) mCallbacks.onSelectCompareOption();
        } else if (title.equals(mContext.getString(R.string.menu_skill_calculator_label))) {
          if (mCallbacks != null) mCallbacks.onSelectSkillBuildOption();
        } else if (title.equals(mContext.getString(R.string.menu_ranking_label))) {
          if (mCallbacks != null) mCallbacks.onSelectRankingOption();
        }
        setSelectedItem(getAdapterPosition());
      }
    }
  }
}
