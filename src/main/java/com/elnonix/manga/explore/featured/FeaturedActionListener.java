/*
 * Callbacks the featured list raises for taps on more, book, item, tag tab, template and link
 * views, plus requests to load guess-like content.
 */
package com.elnonix.manga.explore.featured;

public interface FeaturedActionListener {

    void onMoreClick();

    void onBookClick(FeaturedVMEx.ModelBookInfo bookInfo, String eventContent, String eventContent2);

    void onItemClick(ModelTemplateDetail detailItem, int position, String plateId, String eventContent);

    void onNewTagTabClick(int tagId);

    void onTemplateClick(ModelTemplate item, String eventCode, int position);

    void onLinkClick(String url, String eventCode, String eventContent);

    void loadGuessLike(int onlyShowRead);
}
