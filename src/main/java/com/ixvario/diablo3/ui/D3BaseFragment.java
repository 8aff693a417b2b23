/*
 * Base for content fragments that share a Profile, toolbar and section titles, and three option
 * toggles. The profile comes from the arguments in onHandleArguments, or later from setProfile,
 * which also writes it back into the arguments under the same key. Once the view exists,
 * onViewCreated draws both titles and seeds each toggle present in the layout from D3Preferences.
 * onClick flips a toggle and toasts a message chosen by the concrete subclass type.
 */
package com.ixvario.diablo3.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ixvario.commons.util.Utils;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.model.Profile;
import com.ixvario.diablo3.ui.home.articles.view.D3ArticlesFragment;
import com.ixvario.diablo3.ui.home.builder.view.D3SkillBuildListFragment;
import com.ixvario.diablo3.ui.home.builder.view.D3SkillBuilderFragment;
import com.ixvario.diablo3.ui.home.career.view.D3CareerFragment;
import com.ixvario.diablo3.ui.home.compare.view.D3CompareFragment;
import com.ixvario.diablo3.ui.home.config.view.D3ConfigFragment;
import com.ixvario.diablo3.ui.home.friends.view.D3FriendsFragment;
import com.ixvario.diablo3.ui.home.heroes.view.D3HeroesFragment;
import com.ixvario.diablo3.ui.home.ranking.view.D3RankingFragment;
import com.ixvario.diablo3.util.D3Preferences;
import com.ixvario.square.fragment.ContentFragment;

import org.parceler.Parcels;

public abstract class D3BaseFragment extends ContentFragment implements View.OnClickListener {

  /**
   * Null when the arguments carry no profile; drawTitleToolbar then falls back to the app name.
   */
  protected Profile mProfile;

  @Override
  public void onHandleArguments(Bundle savedInstanceState, final Bundle extras) {
    // The key is the Profile class's simple name, the same key setProfile writes, so a profile
    // stored there is read back here; missing extras or a missing key leave the field null.
    mProfile =
        extras != null && extras.containsKey(Profile.class.getSimpleName()) ?
            Parcels.unwrap(extras.getParcelable(Profile.class.getSimpleName())) : null;
    // The career check keeps a profile that has no career from throwing here.
    if (mProfile != null && mProfile.getCareer() != null) mProfile.getCareer().addProfile(mProfile);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    final View view = super.onCreateView(inflater, container, savedInstanceState);
    // Binding runs on the view returned by ContentFragment, so annotated fields in subclasses are
    // set before onViewCreated uses them.
    ButterKnife.bind(this, view);
    return view;
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Both titles are drawn here because drawTitleSection reads getView(), which returns the
    // created view by this point.
    drawTitleToolbar();
    drawTitleSection();

    // Each toggle is optional and is skipped when the layout lacks it. A present toggle starts
    // with the stored preference as its selected state and sends its clicks to onClick.
    View v = view.findViewById(R.id.dead_btn);
    if (v != null) {
      v.setSelected(D3Preferences.isDead(getActivity()));
      v.setOnClickListener(this);
    }

    v = view.findViewById(R.id.season_btn);
    if (v != null) {
      v.setSelected(D3Preferences.isSeason(getActivity()));
      v.setOnClickListener(this);
    }

    v = view.findViewById(R.id.hardcore_btn);
    if (v != null) {
      v.setSelected(D3Preferences.isHardcore(getActivity()));
      v.setOnClickListener(this);
    }
  }

  protected void drawTitleToolbar() {
    String title;
    // For example, a profile whose isStatus() is false shows its battle tag, while a null profile
    // or one with status true shows the app name.
    if (mProfile != null && !mProfile.isStatus())
      title = mProfile.getBattleTag();
    else
      title = getString(R.string.app_name);
    // On a tablet only the fragment hosted in app__content sets the toolbar, so fragments in other
    // panes don't overwrite it; on a phone every fragment does.
    if (Utils.isTablet(getActivity()) && getId() == R.id.app__content)
      drawTitleToolbar(title);
    else if (!Utils.isTablet(getActivity()))
      drawTitleToolbar(title);
  }

  protected void drawTitleToolbar(String title) {
    // The host activity must be a D3BaseActivity or the cast throws. A null toolbar is skipped,
    // but a present toolbar must contain toolbar_title.
    Toolbar toolbar = ((D3BaseActivity) getActivity()).getToolbarModule().getToolbar();
    if (toolbar != null)
      ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(title);
  }

