/*
 * Renders one article for a detail view and shares it. loadContent stores the article and draws
 * only its title. The HTML body is drawn once notifyWidthContainer supplies a width. At that point
 * each img and iframe tag is rewritten: tags carrying a width get oversized widths capped and
 * their heights dropped, and img tags without one get a max-width style. The body is then wrapped
 * in an HTML template. A lock and two flags make the body render once per article until
 * reloadContent re-arms it.
 */
package com.ixvario.diablo3.ui.home.article.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.DisplayMetrics;

import com.ixvario.commons.util.MediaType;
import com.ixvario.commons.util.Utils;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.model.Article;
import com.ixvario.diablo3.ui.home.article.view.D3ArticleView;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import timber.log.Timber;

public class D3ArticlePresenterImpl implements D3ArticlePresenter {

  /**
   * HashSet gives no fixed order, and the patterns overlap, so one tag can match several of them
   * and be processed more than once.
   */
  private static Set<String> patterns = new HashSet<String>() {
    {
      add("<img.*?/>");
      add("<img.*?</img>");
      add("<img.*?>");
      add("<iframe.*?</iframe>");
      add("<iframe.*?/>");
    }
  };

  /**
   * Ordered map; group 1 captures the number, quoted or not, and {WIDTH} in the value is filled
   * with the cap.
   */
  private static Map<String, String> widthMatches = new LinkedHashMap<String, String>() {
    {
      put("width=(\"[0-9]+\")", "width=\"{WIDTH}\"");
      put("width=([0-9]+)", "width={WIDTH}");
      put("width:(\"[0-9]+\")", "width:\"{WIDTH}\"");
      put("width:([0-9]+)", "width:{WIDTH}");
      put("width:\\s(\"[0-9]+\")", "width: \"{WIDTH}\"");
      put("width:\\s([0-9]+)", "width: {WIDTH}");
    }
  };

  /**
   * Each height form, with or without quotes or a space after the colon, is replaced by nothing.
   */
  private static Map<String, String> heightMatches = new LinkedHashMap<String, String>() {
    {
      put("height=(\"[0-9]+\")", "");
      put("height=([0-9]+)", "");
      put("height:(\"[0-9]+\")", "");
      put("height:([0-9]+)", "");
      put("height:\\s(\"[0-9]+\")", "");
      put("height:\\s([0-9]+)", "");
    }
  };

  private Context mContext;
  private Article mArticle;
  private D3ArticleView mArticleView;
  private int widthContainer;
  /**
   * Guards widthContainer and both flags; processArticle re-enters the same lock from
   * notifyWidthContainer, which Java monitors allow.
   */
  private Object mLock = new Object();
  /**
   * notified means a width has arrived; articleLoaded means the body was drawn for the current
   * article.
   */
  private boolean notified;
  private boolean articleLoaded;

  public D3ArticlePresenterImpl(Context context) {
    mContext = context;
  }

  @Override
  public void onTakeView(D3ArticleView newsDetailView) {
    mArticleView = newsDetailView;
  }

  @Override
  public void loadContent(Article article) {
    mArticle = article;
    if (mArticle == null) {
      // articleLoaded is left as is here, so a body already drawn is not redrawn by later width
      // notices.
      if (mArticleView != null) mArticleView.articleNotFound();
    } else {
      if (mArticleView != null) mArticleView.drawTitle(article.getTitle());
    }
  }

  @Override
  public void reloadContent(Article article) {
    // Clearing articleLoaded lets the next notifyWidthContainer render this article's body.
    articleLoaded = false;
    loadContent(article);
  }

  @Override
  public void notifyWidthContainer(final int width) {
    synchronized (mLock) {
      // Renders when no width was seen yet or the body is still pending. For example, if the width
      // arrives before the article, notified becomes true but articleLoaded stays false, so the
      // next notice renders. Once both flags are true, later widths are ignored.
      if (!notified || !articleLoaded) {
        notified = true;
        widthContainer = width;
        if (mArticle != null) {
          articleLoaded = true;
          processArticle(mArticle, widthContainer);
        }
      }
    }
  }

