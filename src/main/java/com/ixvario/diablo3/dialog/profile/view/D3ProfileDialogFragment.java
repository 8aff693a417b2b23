/*
 * Shows a dialog for entering a battle tag as text plus number, a region and, in some layouts,
 * notification switches, and passes user actions to a presenter. newInstance packs a theme, the
 * operation and the profile into arguments. onHandleArguments turns them back into operation and
 * mProfile, which onCreateView needs because it dereferences mProfile to pick the layout. onCreate
 * builds the presenter and onActivityCreated asks it to load content. The presenter then calls the
 * D3ProfileDialogView methods to fill labels, fields and switches, and to report a finished save
 * or delete, which notifies the listener and dismisses the dialog.
 */
package com.ixvario.diablo3.dialog.profile.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.ixvario.commons.util.AlertDialogUtils;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.dialog.D3DialogHelper;
import com.ixvario.diablo3.dialog.D3DialogHelper.OnDialogProfileListener;
import com.ixvario.diablo3.dialog.D3DialogHelper.Operation;
import com.ixvario.diablo3.dialog.profile.presenter.D3ProfileDialogPresenter;
import com.ixvario.diablo3.dialog.profile.presenter.D3ProfileDialogPresenterImpl;
import com.ixvario.diablo3.model.Profile;
import com.ixvario.square.fragment.dialog.DialogFragmentImproved;

import org.parceler.Parcels;

import timber.log.Timber;

