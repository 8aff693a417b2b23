/*
 * Fills a RecyclerView with article rows. Each row shows the title and subtitle stripped of HTML,
 * an author and date line, and a thumbnail that Glide loads. The RecyclerAdapter base supplies the
 * items, context and row layout, and calls onBindViewItemHolder for each row. A tap reports the
 * article to the callbacks. On tablets the tap also marks that position selected, which rebinds
 * every row so only that row shows as selected.
 */
package com.ixvario.diablo3.ui.home.articles.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.model.Article;
import com.ixvario.recycler.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class D3ArticlesAdapter extends RecyclerAdapter<Article, D3ArticlesAdapter.ArticleHolder> {

    public interface OnArticleCallbacks {

        void onArticleSelected(Article article);
    }

    OnArticleCallbacks mCallbacks;
    /**
     * Row highlighted on tablets. It starts at 0, so the first row shows as selected until another
     * is chosen.
     */
    private int mSelectedItem;

    public D3ArticlesAdapter(Context context,
                             OnArticleCallbacks callbacks) {
        // Starts from an empty ArrayList for items added later.
        this(context, new ArrayList<Article>(), callbacks);
    }

    public D3ArticlesAdapter(Context context,
                             List<Article> list,
                             OnArticleCallbacks callbacks) {
        super(context, R.layout.d3_articles_list_item, list);
        mCallbacks = callbacks;
    }

    @Override
    public ArticleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the adapter's row layout without attaching it, because the RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(mResource, parent, false);
        return new ArticleHolder(view);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onBindViewItemHolder(final ArticleHolder holder, Article item, int position) {
        // A null item leaves the row's views as its last binding set them.
        if (item != null) {
            // Passing through Html.fromHtml and back to a string removes tags and decodes
            // entities, so markup in feed text never shows.
            holder.titleView.setText(Html.fromHtml(item.getTitle()).toString());
            holder.descriptionView.setText(Html.fromHtml(item.getSubtitle()).toString());
            String friendlyDate = Article.Helper.getFriendlyDate(mContext, item);
            // A null friendly date leaves only the author and the separator, for example "Name /
            // ".
            holder.infoView.setText(item.getAuthor(0, 30) + " / " + (friendlyDate != null ? friendlyDate : ""));
            // On load failure or with no thumbnail source, the RSS icon is shown. The spinner shows
            // while a thumbnail loads and is hidden in every other case. A failure returns true, so
            // Glide does not put its own (empty) error image over the icon.
            if (com.ixvario.commons.util.Utils.hasValue(item.getThumbnailSource())) {
                holder.progressView.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(item.getThumbnailSource())
                        .listener(new RequestListener<String, GlideDrawable>() {

                            @Override
                            public boolean onException(final Exception e, final String model, final Target<GlideDrawable> target, final boolean isFirstResource) {
                                holder.thumbnailView.setImageResource(R.drawable.ic_menu_rss);
                                holder.progressView.setVisibility(View.GONE);
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(final GlideDrawable resource, final String model, final Target<GlideDrawable> target, final boolean isFromMemoryCache, final boolean isFirstResource) {
                                holder.progressView.setVisibility(View.GONE);
                                // Returning false lets Glide set the image itself with the
                                // cross-fade.
                                return false;
                            }
                        })
                        .centerCrop()
                        .crossFade()
                        .into(holder.thumbnailView);
            } else {
                // Cancels a load still pending for the article this row showed before.
                Glide.clear(holder.thumbnailView);
                holder.thumbnailView.setImageResource(R.drawable.ic_menu_rss);
                holder.progressView.setVisibility(View.GONE);
            }
            // Selection is applied only on tablets; on phones the row's selected state is not
            // touched.
            if (com.ixvario.commons.util.Utils.isTablet(mContext)) {
                holder.itemView.setSelected(position == mSelectedItem);
            }
        }
    }

    public void setSelectedItem(int selectedItem) {
        this.mSelectedItem = selectedItem;
        // Rebinding every row clears the old highlight at the same time as the new one is set.
        notifyDataSetChanged();
    }

    public class ArticleHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.news_thumbnail)
        ImageView thumbnailView;
        @BindView(R.id.progressbar)
        ProgressBar progressView;
        @BindView(R.id.news_title)
        TextView titleView;
        @BindView(R.id.news_description)
        TextView descriptionView;
        @BindView(R.id.news_info)
        TextView infoView;

        public ArticleHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The empty check keeps the lookup off an empty list. The layout position picks the
            // item as it is currently laid out.
            if (mCallbacks != null && !getItems().isEmpty()) {
                mCallbacks.onArticleSelected(getItems().get(getLayoutPosition()));
                if (com.ixvario.commons.util.Utils.isTablet(mContext)) {
                    // On tablets the tapped row becomes the highlighted one.
                    setSelectedItem(getLayoutPosition());
                }
            }
        }
    }
}
