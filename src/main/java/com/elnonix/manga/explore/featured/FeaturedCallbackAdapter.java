/*
 * Gives the FeaturedActionListener callbacks empty bodies; only onLinkClick can be overridden,
 * since the other four are final, so a subclass can react to link clicks alone.
 */
package com.elnonix.manga.explore.featured;

public abstract class FeaturedCallbackAdapter implements FeaturedActionListener {
    @Override
    public final void loadGuessLike(int i) {
    }

    @Override
    public final void onMoreClick() {
    }

    @Override
    public void onLinkClick(String url, String source, String comicIds) {
    }

    @Override
    public final void onBookClick(FeaturedVMEx.ModelBookInfo modelBookInfo, String source, String comicIds) {
    }

    @Override
    public final void onNewTagTabClick(int i) {
    }
}
