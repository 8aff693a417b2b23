/*
 * Shows career statistics for a profile and acts as the view of a D3CareerPresenter. The presenter
 * is created on attach and receives this fragment through onTakeView. onLoadContent asks the
 * presenter to load the profile, and the presenter fills the screen through the show, set and draw
 * methods: text values, class legend rows, a pie chart, act progress, artisan rows and three
 * seasonal bar charts. Input flows the other way: the season and hardcore buttons and the season
 * spinner forward their state to the presenter. Each method that uses a view bound as optional
 * does nothing when that view is null.
 */
package com.ixvario.diablo3.ui.home.career.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.PieData;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.model.Profile;
import com.ixvario.diablo3.ui.D3BaseFragment;
import com.ixvario.diablo3.ui.home.career.presenter.D3CareerPresenter;
import com.ixvario.diablo3.ui.home.career.presenter.D3CareerPresenterImpl;

import java.util.List;

import org.parceler.Parcels;

public class D3CareerFragment extends D3BaseFragment implements D3CareerView {

	/**
	 * careerContainerView and contentNotFoundView are toggled as a pair by profileFound and
	 * profileNotFound, so exactly one of them is visible after either call.
	 */
	@BindView(R.id.career_container) View careerContainerView;
    /**
     * Declared as View, but it must be a TextView in the layout, because profileNotFound casts it
     * to set the message.
     */
    @BindView(R.id.content_not_found) View contentNotFoundView;
	@Nullable @BindView(R.id.season_timeplayed_selector) Spinner seasonTimeplayedSelectorView;
    @BindView(R.id.paragon_level_value) TextView paragonLevelValueView;
    @BindView(R.id.monters_value) TextView monstersValueView;
    @BindView(R.id.elites_value) TextView elitesValueView;
    @BindView(R.id.timeplayed_barbarian) View timeplayedBarbarianView;
    @BindView(R.id.timeplayed_crusader) View timeplayedCrusaderView;
    @BindView(R.id.timeplayed_wizard) View timeplayedWizardView;
    @BindView(R.id.timeplayed_demonhunter) View timeplayedDemonHunterView;
    @BindView(R.id.timeplayed_monk) View timeplayedMonkView;
    @BindView(R.id.timeplayed_witchdoctor) View timeplayedWitchDoctorView;
    /**
     * Artisan rows: drawLevelByArtisanClass looks for class_type and class_level children in each
     * one and skips any that are missing.
     */
    @BindView(R.id.artisans_blacksmith) View blacksmithView;
    @BindView(R.id.artisans_jeweler) View jewelerView;
    @BindView(R.id.artisans_mystic) View mysticView;
    @BindView(R.id.max_level_reached) TextView maxArtisanLevelReached;
	@Nullable @BindView(R.id.timeplayed_chart) PieChart timeplayedChartView;
    @Nullable @BindView(R.id.season_labels_container) LinearLayout seasonLabelsContainerView;
    @Nullable @BindView(R.id.paragon_chart) BarChart paragonChartView;
    @Nullable @BindView(R.id.kills_chart) BarChart killsChartView;
    @Nullable @BindView(R.id.time_played_chart) BarChart timePlayedChartView;

    /**
     * Puts the profile, wrapped by Parceler, into the given Bundle under the key "Profile", the
     * class's simple name. That Bundle is modified in place, and any arguments already in it are
     * kept. A null Bundle is replaced by a new one.
     */
    public static D3CareerFragment newInstance(final Bundle arguments, final Profile profile) {
		final D3CareerFragment fragment = new D3CareerFragment();
		Bundle args = arguments;
		if (args == null) {
			args = new Bundle();
		}
		args.putParcelable(Profile.class.getSimpleName(), Parcels.wrap(profile));
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Used only by the cast in onAttach. The interface declares no methods, so the cast just
	 * requires the host activity to implement it.
	 */
	private D3CareerFragmentListener mListener;
	/**
	 * Non-null from onAttach until onDetach; callbacks that may arrive outside that window check
	 * it first.
	 */
	private D3CareerPresenter mPresenter;

	public interface D3CareerFragmentListener {

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The cast fails for a host that does not implement the listener. The rethrow keeps
			// the exception type but names the activity in the message.
			mListener = (D3CareerFragmentListener) activity;
		} catch (final ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement D3CareerFragmentListener");
		}
        // onDetach sets this to null, so each attach that follows a detach builds a new presenter
        // from the host activity.
        if (mPresenter == null) {
            mPresenter = new D3CareerPresenterImpl(getActivity());
        }
        mPresenter.onTakeView(this);
	}

