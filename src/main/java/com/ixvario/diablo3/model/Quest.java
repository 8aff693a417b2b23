/*
 * Holds a quest's slug, name and act, and can be built empty or from a JSON object. Parceler
 * copies it in bean mode, but act is marked transient and so is left out.
 */
package com.ixvario.diablo3.model;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;
import org.parceler.Transient;

import timber.log.Timber;

@Parcel(Parcel.Serialization.BEAN)
public class Quest {

  private String slug;

  private String name;

  private Act act;

  public Quest() {
  }

  public Quest(Context context, JSONObject questJSON) {
    processQuest(context, questJSON);
  }

  public String getSlug() {
    return this.slug;
  }

  public void setSlug(String slug) {
    this.slug = slug;
  }

  public String getName() {
    return this.name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public Act getAct() {
    return act;
  }

  @Transient
  public void setAct(Act act) {
    this.act = act;
  }

  /**
   * A missing key leaves its field null. On a JSONException the error is logged, and a slug set
   * before the failure is kept.
   */
  private void processQuest(Context context, JSONObject jsObject) {
    try {
      if ( jsObject.has("slug") ) setSlug(jsObject.getString("slug"));
      if ( jsObject.has("name") ) setName(jsObject.getString("name"));
    } catch (JSONException e) {
      Timber.e(e.getMessage(), e);
    }
  }
}
