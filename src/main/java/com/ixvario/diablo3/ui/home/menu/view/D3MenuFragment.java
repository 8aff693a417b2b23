/*
 * A navigation menu fragment that shows a profile header, a list of menu items and a switchable
 * list of saved profiles. The host activity must implement OnMenuFragmentListener, and each menu
 * choice is forwarded to it. A D3MenuPresenter created on attach drives the display back through
 * the D3MenuView methods. Profile dialogs from D3DialogHelper are given this fragment as their
 * listener, and onProfileSaved and onProfileDeleted ask the presenter to reload. Both listener and
 * presenter are nulled on detach, which is why the callbacks check for them.
 */
package com.ixvario.diablo3.ui.home.menu.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvario.commons.util.ShareUtils;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.dialog.D3DialogHelper;
import com.ixvario.diablo3.model.Profile;
import com.ixvario.diablo3.ui.D3BaseFragment;
import com.ixvario.diablo3.ui.home.menu.adapter.D3MenuAdapter;
import com.ixvario.diablo3.ui.home.menu.adapter.D3MenuProfileAdapter;
import com.ixvario.diablo3.ui.home.menu.presenter.D3MenuPresenter;
import com.ixvario.diablo3.ui.home.menu.presenter.D3MenuPresenterImpl;
import com.ixvario.diablo3.util.D3Analytics;
import com.ixvario.widget.CheckableRelativeLayout;
import com.ixvario.widget.RecyclingImageView;

import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

