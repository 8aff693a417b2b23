/*
 * Binds a D3ProfileDialogFragment's views to its fields, wires its click handlers and returns an
 * unbinder that later undoes both. bind looks up each id in source through the Finder. Required
 * ids go through findRequiredView, with a description naming the field for the error. The three
 * notification switches and the battle-tag info container are looked up with findOptionalView and
 * may be absent. Insert, cancel and info get debouncing listeners that call back into the target.
 * The unbinder keeps those views so unbind can detach their listeners, and it works once per bind.
 */
package com.ixvario.diablo3.dialog.profile.view;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixvario.diablo3.R;

public class D3ProfileDialogFragment$$ViewBinder<T extends D3ProfileDialogFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each view that gets a click listener can be recorded in it
    // as it is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.profile_dialog_container, "field 'dialogContainerView'");
    target.dialogContainerView = view;
    view = finder.findRequiredView(source, android.R.id.title, "field 'titleView'");
    target.titleView = finder.castView(view, android.R.id.title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.profile_battle_text_tag, "field 'battleTextTagEditText'");
    target.battleTextTagEditText = finder.castView(view, R.id.profile_battle_text_tag, "field 'battleTextTagEditText'");
    view = finder.findRequiredView(source, R.id.profile_battle_num_tag, "field 'battleNumberTagEditText'");
    target.battleNumberTagEditText = finder.castView(view, R.id.profile_battle_num_tag, "field 'battleNumberTagEditText'");
    // The description names both the field and the click method, because this one view serves as
    // the field and as the click source.
    view = finder.findRequiredView(source, R.id.dialog_insert, "field 'dialogInsertView' and method 'onBattletagInsert'");
    target.dialogInsertView = finder.castView(view, R.id.dialog_insert, "field 'dialogInsertView'");
    // The raw view is kept in the unbinder rather than read back from the target field, so unbind
    // can still reach it after the field is nulled.
    unbinder.insertButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBattletagInsert(view);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_cancel, "field 'dialogCancelView' and method 'onBattletagCancel'");
    target.dialogCancelView = finder.castView(view, R.id.dialog_cancel, "field 'dialogCancelView'");
    unbinder.cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBattletagCancel(view);
      }
    });
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressView'");
    target.progressView = view;
    view = finder.findRequiredView(source, R.id.profile_region, "field 'regionView'");
    target.regionView = finder.castView(view, R.id.profile_region, "field 'regionView'");
    // These switches may be missing from the inflated layout, so an optional lookup is used and
    // the fragment field can end up null, which the fragment checks before use.
    view = finder.findOptionalView(source, R.id.notifications_new_hero, null);
    target.notificationsNewHeroView = finder.castView(view, R.id.notifications_new_hero, "field 'notificationsNewHeroView'");
    view = finder.findOptionalView(source, R.id.notifications_lvlup_heroe, null);
    target.notificationsLvlupHeroView = finder.castView(view, R.id.notifications_lvlup_heroe, "field 'notificationsLvlupHeroView'");
    view = finder.findOptionalView(source, R.id.notifications_dead_heroe, null);
    target.notificationsDeadHeroView = finder.castView(view, R.id.notifications_dead_heroe, "field 'notificationsDeadHeroView'");
    view = finder.findOptionalView(source, R.id.battle_tag_info_container, null);
    // Only a present container gets a listener and an unbinder reference; otherwise
    // battleTagInfoView stays null, and unbind checks for that.
    if (view != null) {
      unbinder.battleTagInfoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.battletagInfo(view);
        }
      });
    }
    return unbinder;
  }

  /**
   * Protected so a subclass can return its own InnerUnbinder, for example one that overrides
   * unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends D3ProfileDialogFragment> implements Unbinder {
    /**
     * Non-null from construction until the first unbind; setting it to null is what marks the
     * bindings as cleared.
     */
    private T target;

    View insertButtonView;

    View cancelButtonView;

    View battleTagInfoView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target null and throws, so each bind result can be unbound only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field bind assigned, so the fragment keeps no view references. Insert and cancel
     * were required lookups and always exist, while the optional info container needs the null
     * check.
     */
    protected void unbind(T target) {
      target.dialogContainerView = null;
      target.titleView = null;
      target.battleTextTagEditText = null;
      target.battleNumberTagEditText = null;
      target.dialogInsertView = null;
      target.dialogCancelView = null;
      target.progressView = null;
      target.regionView = null;
      target.notificationsNewHeroView = null;
      target.notificationsLvlupHeroView = null;
      target.notificationsDeadHeroView = null;

      insertButtonView.setOnClickListener(null);

      cancelButtonView.setOnClickListener(null);

      if (battleTagInfoView != null) {
        battleTagInfoView.setOnClickListener(null);
      }
    }
  }
}
