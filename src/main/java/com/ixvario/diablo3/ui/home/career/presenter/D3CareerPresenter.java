/*
 * Contract between the career screen and its presenter: attach a view, load a profile, then change
 * season, selector position or hardcore mode.
 */
package com.ixvario.diablo3.ui.home.career.presenter;

import com.ixvario.diablo3.model.Profile;
import com.ixvario.diablo3.ui.home.career.view.D3CareerView;

public interface D3CareerPresenter {

    void onTakeView(D3CareerView view);

    void loadContent(Profile profile);

    void selectSeasonSelector(int position);

    void setSeason(boolean season);

    void setHardcore(boolean hardcore);

}