public class D3MenuFragment extends D3BaseFragment
		implements D3MenuAdapter.OnMenuCallbacks, D3MenuProfileAdapter.OnMenuProfileCallbacks, D3MenuView,
		D3DialogHelper.OnDialogProfileListener, View.OnClickListener {

	// region VIEWS
	@BindView(R.id.battle_tag)
	TextView battleTagView;
	@BindView(R.id.guild_name)
	TextView guildView;
	@BindView(R.id.profile_list)
	RecyclerView profileListView;
    @BindView(R.id.image_header)
    RecyclingImageView imageHeaderView;
	@BindView(R.id.news_button)
	CheckableRelativeLayout newsButtonView;
	@BindView(R.id.config_button)
	CheckableRelativeLayout configButtonView;
	@BindView(R.id.battle_tag_select)
	ImageView battleTagSelectorView;
	// endregion

	private RecyclerView mMenuRecyclerView;
	private D3MenuAdapter mMenuAdapter;
	private D3MenuProfileAdapter mMenuProfileAdapter;
	private OnMenuFragmentListener mMenuListener;
	private D3MenuPresenter mPresenter;

	/**
	 * The profile is wrapped with Parceler and stored under the Profile class's simple name. A
	 * supplied args bundle is written into and becomes this fragment's arguments, so the caller
	 * should not reuse it for another fragment.
	 */
	public static D3MenuFragment newInstance(Bundle args, Profile profile) {
		D3MenuFragment f = new D3MenuFragment();
		if (args == null) {
			args = new Bundle();
		}
		args.putParcelable(Profile.class.getSimpleName(), Parcels.wrap(profile));
		f.setArguments(args);

		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Fails fast if the host activity does not implement the listener, since every menu choice
		// is forwarded to it.
		try {
			mMenuListener = (OnMenuFragmentListener) activity;
		} catch (final ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnMenuClickListener");
		}
		// mPresenter is null here only on first attach or after onDetach, so each attach after a
		// detach gets a new presenter built with the new activity.
		if (mPresenter == null) {
			mPresenter = new D3MenuPresenterImpl(activity);
		}
		// Registers this fragment as the presenter's view on every attach.
		mPresenter.onTakeView(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The selector's tag starts as Boolean false; the selector view itself is later passed to
		// the presenter in battleTagTootgle.
		battleTagSelectorView.setTag(false);

		setupMenuRecyclerView(view);
		setupMenuProfileRecyclerView(view);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// onDestroy comes before onDetach in the fragment lifecycle, so the presenter gets
		// onDestroy and then onDetach, after which it is dropped.
		if (mPresenter != null) mPresenter.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (mPresenter != null) mPresenter.onDetach();
		mPresenter = null;
		mMenuListener = null;
	}


	// region D3MenuView methods
	@Override
	public void activateProfile() {
		// getActivity is null once detached, and the dialog is then skipped.
		if (getActivity() != null) {
			D3DialogHelper.activateProfileDialog(getActivity(), this);
		}
	}

	@Override
	public void onLoadContent() {
		// Loads the menu for the current mProfile; does nothing once the presenter is gone.
		if (mPresenter != null) mPresenter
				.loadMenu(mProfile);
	}

	@Override
	public void drawMenuHeader(String battleTag, String guild) {
		battleTagView.setText(battleTag);
		guildView.setText(guild);
	}

    @Override
    public void drawMenuHeaderImage(Drawable image) {
        // Clears any click listener on the header, and only the first image is kept: a later call
        // leaves an existing drawable in place.
        imageHeaderView.setOnClickListener(null);
        if (imageHeaderView.getDrawable() == null) {
            imageHeaderView.setImageDrawable(image);
        }
    }

	@Override
	public void drawMenuHeaderOptions() {
	}

	@Override
	public void drawMenuFooterOptions() {
	}

	@Override
	public void drawMenuItems(Map<String, List<Bundle>> items) {
		if (mMenuAdapter != null) mMenuAdapter.setItems(items);
	}

	@Override
	public void drawMenuProfiles(List<Profile> profiles) {
		// Appends a blank Profile to the caller's own list before handing it over, so two profiles
		// reach the adapter as three entries, and the caller's list grows too.
		profiles.add(new Profile());
		if (mMenuProfileAdapter != null) mMenuProfileAdapter.setItems(profiles);
	}

	@Override
	public void showMenuItems() {
		// Swaps which list is visible: the menu fades in, the profiles fade out and the expander
		// icon flips to open. The visibility check stops a repeated call from replaying the
		// animations.
		if (mMenuRecyclerView.getVisibility() != View.VISIBLE) {
			battleTagSelectorView.setImageResource(R.drawable.expander_open_holo_dark);
			mMenuRecyclerView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.abc_fade_in));
			mMenuRecyclerView.setVisibility(View.VISIBLE);
			profileListView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.abc_fade_out));
			profileListView.setVisibility(View.GONE);
		}
	}

	@Override
	public void showMenuProfiles() {
		// Mirror of showMenuItems, showing the profile list with the close icon.
		if (profileListView.getVisibility() != View.VISIBLE) {
			battleTagSelectorView.setImageResource(R.drawable.expander_close_holo_dark);
			profileListView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.abc_fade_in));
			profileListView.setVisibility(View.VISIBLE);
			mMenuRecyclerView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.abc_fade_out));
			mMenuRecyclerView.setVisibility(View.GONE);
		}
	}

	@Override
	public void selectProfile(final Profile profile) {
		if (mMenuListener != null) {
			// Load main data
			mMenuListener.onLoadMainProfile(profile);
		}
	}
	// endregion

	// region OnDialogProfileListener methods
	@Override
	public void onProfileSaved(D3DialogHelper.Operation operation, Profile profile) {
		// Operations not listed below do nothing. CREATE reloads the secondary profiles, EDIT only
		// confirms, and ACTIVATE hands the profile to the host and rebuilds the menu for that
		// profile rather than for mProfile.
		switch (operation) {
			case CREATE:
				if (mPresenter != null) {
					mPresenter.loadSecondaryProfiles();
					Toast.makeText(getActivity(), R.string.dialog_profile_create_success, Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case EDIT:
				if (mPresenter != null) {
					Toast.makeText(getActivity(), R.string.dialog_profile_update_success, Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case ACTIVATE:
				if (mMenuListener != null) {
					mMenuListener.onLoadMainProfile(profile);
					mPresenter.loadMenu(profile);
					Toast.makeText(getActivity(), R.string.dialog_profile_create_success, Toast.LENGTH_SHORT)
							.show();
				}
				break;
		}
	}

	@Override
	public void onProfileDeleted(Profile profile) {
		// With no presenter, neither the reload nor the toast happens.
		if (mPresenter != null) {
			mPresenter.loadSecondaryProfiles();
			Toast.makeText(getActivity(), R.string.dialog_profile_delete_success, Toast.LENGTH_SHORT).show();
		}
	}
	// endregion

	// region View.OnClickListener methods

	@OnClick(R.id.news_button)
	public void onArticlesClick(View v) {
		if (mMenuListener != null) mMenuListener.onLoadArticlesFragment();
		// -1 clears the menu list's selection, and the two checkable buttons are set as a pair so
		// only the news button shows as chosen.
		if (mMenuAdapter != null) mMenuAdapter.setSelectedItem(-1);
		newsButtonView.setChecked(true);
		configButtonView.setChecked(false);
	}

	@OnClick(R.id.config_button)
	public void onConfigClick(View v) {
		if (mMenuListener != null) mMenuListener.onLoadConfigFragment(mProfile);
		// Same pattern as onArticlesClick, with the config button checked and the current mProfile
		// sent to the host.
		if (mMenuAdapter != null) mMenuAdapter.setSelectedItem(-1);
		newsButtonView.setChecked(false);
		configButtonView.setChecked(true);
	}

	@OnClick(R.id.share_app)
	public void onShareClick(View v) {
		// Each of the four outbound actions records an analytics event first, then leaves the menu
		// through ShareUtils or an ACTION_VIEW intent.
		D3Analytics.trackShare(getActivity());

		ShareUtils.share(
				getActivity(),
				getString(R.string.commons_share_label),
				new ShareUtils.ShareContainer(
						getString(R.string.app_name),
						getString(R.string.commons_share_text_label)
				)
		);
	}

	@OnClick(R.id.contact)
	public void onContactClick(View v) {
		D3Analytics.trackContact(getActivity());

		ShareUtils.shareViaEmail(getActivity(), getString(R.string.app_email_contact));
	}

	@OnClick(R.id.twitter)
	public void onTwitterClick(View v) {
		D3Analytics.trackFollowTwitter(getActivity());

		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.raxden_studio_twitter))));
	}

	@OnClick(R.id.rate_app)
	public void onRateClick(View v) {
		D3Analytics.trackRate(getActivity());

		// The store address is built from this app's package name at run time rather than from a
		// fixed id.
		String url = "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	@OnClick(R.id.battle_tag)
	public void onBattleTagClick(View v) {
		// With a current profile the battle tag opens its edit dialog; without one it opens the
		// activate dialog, the same as activateProfile.
		if (mProfile != null) {
			D3DialogHelper.editProfileDialog(getActivity(), mProfile, this);
		} else {
			D3DialogHelper.activateProfileDialog(getActivity(), this);
		}
	}

	@OnClick(R.id.battle_tag_select)
	public void onBattleTagSelector(View v) {
		// The toggle logic lives in the presenter, which receives the current profile and the
		// selector view whose tag was set to false in onViewCreated.
		if (mPresenter != null) mPresenter.battleTagTootgle(mProfile, v);
	}

	// endregion

	// region OnMenuCallbacks methods
	@Override
	public void onSelectCareerOption() {
		// Each menu option unchecks the news and config buttons before forwarding, so only the
		// adapter's selection stays marked; career, heroes and friends pass mProfile, and the
		// other options pass no profile.
		newsButtonView.setChecked(false);
		configButtonView.setChecked(false);
		if (mMenuListener != null) mMenuListener.onLoadCareerFragment(mProfile);
	}

	@Override
	public void onSelectHeroesOption() {
		newsButtonView.setChecked(false);
		configButtonView.setChecked(false);
		if (mMenuListener != null) mMenuListener.onLoadHeroesFragment(mProfile);
	}

	@Override
	public void onSelectFriendsOption() {
		newsButtonView.setChecked(false);
		configButtonView.setChecked(false);
		if (mMenuListener != null) mMenuListener.onLoadFriendsFragment(mProfile);
	}

	@Override
	public void onSelectCompareOption() {
		newsButtonView.setChecked(false);
		configButtonView.setChecked(false);
		if (mMenuListener != null) mMenuListener.onLoadCompareFragment();
	}

	@Override
	public void onSelectSkillBuildOption() {
		newsButtonView.setChecked(false);
		configButtonView.setChecked(false);
		if (mMenuListener != null) mMenuListener.onLoadSkillBuildListFragment();
	}

	@Override
	public void onSelectRankingOption() {
		newsButtonView.setChecked(false);
		configButtonView.setChecked(false);
		if (mMenuListener != null) mMenuListener.onLoadRankingFragment();
	}
	// endregion

	// region OnMenuProfileCallbacks methods
	@Override
	public void onCreateProfile() {
		// Passes this fragment as the dialog's OnDialogProfileListener.
		D3DialogHelper.createProfileDialog(getActivity(), this);
	}

	@Override
	public void onSelectProfile(Profile profile) {
		// Selection and deletion are left to the presenter, and both are ignored after detach.
		if (mPresenter != null) {
			mPresenter.selectProfile(profile);
		}
	}

	@Override
	public void onDeleteProfile(Profile profile) {
		if (mPresenter != null) mPresenter.deleteProfile(profile);
	}
	// endregion

	private void setupMenuRecyclerView(View rootView) {
		mMenuRecyclerView = (RecyclerView) rootView.findViewById(R.id.menu_list);
		mMenuRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		mMenuAdapter = new D3MenuAdapter(getActivity(), this);
		// Preselects position 1 before the adapter is attached; the news and config handlers later
		// clear it with -1.
		mMenuAdapter.setSelectedItem(1);
		mMenuRecyclerView.setAdapter(mMenuAdapter);
		mMenuRecyclerView.setItemAnimator(new DefaultItemAnimator());
	}

	private void setupMenuProfileRecyclerView(View rootView) {
		profileListView = (RecyclerView) rootView.findViewById(R.id.profile_list);
		profileListView.setLayoutManager(new LinearLayoutManager(getActivity()));
		mMenuProfileAdapter = new D3MenuProfileAdapter(getActivity(), this);
		profileListView.setAdapter(mMenuProfileAdapter);
		profileListView.setItemAnimator(new DefaultItemAnimator());
	}

	/**
	 * Contract the host activity must implement, which onAttach enforces. Each method loads one
	 * screen, and onLoadMainProfile receives a profile chosen or activated from this menu.
	 */
	public interface OnMenuFragmentListener {

		void onLoadHeroesFragment(Profile profile);

		void onLoadCareerFragment(Profile profile);

		void onLoadFriendsFragment(Profile profile);

		void onLoadCompareFragment();

		void onLoadSkillBuildListFragment();

		void onLoadArticlesFragment();

		void onLoadRankingFragment();

		void onLoadConfigFragment(Profile profile);

		void onLoadMainProfile(Profile profile);

	}

}