  protected void drawTitleSection() {
    TextView title = (TextView) getView().findViewById(R.id.section_item_name);
    // The first matching type wins. A layout without section_item_name leaves the title unset, and
    // both skill calculator fragments share one label.
    if (this instanceof D3ArticlesFragment) {
      if (title != null)
        title.setText(R.string.menu_news_label);
    } else if (this instanceof D3RankingFragment) {
      if (title != null)
        title.setText(R.string.menu_ranking_label);
    } else if (this instanceof D3ConfigFragment) {
      if (title != null)
        title.setText(R.string.config_title_label);
    } else if (this instanceof D3CareerFragment) {
      if (title != null)
        title.setText(R.string.menu_career_label);
    } else if (this instanceof D3HeroesFragment) {
      if (title != null)
        title.setText(R.string.menu_heroes_label);
    } else if (this instanceof D3FriendsFragment) {
      if (title != null)
        title.setText(R.string.menu_friends_label);
    } else if (this instanceof D3CompareFragment) {
      if (title != null)
        title.setText(R.string.menu_compareheroes_label);
    } else if (this instanceof D3SkillBuildListFragment) {
      if (title != null)
        title.setText(R.string.menu_skill_calculator_label);
    } else if (this instanceof D3SkillBuilderFragment) {
      if (title != null)
        title.setText(R.string.menu_skill_calculator_label);
    }
  }

  @Override
  public void onRefreshContent() {
    // Refresh delegates to onLoadContent, so it takes the same path as the first load.
    onLoadContent();
  }

  public void setProfile(final Profile profile) {
    mProfile = profile;
    // Arguments are rewritten on the main thread, which also reads and saves them, with the current
    // profile, under the same key that onHandleArguments reads.
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        // The runnable reads mProfile when it runs, not the value passed in, so a later setProfile
        // call wins. A fragment without arguments stores nothing.
        if (getArguments() != null)
          getArguments().putParcelable(Profile.class.getSimpleName(), Parcels.wrap(mProfile));
      }
    });
  }

  @Override
  public void onClick(View v) {
    // Each case flips the view's selected flag and toasts the message for the new state; the
    // flag's starting value came from D3Preferences in onViewCreated.
    switch (v.getId()) {
      case R.id.dead_btn:
        v.setSelected(!v.isSelected());
        Toast.makeText(getActivity(), getDeadOptionMessage(v.isSelected()), Toast.LENGTH_SHORT).show();
        break;

      case R.id.season_btn:
        v.setSelected(!v.isSelected());
        Toast.makeText(getActivity(), getSeasonOptionMessage(v.isSelected()), Toast.LENGTH_SHORT).show();
        break;

      case R.id.hardcore_btn:
        v.setSelected(!v.isSelected());
        Toast.makeText(getActivity(), getHardcoreOptionMessage(v.isSelected()), Toast.LENGTH_SHORT).show();
        break;

    }
  }

  protected String getDeadOptionMessage(boolean enabled) {
    // The message stays empty for every type except D3HeroesFragment, so other fragments show a
    // toast with no text.
    String message = "";
    if (this instanceof D3HeroesFragment)
      message = getResources().getString(enabled ? R.string.menu_heroes_dead_option_enable_label : R.string.menu_heroes_dead_option_disable_label);
    return message;
  }

  protected String getSeasonOptionMessage(boolean enabled) {
    // Career, heroes and friends fragments each have their own pair of strings; any other type
    // gets an empty message.
    String message = "";
    if (this instanceof D3CareerFragment)
      message = getResources().getString(enabled ? R.string.menu_career_seasonal_option_enable_label : R.string.menu_career_seasonal_option_disable_label);
    else if (this instanceof D3HeroesFragment)
      message = getResources().getString(enabled ? R.string.menu_heroes_seasonal_option_enable_label : R.string.menu_heroes_seasonal_option_disable_label);
    else if (this instanceof D3FriendsFragment)
      message = getResources().getString(enabled ? R.string.menu_friends_seasonal_option_enable_label : R.string.menu_friends_seasonal_option_disable_label);
    return message;
  }

  protected String getHardcoreOptionMessage(boolean enabled) {
    String message = "";
    // Ranking reuses the heroes strings, career and friends have their own pairs, and any other
    // type gets an empty message.
    if (this instanceof D3CareerFragment)
      message = getResources().getString(enabled ? R.string.menu_career_hardcore_option_enable_label : R.string.menu_career_hardcore_option_disable_label);
    else if (this instanceof D3RankingFragment || this instanceof D3HeroesFragment)
      message = getResources().getString(enabled ? R.string.menu_heroes_hardcore_option_enable_label : R.string.menu_heroes_hardcore_option_disable_label);
    else if (this instanceof D3FriendsFragment)
      message = getResources().getString(enabled ? R.string.menu_friends_hardcore_option_enable_label : R.string.menu_friends_hardcore_option_disable_label);
    return message;
  }
}