    @Override
    public void onDetach() {
        super.onDetach();
        if (mPresenter != null) {
            // The presenter is handed null as its view before the reference is dropped.
            mPresenter.onTakeView(null);
        }
        mPresenter = null;
        mListener = null;
    }

	@Override
	public void onLoadContent() {
		if (mPresenter != null) {
			// Does nothing while detached, because mPresenter is null then.
			mPresenter.loadContent(mProfile);
		}
	}

    @Override
    public void profileFound() {
        careerContainerView.setVisibility(View.VISIBLE);
        contentNotFoundView.setVisibility(View.GONE);
    }

    @Override
    public void profileNotFound() {
        careerContainerView.setVisibility(View.GONE);
        contentNotFoundView.setVisibility(View.VISIBLE);
        ((TextView)contentNotFoundView).setText(R.string.commons_profile_not_found);
    }

    @Override
	public void showSeasonSelector() {
		if (seasonTimeplayedSelectorView != null) {
			seasonTimeplayedSelectorView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void hideSeasonSelector() {
		if (seasonTimeplayedSelectorView != null) {
			seasonTimeplayedSelectorView.setVisibility(View.GONE);
		}
	}

	@Override
	public void setSeasonSelector(String[] data, int selected) {
		// Closed items use d3_career_season_spinner_item, while the open list uses the platform's
		// simple dropdown row. The adapter is built even when the spinner is absent.
		final ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.d3_career_season_spinner_item, data);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		if (seasonTimeplayedSelectorView != null) {
			seasonTimeplayedSelectorView.setAdapter(adapter);
			seasonTimeplayedSelectorView.setSelection(selected);
			// The listener is attached only after the adapter and selection are set. From then on
			// it reports changes to the presenter by position.
			seasonTimeplayedSelectorView.setOnItemSelectedListener(onSeasonSelectedListener);
		}
	}

    @Override
    public void drawParagonLevel(int value) {
        // Shown as plain decimal text without grouping, so 12345 displays as "12345".
        paragonLevelValueView.setText(Integer.toString(value));
    }

    @Override
    public void drawMonstersKills(int value) {
        monstersValueView.setText(Integer.toString(value));
    }

    @Override
    public void drawEliteKills(int value) {
        elitesValueView.setText(Integer.toString(value));
    }

    /**
     * Fixed positions: 0 barbarian, 1 crusader, 2 wizard, 3 necromancer (no row), 4 demon hunter,
     * 5 monk, 6 witch doctor. Both lists need at least seven entries, or get throws
     * IndexOutOfBoundsException. Each row view
     * must contain a class_type TextView and a class_color view.
     */
    @Override
    public void drawTimePlayedLegend(List<String> labels, List<Integer> colors) {
        ((TextView)timeplayedBarbarianView.findViewById(R.id.class_type)).setText(labels.get(0));
        // Colors are ARGB ints applied as the swatch background.
        timeplayedBarbarianView.findViewById(R.id.class_color).setBackgroundColor(colors.get(0));
        ((TextView)timeplayedCrusaderView.findViewById(R.id.class_type)).setText(labels.get(1));
        timeplayedCrusaderView.findViewById(R.id.class_color).setBackgroundColor(colors.get(1));
        ((TextView)timeplayedWizardView.findViewById(R.id.class_type)).setText(labels.get(2));
        timeplayedWizardView.findViewById(R.id.class_color).setBackgroundColor(colors.get(2));
        ((TextView)timeplayedDemonHunterView.findViewById(R.id.class_type)).setText(labels.get(4));
        timeplayedDemonHunterView.findViewById(R.id.class_color).setBackgroundColor(colors.get(4));
        ((TextView)timeplayedMonkView.findViewById(R.id.class_type)).setText(labels.get(5));
        timeplayedMonkView.findViewById(R.id.class_color).setBackgroundColor(colors.get(5));
        ((TextView)timeplayedWitchDoctorView.findViewById(R.id.class_type)).setText(labels.get(6));
        timeplayedWitchDoctorView.findViewById(R.id.class_color).setBackgroundColor(colors.get(6));
    }

	@Override
	public void drawTimePlayedChart(PieData data) {
		if (timeplayedChartView != null) {
			// Slices show shares of the total as percentages, not raw values.
			timeplayedChartView.setUsePercentValues(true);
			timeplayedChartView.setDescription("");
			timeplayedChartView.setDragDecelerationFrictionCoef(0.95f);
			timeplayedChartView.setDrawHoleEnabled(true);
			timeplayedChartView.setHoleColorTransparent(true);
			timeplayedChartView.setTransparentCircleColor(Color.WHITE);
			// A hole of radius 38 sits inside a transparent circle of radius 45, leaving a
			// translucent ring between them. Both values are percentages of the chart radius.
			timeplayedChartView.setHoleRadius(38f);
			timeplayedChartView.setTransparentCircleRadius(45f);
			timeplayedChartView.setDrawCenterText(true);
			timeplayedChartView.setRotationAngle(0);
			timeplayedChartView.setRotationEnabled(true);

			timeplayedChartView.setData(data);
			// Clears any highlight carried over from earlier data before the redraw.
			timeplayedChartView.highlightValues(null);
			timeplayedChartView.invalidate();
			// Animates along Y for 1500 ms with ease-in-out.
			timeplayedChartView.animateY(1500, Easing.EasingOption.EaseInOutQuad);
			// The chart's own legend stays off; the class rows filled by drawTimePlayedLegend
			// carry the labels and colors instead.
			timeplayedChartView.getLegend().setEnabled(false);
		}
	}

    @Override
    public void drawProgression(List<Boolean> progression) {
        // One flag per act, in order. With four entries, the labels are read from children 0, 2, 4
        // and 6 of act_container, and the first child of each must be a TextView. getView() must
        // be non-null, so this works only once the view exists.
        for (int i = 0; i < progression.size(); i++) {
            // act labels sit at every other child of the container
            final TextView progId = (TextView) ((ViewGroup) ((ViewGroup) getView().findViewById(R.id.act_container)).getChildAt(i*2)).getChildAt(0);
            // Completed acts get tertiary text on the complete background; the others get white
            // text on the incomplete background.
            progId.setTextColor(getResources().getColor(progression.get(i)?R.color.text_color_tertiary:android.R.color.white));
            progId.setBackgroundResource(progression.get(i) ? R.drawable.progress_complete_bg : R.drawable.progress_incomplete_bg);
        }
    }

    @Override
    public void drawBlacksmithLevel(int value) {
        drawLevelByArtisanClass(blacksmithView, R.string.career_artisans_blacksmith_label, value);
    }

    @Override
    public void drawJewelerLevel(int value) {
        drawLevelByArtisanClass(jewelerView, R.string.career_artisans_jeweler_label, value);
    }

    @Override
    public void drawMysticLevel(int value) {
        drawLevelByArtisanClass(mysticView, R.string.career_artisans_mystic_label, value);
    }

    @Override
    public void drawArtisanMaxLevelReached(int value) {
        // Null-checked even though the field is bound as required.
        if (maxArtisanLevelReached != null) {
            maxArtisanLevelReached.setText(Integer.toString(value));
        }
    }
	
	@Override
	public void drawHeaderSeasons(final List<String> seasons) {
		if (seasonLabelsContainerView != null) {
			// Old labels are removed first, so repeated calls replace them instead of appending.
			seasonLabelsContainerView.removeAllViews();
			// Width 0 with weight 1 splits the row evenly: with three seasons, each label takes a
			// third. One params object is shared by every label.
			final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			for (final String season : seasons) {
				final TextView seasonView = new TextView(getActivity());
				seasonView.setLayoutParams(lp);
				seasonView.setGravity(Gravity.CENTER);
				seasonView.setTextAppearance(getActivity(), R.style.CodeFont_D3_Small_Tertiary_SingleLine);
				seasonView.setText(season);
				seasonLabelsContainerView.addView(seasonView);
			}
		}
	}

	@Override
	public void drawParagonSeasonalChart(BarData barData) {
		if (paragonChartView != null) {
			// Pinch zoom, bar shadows and the grid background are turned off before the data is
			// set; invalidate then redraws.
			paragonChartView.setDescription("");
			paragonChartView.setPinchZoom(false);
			paragonChartView.setDrawBarShadow(false);
			paragonChartView.setDrawGridBackground(false);
			paragonChartView.setData(barData);
			// The time-played bar chart gets the same axis offsets, while the kills chart keeps
			// its defaults.
			paragonChartView.getAxisLeft().setXOffset(14.2f);
			paragonChartView.getAxisRight().setXOffset(12f);
			paragonChartView.invalidate();
		}
	}

	@Override
	public void drawKillsSeasonalChart(BarData barData) {
		if (killsChartView != null) {
			killsChartView.setDescription("");
			killsChartView.setPinchZoom(false);
			killsChartView.setDrawBarShadow(false);
			killsChartView.setDrawGridBackground(false);
			killsChartView.setData(barData);
			killsChartView.invalidate();
		}
	}

	@Override
	public void drawTimePlayedSeasonalChart(BarData barData) {
		if (timePlayedChartView != null) {
			timePlayedChartView.setDescription("");
			timePlayedChartView.setPinchZoom(false);
			timePlayedChartView.setDrawBarShadow(false);
			timePlayedChartView.setDrawGridBackground(false);
			timePlayedChartView.setData(barData);
			timePlayedChartView.getAxisLeft().setXOffset(14.2f);
			timePlayedChartView.getAxisRight().setXOffset(12f);
			timePlayedChartView.invalidate();
		}
	}
	
    /**
     * Fills one artisan row. class_type gets the label resource, and class_level gets the level
     * label, a space and the number: with level 12, it shows that label followed by " 12". A
     * missing row or child is skipped.
     */
    private void drawLevelByArtisanClass(View view, int classType, int level) {
        if (view != null) {
            TextView classTypeText = (TextView) view.findViewById(R.id.class_type);
            if (classTypeText != null) {
                classTypeText.setText(classType);
            }
            TextView classLevelText = (TextView) view.findViewById(R.id.class_level);
            if (classLevelText != null) {
                classLevelText.setText(getString(R.string.career_artisans_level_label) + " " + Integer.toString(level));
            }
        }
    }

	/**
	 * ********************************************************************************************
	 *                                    Interaction
	 * ********************************************************************************************
	 */

	@Override
	public void onClick(final View view) {
		// The base class handles every click first. Only the season and hardcore buttons are
		// handled here; other ids fall through.
		super.onClick(view);
		switch (view.getId()) {
		case R.id.season_btn:
			if (mPresenter != null) {
				// The button's current selected state is passed on as the flag; this class keeps
				// no copy of it.
				mPresenter.setSeason(view.isSelected());
			}
			break;
		case R.id.hardcore_btn:
			if (mPresenter != null) {
				mPresenter.setHardcore(view.isSelected());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Created with the fragment and attached in setSeasonSelector. It forwards the picked
	 * position, skips the call while no presenter is attached, and ignores the nothing-selected
	 * case.
	 */
	private AdapterView.OnItemSelectedListener onSeasonSelectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (mPresenter != null) {
                mPresenter.selectSeasonSelector(position);
            }
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

}
