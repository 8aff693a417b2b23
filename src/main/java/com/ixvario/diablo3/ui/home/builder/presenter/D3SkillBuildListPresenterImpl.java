/*
 * Connects the saved-builds list view to D3SkillBuildListInteractor, turning interactor callbacks
 * into progress, empty-state, draw and deletion updates on the view. The view reference is set by
 * onTakeView and nulled by onDetach, and every callback checks it, so results arriving while
 * detached are dropped. onDestroy cancels pending interactor work; onDetach alone does not.
 */
package com.ixvario.diablo3.ui.home.builder.presenter;

import android.content.Context;

import com.ixvario.diablo3.model.SkillBuild;
import com.ixvario.diablo3.ui.OnFinishedListener;
import com.ixvario.diablo3.ui.home.builder.interactor.D3SkillBuildListInteractor;
import com.ixvario.diablo3.ui.home.builder.interactor.D3SkillBuildListInteractorImpl;
import com.ixvario.diablo3.ui.home.builder.view.D3SkillBuildListView;

import java.util.List;

public class D3SkillBuildListPresenterImpl implements D3SkillBuildListPresenter {

    private Context mContext;
    private D3SkillBuildListInteractor mSkillBuildListInteractor;
    /**
     * May be null between onDetach and the next onTakeView; callbacks read it when a result is
     * delivered, not when the request is made.
     */
    private D3SkillBuildListView mSkillBuildListView;

    public D3SkillBuildListPresenterImpl(Context context) {
        mContext = context;
        mSkillBuildListInteractor = new D3SkillBuildListInteractorImpl(context);
    }

    @Override
    public void onTakeView(D3SkillBuildListView view) {
        mSkillBuildListView = view;
    }

    @Override
    public void onDestroy() {
        mSkillBuildListInteractor.onDestroy();
    }

    @Override
    public void onDetach() {
        mSkillBuildListView = null;
    }

    @Override
    public void loadContent() {
        mSkillBuildListInteractor.loadSkillBuilds(new OnFinishedListener<List<SkillBuild>>() {
            @Override
            public void onPrepare(String label) {
                if (mSkillBuildListView != null) {
                    mSkillBuildListView.onProgressShow(label);
                }
            }

            @Override
            public void onError(String message) {
                if (mSkillBuildListView != null) {
                    mSkillBuildListView.onProgressHide();
                    mSkillBuildListView.buildsNotFound();
                }
            }

            @Override
            public void onDataLoaded(List<SkillBuild> skillBuilds) {
                if (mSkillBuildListView != null) {
                    mSkillBuildListView.onProgressHide();
                    // A null or empty list is handled like an error: zero saved builds leads to
                    // buildsNotFound, not to drawBuilds with an empty list.
                    if ((skillBuilds != null) && (!skillBuilds.isEmpty())) {
                        mSkillBuildListView.drawBuilds(skillBuilds);
                    } else {
                        mSkillBuildListView.buildsNotFound();
                    }
                }
            }
        });
    }

    @Override
    public void deleteBuild(final SkillBuild skillBuild) {
        mSkillBuildListInteractor.deleteBuild(skillBuild, new OnFinishedListener<Boolean>() {
            @Override
            public void onPrepare(String label) {
                if (mSkillBuildListView != null) {
                    mSkillBuildListView.onProgressShow(label);
                }
            }

            @Override
            public void onError(String message) {
                // A failed delete only hides progress; the build stays in the view and the error
                // message is not shown.
                if (mSkillBuildListView != null) {
                    mSkillBuildListView.onProgressHide();
                }
            }

            @Override
            public void onDataLoaded(Boolean deleted) {
                if (mSkillBuildListView != null) {
                    mSkillBuildListView.onProgressHide();
                    // The build the caller passed in, not the interactor's Boolean, is handed back
                    // so the view can tell which build was deleted.
                    mSkillBuildListView.onBuildDeleted(skillBuild);
                }
            }
        });
    }

}