  @Override
  public void shareArticle() {
    if (mArticle != null && mArticleView != null) {
      String subject = mArticle.getTitle() + " [" + mContext.getResources().getString(R.string.app_name) + "]";
      // Body falls back to the subtitle, as in processArticle, and is sent as styled text from
      // Html.fromHtml.
      String content = Utils.hasValue(mArticle.getContent()) ? mArticle.getContent() : mArticle.getSubtitle();
      String text = String.format(mContext.getString(R.string.article_html_template_to_share), content);

      Intent shareIntent = new Intent(Intent.ACTION_SEND);
      shareIntent.setType(MediaType.TEXT_HTML.toString());
      shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
      shareIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(text));
      mContext.startActivity(shareIntent);
    }
  }

  private void processArticle(Article article, int width) {
    synchronized (mLock) {
      String content;
      if (Utils.hasValue(article.getContent())) {
        content = article.getContent();
      } else {
        content = article.getSubtitle();
      }
      // Each pattern pass works on the output of the previous one.
      for (String pattern : patterns) {
        content = processTag(pattern, content, width);
      }
      // The result reaches the view only if one is attached.
      content = String.format(mContext.getString(R.string.article_html_template), content);
      if (mArticleView != null) mArticleView.drawArticleContent(content);
    }
  }

  private String processTag(String pattern, String content, int width) {
    try {
      Pattern patternImage = Pattern.compile(pattern);
      Matcher matcherImage = patternImage.matcher(content);
      // The matcher keeps scanning the string it was built on while content changes;
      // String.replace swaps every literal copy of a tag, so identical tags are rewritten
      // together.
      while (matcherImage.find()) {
        final String target = matcherImage.group();
        final String remplacement = processTag(matcherImage.group(), width);
        content = content.replace(target, remplacement);
      }
    } catch (PatternSyntaxException e) {
      Timber.e(e, e.getMessage());
    }
    return content;
  }

  // Caps widths of a single tag to the container width and drops its heights
  private String processTag(String groupToSearch, int width) {
    // Integer division, for example 320 dpi / 160 = 2, so width 1600 becomes 800 minus five
    // horizontal margins. At 240 dpi the scale is 1, and below 160 dpi it is kept at 1.
    int margins = mContext.getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin) * 5;
    int scale = Math.max(1, Utils.getDensityDisplay(mContext) / DisplayMetrics.DENSITY_DEFAULT);
    width = (width / scale) - margins;
    if (groupToSearch.contains("width")) {
      for (Map.Entry<String, String> entry : widthMatches.entrySet()) {
        try {
          Pattern patternImage = Pattern.compile(entry.getKey());
          Matcher matcherImage = patternImage.matcher(groupToSearch);
          while (matcherImage.find()) {
            try {
              // Quotes are stripped from the captured group before parsing.
              int value = Integer.parseInt(matcherImage.group(1).replaceAll("\"", ""));
              // Only values at or above the cap trigger a change: with a cap of 300, width="640"
              // becomes width="300" while width="200" stays. replaceAll then rewrites every match
              // of this form in the tag, smaller ones included.
              if (value >= width) {
                groupToSearch = groupToSearch.replaceAll(entry.getKey(), entry.getValue().replaceAll("\\{WIDTH\\}", Integer.toString(width)));
              }
            } catch (NumberFormatException e) {
              Timber.e(e, e.getMessage());
            }
          }
        } catch (PatternSyntaxException e) {
          Timber.e(e, e.getMessage());
        }
      }
      for (Map.Entry<String, String> entry : heightMatches.entrySet()) {
        // Heights are stripped from any tag mentioning width, whether or not a width was capped.
        groupToSearch = groupToSearch.replaceAll(entry.getKey(), entry.getValue());
      }
    } else if (groupToSearch.contains("img") && groupToSearch.contains("style")) {
      // max-width is prepended inside every style=" in the tag.
      groupToSearch = groupToSearch.replaceAll("style=\"", "style=\"max-width: " + width + "px; ");
    } else if (groupToSearch.contains("img")) {
      // Inserting the attribute needs a space right after <img; other spellings are left
      // unchanged.
      groupToSearch = groupToSearch.replaceAll("<img ", "<img style=\"max-width: " + width + "px;\" ");
    }
    return groupToSearch;
  }

}
