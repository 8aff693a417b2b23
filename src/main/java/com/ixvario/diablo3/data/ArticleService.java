/*
 * Article storage contract keyed by String, using only the generic operations.
 */
package com.ixvario.diablo3.data;

import com.ixvario.diablo3.model.Article;

public interface ArticleService extends GenericService<Article, String> {
}