public class D3ProfileDialogFragment extends DialogFragmentImproved
		implements D3ProfileDialogView {

	/**
	 * Views
	 */
	@BindView(R.id.profile_dialog_container)
	View dialogContainerView;

	@BindView(android.R.id.title)
	TextView titleView;

	@BindView(R.id.profile_battle_text_tag)
	EditText battleTextTagEditText;
	@BindView(R.id.profile_battle_num_tag)
	EditText battleNumberTagEditText;

	@BindView(R.id.dialog_insert)
	TextView dialogInsertView;

	@BindView(R.id.dialog_cancel)
	TextView dialogCancelView;

	@BindView(R.id.progressbar)
	View progressView;

	@BindView(R.id.profile_region)
	Spinner regionView;
	@Nullable
	@BindView(R.id.notifications_new_hero)
	SwitchCompat notificationsNewHeroView;
	@Nullable
	@BindView(R.id.notifications_lvlup_heroe)
	SwitchCompat notificationsLvlupHeroView;
	@Nullable
	@BindView(R.id.notifications_dead_heroe)
	SwitchCompat notificationsDeadHeroView;

	/**
	 * Presenter
	 */
	protected D3ProfileDialogPresenter mProfileDialogPresenter;

	/**
	 * Model
	 */
	protected Profile mProfile;

	/**
	 * Local
	 */
	protected D3DialogHelper.Operation operation;
	/**
	 * Set directly by newInstance instead of stored in the arguments Bundle, so only the instance
	 * it returns carries it. It is cleared in onDetach, and every use checks for null.
	 */
	protected OnDialogProfileListener mProfileListener;

	/**
	 * The operation is stored by its toString name and the profile is wrapped by Parceler under
	 * the Profile class's simple name; onHandleArguments reads both back with the same keys.
	 */
	public static D3ProfileDialogFragment newInstance(D3DialogHelper.Operation operation, Profile profile, OnDialogProfileListener listener) {
		final D3ProfileDialogFragment profileDialog = new D3ProfileDialogFragment();
		final Bundle args = new Bundle();
		args.putInt("theme", R.style.Theme_D3_Dialog);
		args.putString("operation", operation.toString());
		args.putParcelable(Profile.class.getSimpleName(), Parcels.wrap(profile));
		profileDialog.setProfileListener(listener);
		profileDialog.setArguments(args);
		return profileDialog;
	}

	/**
	 * Fragment methods
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The presenter receives the activity and this fragment as its view, and it must exist
		// before onActivityCreated uses it.
		mProfileDialogPresenter = new D3ProfileDialogPresenterImpl(getActivity(), this);
	}

	@Override
	public void onHandleArguments(Bundle arguments) {
		super.onHandleArguments(arguments);
		if (arguments != null) {
			// If the key is absent, mProfile becomes null.
			mProfile = arguments.containsKey(Profile.class.getSimpleName()) ? Parcels.unwrap(arguments.getParcelable(Profile.class.getSimpleName())) : null;
			String operation = arguments.getString("operation");
			// The stored name is matched against each Operation's toString, the same form
			// newInstance wrote. For example, newInstance(EDIT, …) stores EDIT.toString(), which
			// matches the third branch. An unrecognized name leaves the field unchanged.
			if (operation != null) {
				if (operation.equals(Operation.ACTIVATE.toString())) {
					this.operation = Operation.ACTIVATE;
				} else if (operation.equals(Operation.CREATE.toString())) {
					this.operation = Operation.CREATE;
				} else if (operation.equals(Operation.EDIT.toString())) {
					this.operation = Operation.EDIT;
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Friend profiles get their own layout. With a null root, the layout params from container
		// are not applied. ButterKnife.bind then fills every @BindView field from this view.
		final View view = inflater.inflate(mProfile.isFriend() ? R.layout.d3_friend_profile_dialog_fragment : R.layout.d3_profile_dialog_fragment, null);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView has bound the views, so presenter callbacks that touch them find
		// them set.
		mProfileDialogPresenter.loadDialogContent(operation, mProfile);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mProfileDialogPresenter.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mProfileDialogPresenter.onDetach();
		// After detach, the result callbacks below still dismiss the dialog but no longer reach
		// the listener.
		mProfileListener = null;
	}

	/**
	 * View methods
	 */
	@Override
	public void setNewHeroNotification(boolean check) {
		// The switch exists only in some layouts. The checked state is applied before this
		// listener is attached, so setting the presenter's value does not call back into it
		// through this listener.
		if (notificationsNewHeroView != null) {
			notificationsNewHeroView.setChecked(check);
			notificationsNewHeroView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					mProfileDialogPresenter.setNewHeroNotification(isChecked);
				}
			});
		}
	}

	@Override
	public void setUpHeroNotification(boolean check) {
		if (notificationsLvlupHeroView != null) {
			notificationsLvlupHeroView.setChecked(check);
			notificationsLvlupHeroView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					mProfileDialogPresenter.setUpHeroNotification(isChecked);
				}
			});
		}
	}

	@Override
	public void setDeadHeroNotification(boolean check) {
		if (notificationsDeadHeroView != null) {
			notificationsDeadHeroView.setChecked(check);
			notificationsDeadHeroView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					mProfileDialogPresenter.setDeadHeroNotification(isChecked);
				}
			});
		}
	}

	@Override
	public void setHeaderLabel(String label) {
		titleView.setText(label);
	}

	@Override
	public void setLeftButtonLabel(String label) {
		dialogInsertView.setText(label);
	}

	@Override
	public void setRightButtonLabel(String label) {
		dialogCancelView.setText(label);
	}

	@Override
	public void drawRegionSelector(String[] labels, int position) {
		// Entries come from the regions array resource rather than the labels argument. position
		// picks the initial entry, and each later selection sends its index to the presenter.
		final ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.regions_label_entries, R.layout.d3_profile_dialog_region_spinner_item);
		adapter.setDropDownViewResource(R.layout.d3_profile_spinner_dropdown_item);
		regionView.setAdapter(adapter);
		regionView.setSelection(position);
		regionView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				mProfileDialogPresenter.setRegion(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});
	}

	@Override
	public void drawBattleTag(String battleTagText, String battleTagNumber) {
		battleTextTagEditText.setText(battleTagText);
		battleNumberTagEditText.setText(battleTagNumber);
	}

	@Override
	public void onProgressShow(String message) {
		// Skips the UI change once the fragment has no view, for example when the presenter
		// reports after the dialog closed. INVISIBLE keeps the container's space while the
		// progress view shows.
		if (getView() != null) {
			progressView.setVisibility(View.VISIBLE);
			dialogContainerView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onProgressHide() {
		if (getView() != null) {
			// The progress view is removed from layout with GONE and the form is shown again.
			progressView.setVisibility(View.GONE);
			dialogContainerView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void drawError(String errorMessage) {
		// Restores the form before the alert so the user returns to editable fields; the OK button
		// has no action of its own.
		if (getView() != null) {
			progressView.setVisibility(View.GONE);
			dialogContainerView.setVisibility(View.VISIBLE);
			AlertDialogUtils.showAlertDialog(getActivity(),
					getString(R.string.commons_error_label),
					errorMessage,
					new AlertDialogUtils.AlertDialogButton(android.R.string.ok, null));
		}
	}

	@Override
	public void profileActivated(Profile profile) {
		// The listener may already be null after onDetach, but the dialog is dismissed in either
		// case.
		if (mProfileListener != null) {
			mProfileListener.onProfileSaved(Operation.ACTIVATE, profile);
		}
		dismissAllowingStateLoss();
	}

	@Override
	public void profileCreated(Profile profile) {
		if (mProfileListener != null) {
			mProfileListener.onProfileSaved(Operation.CREATE, profile);
		}
		dismissAllowingStateLoss();
	}

	@Override
	public void profileUpdated(Profile profile) {
		if (mProfileListener != null) {
			mProfileListener.onProfileSaved(Operation.EDIT, profile);
		}
		dismissAllowingStateLoss();
	}

	@Override
	public void profileDeleted(Profile profile) {
		if (mProfileListener != null) {
			mProfileListener.onProfileDeleted(profile);
		}
		dismissAllowingStateLoss();
	}

	/**
	 * Listeners
	 */
	@OnClick(R.id.battle_tag_info_container)
	@Optional
	public void battletagInfo(View view) {
		// Opens the URL held in a string resource through an ACTION_VIEW intent, letting the
		// system pick the viewer.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.battlenet_battletag_info))));
	}

	@OnClick(R.id.dialog_insert)
	public void onBattletagInsert(View v) {
		// The operation from the arguments picks which presenter call runs, and all three send the
		// current text and number fields unchanged.
		switch (operation) {
			case ACTIVATE:
				mProfileDialogPresenter.activateBattleTag(battleTextTagEditText.getText().toString(), battleNumberTagEditText.getText().toString());
				break;

			case CREATE:
				mProfileDialogPresenter.createBattleTag(battleTextTagEditText.getText().toString(), battleNumberTagEditText.getText().toString());
				break;

			case EDIT:
				mProfileDialogPresenter.updateBattleTag(battleTextTagEditText.getText().toString(), battleNumberTagEditText.getText().toString());
				break;
		}
	}

	@OnClick(R.id.dialog_cancel)
	public void onBattletagCancel(View v) {
		// The right button deletes only when editing a friend profile, while every other case
		// simply closes the dialog.
		switch (operation) {
			case ACTIVATE:
				dismissAllowingStateLoss();
				break;

			case CREATE:
				dismissAllowingStateLoss();
				break;

			case EDIT:
				if (mProfile.isFriend()) {
					mProfileDialogPresenter.deleteBattleTag(battleTextTagEditText.getText().toString(), battleNumberTagEditText.getText().toString());
				} else {
					dismissAllowingStateLoss();
				}
				break;
		}
	}

	@Override
	public void dismissAllowingStateLoss() {
		// An IllegalStateException from dismissing is logged through Timber and swallowed, so the
		// result callbacks and cancel button do not crash on a failed dismissal.
		try {
			super.dismissAllowingStateLoss();
		} catch (IllegalStateException e) {
			Timber.e(e, e.getMessage());
		}
	}

	public void setProfileListener(OnDialogProfileListener listener) {
		mProfileListener = listener;
	}

	/**
	 * Gives callers outside the fragment access to the presenter created in onCreate.
	 */
	public D3ProfileDialogPresenter getPresenter() {
		return mProfileDialogPresenter;
	}
}
