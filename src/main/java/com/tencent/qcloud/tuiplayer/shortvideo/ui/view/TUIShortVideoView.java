/*
 * Vertical ViewPager2 of short-video pages with a single player manager bound to the selected
 * page. Page selection reaches PageListener, which records the index and calls startPlayForSelect;
 * that posts a PlayForSelectTask, which binds and starts the page and then posts pre-rendering of
 * its neighbours. setModels and appendModels give a copied list to the player manager first and,
 * only on result 0, update the adapter in a posted runnable. Host lifecycle events pause, resume
 * or release the players. Package-private fields are the state shared with the task classes.
 */
package com.tencent.qcloud.tuiplayer.shortvideo.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.viewpager2.widget.ViewPager2;

import com.tencent.qcloud.tuiplayer.core.api.NetStatusListener;
import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerBridge;
import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerLiveStrategy;
import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerManager;
import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerVodStrategy;
import com.tencent.qcloud.tuiplayer.core.api.common.TUIConstants;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIVideoSource;
import com.tencent.qcloud.tuiplayer.core.api.tools.TUIDataUtils;
import com.tencent.qcloud.tuiplayer.core.api.ui.player.ITUIVodPlayer;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUIBaseVideoView;
import com.tencent.qcloud.tuiplayer.core.tools.TUIPlayerLog;
import com.tencent.qcloud.tuiplayer.shortvideo.api.data.TUIShortVideoDataManager;
import com.tencent.qcloud.tuiplayer.shortvideo.PreRenderProcessor;
import com.tencent.qcloud.tuiplayer.shortvideo.ShortVideoAdapter;
import com.tencent.qcloud.tuiplayer.shortvideo.common.TUIVideoConst;
import com.tencent.qcloud.tuiplayer.shortvideo.ShortVideoDataManagerImpl;
import com.tencent.qcloud.tuiplayer.shortvideo.ViewPagerHelper;

import java.util.List;

public class TUIShortVideoView extends FrameLayout implements LifecycleEventObserver, NetStatusListener {
    private static final String TAG = "TUIShortVideoView";
    /**
     * Used as the offscreen page limit, which keeps one page built on each side of the current
     * one.
     */
    private static final int LIST_CACHE_COUNT = 1;
    ShortVideoAdapter mAdapter;
    private   PageListener          mPageListener;
    TUIPlayerManager      mPlayerManager;
    /**
     * Set only when ON_PAUSE actually paused a playing video, so ON_RESUME resumes only in that
     * case.
     */
    private boolean                     isNeedToResume = false;
    /**
     * A value of -1 means nothing has been played yet; it is compared by PlayForSelectTask to log
     * the scroll direction.
     */
    int                          mLastPosition = -1;
    private ViewPager2                  mViewPager;
    private ViewPagerHelper             mViewPagerHelper;
    TUIShortVideoListener         mListener;
    private Lifecycle mLifeCycle;
    /**
     * Mode 0 makes the current video loop. Mode 1 turns loop off, and
     * PageListener.onCurrentPlayEnd then moves to the next page.
     */
    private int                         mCurrentPlayMode       = 0;
    private TUIPlayerVodStrategy  mVodStrategy           = new TUIPlayerVodStrategy.Builder().build();
    private TUIPlayerLiveStrategy mLiveStrategy          = new TUIPlayerLiveStrategy.Builder().build();
    /**
     * Set to 1 by pause(true) and to 0 by resume(); while it is 1, each newly selected page is
     * started and then immediately paused.
     */
    int                          mVideoViewStatus       = 0;
    private TUIShortVideoDataManager mDataManager;
    private PreRenderProcessor  mPreRenderProcessor;
    /**
     * Records the cause of the pending page change. A drag, startHandlePageChange or the default
     * sets it, and PlayForSelectTask reports it and then resets it.
     */
    TUIVideoConst.PageChangeType mPageChangeAction = TUIVideoConst.PageChangeType.BY_DATA_CHANGED;
    /**
     * Set by release(); after that, postOnMain drops runnables instead of posting them.
     */
    private boolean                     mIsOnDestroy           = false;

    /**
     * Receives ViewPager2 page events and serves as the bridge the player manager, data manager
     * and pre-render processor use to read and set the playing index. The scroll state is stored
     * as 1 for idle, 2 for dragging and 3 for settling.
     */
    public static class PageListener extends ViewPager2.OnPageChangeCallback implements TUIPlayerBridge {
        private final TUIShortVideoView videoView;
        private int                     playingIndex = -1;
        private int                     scrollState  = 1;

        private PageListener(TUIShortVideoView videoView) {
            this.videoView = videoView;
        }

        @Override
        public void onPageSelected(int position) {
            // Re-selecting the index already recorded is ignored. setModels resets the index to
            // -1, so after a list replacement the same position plays again.
            if (playingIndex != position) {
                TUIPlayerLog.v(TAG, "on page selected" + position);
                postHandlePlayCurrent(position);
            } else {
                TUIPlayerLog.v(TAG, "on page selected, position equal, jump video startPlayForSelect " + position);
            }
        }

        @Override
        public void postHandlePlayCurrent(int pos) {
            // The index is recorded before the play task is posted, so an onPageSelected for this
            // position arriving in between is ignored.
            changeCurPos(pos);
            videoView.startPlayForSelect(pos);
        }

        @Override
        public void changeCurPos(int position) {
            playingIndex = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            TUIPlayerLog.v(TAG, "scroll state changed:" + state);
            if (state == ViewPager2.SCROLL_STATE_SETTLING) {
                scrollState = 3;
            } else if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                scrollState = 2;
                // Marks the change that this drag leads to as BY_USER for the next page callback.
                videoView.mPageChangeAction = TUIVideoConst.PageChangeType.BY_USER;
            } else if (state == ViewPager2.SCROLL_STATE_IDLE) {
                scrollState = 1;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (videoView.mListener != null) {
                videoView.mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }


        @Override
        public int getCurrentPlayingIndex() {
            return playingIndex;
        }

        @Override
        public void onCurrentPlayEnd() {
            // This applies only in mode 1. With 5 models and playingIndex 2, nextPos is 3 and
            // isLoop is true, so the change is reported as BY_LIST_LOOP. At playingIndex 4,
            // nextPos 5 is out of range, so it wraps to 0 with isLoop false and is reported as
            // BY_METHOD. Both cases smooth-scroll.
            if (videoView.mCurrentPlayMode == 1) {
                boolean isLoop = true;
                int     nextPos = playingIndex + 1;
                if (nextPos >= videoView.mAdapter.getModels()
                        .size()) {
                    isLoop = false;
                    nextPos = 0;
                }
                videoView.startPlayIndex(nextPos, isLoop, true);
            }
        }

        @Override
        public void postOnMain(Runnable runnable) {
            // After release, runnables from the player side are discarded, so none run against the
            // released view.
            if (!videoView.mIsOnDestroy) {
                videoView.post(runnable);
            }
        }

        @Override
        public void onVodPlayerReady(ITUIVodPlayer vodPlayer, TUIVideoSource source) {
            if (videoView.mListener != null) {
                videoView.mListener.onVodPlayerReady(vodPlayer, source);
            }
        }
    }

    public TUIShortVideoView(Context context) {
        this(context, null);
    }

    public TUIShortVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, NO_ID);
    }

    public TUIShortVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The order matters: the listener must exist before the player manager, data manager and
     * pre-render processor, which all receive it. The adapter must be set before the helper wraps
     * the pager. The data manager and processor share this same adapter and manager.
     */
    public void init(Context context) {
        TUIPlayerLog.v(TAG, "view start create");
        mPageListener = new PageListener(this);
        mPlayerManager = new TUIPlayerManager(getContext(), mPageListener);
        mViewPager = new ViewPager2(context);
        mViewPager.setOffscreenPageLimit(LIST_CACHE_COUNT);
        mViewPager.setOrientation(RecyclerView.VERTICAL);
        mViewPager.registerOnPageChangeCallback(mPageListener);
        mAdapter = new ShortVideoAdapter();
        mViewPager.setAdapter(mAdapter);
        mViewPagerHelper = new ViewPagerHelper(mViewPager);
        mPlayerManager.addNetListener(this);
        mDataManager = new ShortVideoDataManagerImpl(mAdapter, mPlayerManager, mPageListener);
        mPreRenderProcessor = new PreRenderProcessor(mPageListener, mPlayerManager, mVodStrategy, mLiveStrategy);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mViewPager, params);
    }

    /**
     * The three scroll metrics come from the pager's inner RecyclerView, so this FrameLayout
     * reports the list's extent, offset and range.
     */
    @Override
    public int computeVerticalScrollExtent() {
        return mViewPagerHelper.getRecyclerView()
                .computeVerticalScrollExtent();
    }

    @Override
    public int computeVerticalScrollOffset() {
        return mViewPagerHelper.getRecyclerView()
                .computeVerticalScrollOffset();
    }

    @Override
    public int computeVerticalScrollRange() {
        return mViewPagerHelper.getRecyclerView()
                .computeVerticalScrollRange();
    }

    public int getCurrentDataCount() {
        return mDataManager.getCurrentDataCount();
    }

    public TUIPlaySource getCurrentModel() {
        return mDataManager.getCurrentModel();
    }

    public TUIShortVideoDataManager getDataManager() {
        return mDataManager;
    }

    public TUIPlayerLiveStrategy getLiveStrategy() {
        return mLiveStrategy;
    }

    public TUIPlayerVodStrategy getVodStrategy() {
        return mVodStrategy;
    }

    public boolean isPlaying() {
        return mPlayerManager.isCurrentPlaying();
    }

    @Override
    public void onPlayerNetStatus(TUIPlaySource source, Bundle bundle) {
        if (mListener != null) {
            mListener.onNetStatus(source, bundle);
        }
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        TUIPlayerLog.v(TAG, "target lifeCycle event:" + event);
        switch (event) {
            case ON_PAUSE:
                // Nothing is recorded if the video was not playing, for example after a user
                // pause. ON_RESUME then leaves it paused.
                if (mPlayerManager.isCurrentPlaying()) {
                    mPlayerManager.pauseCurrent();
                    isNeedToResume = true;
                }
                break;
            case ON_RESUME:
                if (isNeedToResume) {
                    resume();
                    isNeedToResume = false;
                }
                break;
            case ON_DESTROY:
                // Counterpart of the addObserver call in setActivityLifecycle. The reference
                // is then dropped, so a later setActivityLifecycle does not call removeObserver
                // on it again.
                mLifeCycle.removeObserver(this);
                mPlayerManager.removeNetListener(this);
                mLifeCycle = null;
                // Release runs after detaching, so no further lifecycle or network callbacks reach
                // the released view.
                release();
                break;
        }
    }

    public int pause() {
        return pause(false);
    }

    /**
     * Only a user pause sets status 1, which makes later page changes stay paused. pause() without
     * the flag pauses the current video only.
     */
    public int pause(boolean fromUser) {
        TUIPlayerLog.v(TAG, "called pause, retainPaused:" + fromUser);
        if (fromUser) {
            mVideoViewStatus = 1;
        }
        return mPlayerManager.pauseCurrent();
    }

    public void pausePreload() {
        mPlayerManager.pausePreload();
    }

    /**
     * Releases the players and the adapter, marks the view destroyed so postOnMain stops posting,
     * and drops the listener so no more callbacks are delivered.
     */
    public void release() {
        TUIPlayerLog.v(TAG, "short video view call release");
        mPlayerManager.releasePlayers();
        mAdapter.destroy();
        mViewPagerHelper.setItemAnimator(null);
        mIsOnDestroy = true;
        mListener = null;
    }

    /**
     * Clears the user-pause status first, so pages selected afterwards play normally.
     */
    public int resume() {
        mVideoViewStatus = 0;
        return mPlayerManager.resumeCurrent();
    }

    public void resumePreload() {
        mPlayerManager.resumePreload();
    }

    public void setActivityLifecycle(Lifecycle lifeCycle) {
        // Passing the same object again does nothing. Otherwise the old source gets
        // removeObserver and the new one gets addObserver; null only detaches.
        if (mLifeCycle != lifeCycle) {
            if (mLifeCycle != null) {
                mLifeCycle.removeObserver(this);
            }
            mLifeCycle = lifeCycle;
            if (mLifeCycle != null) {
                mLifeCycle.addObserver(this);
            }
        }
    }


    public void setItemAnimator(RecyclerView.ItemAnimator itemAnimator) {
        TUIPlayerLog.v(TAG, "called setItemAnimator");
        mViewPagerHelper.setItemAnimator(itemAnimator);
    }

    /**
     * The same listener is handed to the adapter as well as kept here for page, scroll, net-status
     * and player-ready callbacks.
     */
    public void setListener(TUIShortVideoListener listener) {
        TUIPlayerLog.v(TAG, "setListener listener to shortVideoView");
        mListener = listener;
        mAdapter.setListener(listener);
    }

    /**
     * The strategy is pushed to the player manager, adapter and pre-render processor before being
     * stored, so getLiveStrategy returns what those components were given.
     */
    public void setLiveStrategy(TUIPlayerLiveStrategy liveStrategy) {
        mPlayerManager.updateLiveStrategy(liveStrategy);
        mAdapter.setLiveStrategy(liveStrategy);
        mPreRenderProcessor.setLiveStrategy(liveStrategy);
        mLiveStrategy = liveStrategy;
    }

    public <T extends TUIPlaySource> int setModels(List<T> sources) {
        return setModels(sources, -1);
    }

    /**
     * The copied list goes to the player manager first; a non-zero code is returned without
     * touching the pager. On success the adapter update is posted. Pending retries for the old
     * list are cleared, and if something had played, the index is reset and the adapter reattached
     * so pages rebuild. A position is applied only when greater than 0 and inside the new list:
     * setModels(list, 3) with 10 items jumps without animation, while 0 or -1 leaves the pager
     * where it lands.
     */
    public <T extends TUIPlaySource> int setModels(List<T> sources, final int position) {
        List<T> models = (List<T>) TUIDataUtils.copyModels(sources);
        int     code   = mPlayerManager.setModels(models);
        if (code == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.clearPendingRunnables();
                    mAdapter.setModels(models);
                    if (mPageListener.playingIndex >= 0) {
                        mPageListener.playingIndex = -1;
                        mViewPager.setAdapter(mAdapter);
                    }
                    if (position > 0 && position < mAdapter.getItemCount()) {
                        startHandlePageChange(position, false, false);
                    }
                }
            });
        }
        return code;
    }

    /**
     * On success the new items are appended in a posted runnable. A pending runnable is then
     * registered for the page after the current one to pre-render it; with current item 4, startAt
     * is 5.
     */
    public <T extends TUIPlaySource> int appendModels(List<T> sources) {
        final List<T> models = (List<T>) TUIDataUtils.copyModels(sources);
        int code = mPlayerManager.appendModels(models);
        if (code == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.clearPendingRunnables();
                    mAdapter.appendModels(models);
                    final int startAt = mViewPager.getCurrentItem() + 1;
                    mAdapter.setPendingRunnable(startAt, new Runnable() {
                        @Override
                        public void run() {
                            mPreRenderProcessor.processPreRender(findVideoViewByPos(startAt), startAt);
                        }
                    });
                }
            });
        }
        return code;
    }

    public void setPageScroller(LinearSmoothScroller smoothScroller) {
        TUIPlayerLog.v(TAG, "called setPageScroller");
        if (smoothScroller != null) {
            mViewPagerHelper.setSmoothScroller(smoothScroller);
        }
    }

    /**
     * The new mode is also applied to the page currently shown, not only to pages started later.
     */
    public void setPlayMode(int mode) {
        TUIPlayerLog.v(TAG, "setPlayMode:" + mode);
        mCurrentPlayMode = mode;
        TUIBaseVideoView itemView = findVideoViewByPos(mViewPager.getCurrentItem());
        handlePlayerLoopMode(itemView);
    }

    public void setRenderViewType(TUIConstants.RenderViewType type) {
        mAdapter.setRenderViewType(type);
    }

    public void setUserInputEnabled(boolean enable) {
        if (mViewPager != null) {
            mViewPager.setUserInputEnabled(enable);
        }
    }

    /**
     * The strategy is propagated the same way as the live strategy, and stored last.
     */
    public void setVodStrategy(TUIPlayerVodStrategy vodStrategy) {
        mPlayerManager.updateVodStrategy(vodStrategy);
        mAdapter.setVodStrategy(vodStrategy);
        mPreRenderProcessor.setVodStrategy(vodStrategy);
        mVodStrategy = vodStrategy;
    }

    /**
     * Only an index from -2 up to the item count, inclusive, reaches the player manager; any other
     * value returns false.
     */
    public boolean switchResolution(long resolution, int index) {
        TUIPlayerLog.v(TAG, "called switchResolution:" + resolution + ",type:" + index);
        int itemCount = getCurrentDataCount();
        if (index >= -2 && index <= itemCount) {
            return mPlayerManager.switchResolution(resolution, index);
        }
        return false;
    }

    public void startPlayIndex(final int index) {
        startPlayIndex(index, false);
    }

    public void startPlayIndex(final int index, final boolean smoothScroll) {
        startPlayIndex(index, smoothScroll, false);
    }

    /**
     * A looped change is reported as BY_LIST_LOOP and any other as BY_METHOD.
     */
    private void startHandlePageChange(final int pageIndex, final boolean smoothScroll, final boolean isLoop) {
        startHandlePageChange(pageIndex, smoothScroll, isLoop
                                                       ? TUIVideoConst.PageChangeType.BY_LIST_LOOP
                                                       : TUIVideoConst.PageChangeType.BY_METHOD);
    }

    private void startHandlePageChange(final int pageIndex,
                                       final boolean smoothScroll,
                                       TUIVideoConst.PageChangeType type) {
        if (smoothScroll) {
            mViewPagerHelper.setCurrentPage(pageIndex);
        } else {
            mViewPager.setCurrentItem(pageIndex, false);
        }
        // The play task that the selection triggers is posted, so it runs after this assignment
        // and reports this type.
        mPageChangeAction = type;
    }

    private void startPlayIndex(final int index, final boolean smoothScroll, boolean isLoop) {
        TUIPlayerLog.v(TAG, "startPlayIndex index:" + index + "," + "smoothScroll:" + smoothScroll);
        // Only the upper bound is checked here; the page change itself is posted to the main
        // thread.
        if (index < mAdapter.getItemCount()) {
            post(new Runnable() {
                @Override
                public void run() {
                    startHandlePageChange(index, smoothScroll, isLoop);
                }
            });
        } else {
            TUIPlayerLog.v(TAG, "startPlayIndex is greater than adapter size, ignore play,index:" + index);
        }
    }

    final void startPlayForSelect(int position) {
        // The task is posted rather than run directly, so binding happens after the current layout
        // or page callback has completed.
        post(new PlayForSelectTask(this, position));
    }

    /**
     * Returns the laid-out page from the layout manager when there is one, and otherwise the
     * adapter's view for that position. It returns null when pos is not below the data count or
     * there is no layout manager.
     */
    final TUIBaseVideoView findVideoViewByPos(int pos) {
        TUIBaseVideoView videoView       = null;
        RecyclerView recyclerView = mViewPagerHelper.getRecyclerView();
        RecyclerView.LayoutManager manager        = recyclerView.getLayoutManager();
        if (pos < getCurrentDataCount() && manager != null) {
            View targetView = manager.findViewByPosition(pos);
            if (targetView == null) {
                videoView = mAdapter.getVideoView(pos);
            } else {
                // The cast relies on each page's root view being a TUIBaseVideoView.
                videoView = (TUIBaseVideoView) targetView;
            }
        } else {
            TUIPlayerLog.e(TAG, "findVideoViewByPos,layoutManager is null");
        }
        return videoView;
    }

    final void handlePlayerLoopMode(TUIBaseVideoView videoView) {
        if (videoView != null && videoView.getController() != null
                && videoView.getController().getPlayer() != null) {
            // Mode 0 turns looping on; any other mode turns it off. Nothing changes when the page
            // has no controller or player yet.
            videoView.getController().setLoop(mCurrentPlayMode == 0);
        }
    }

    /**
     * Pre-renders the next page and then the previous one; for position 3 that is page 4 and then
     * page 2.
     */
    final void handleRenderView(int position) {
        int videoPosition = position + 1;
        TUIBaseVideoView nextVideoView = findVideoViewByPos(videoPosition);
        mPreRenderProcessor.processPreRender(nextVideoView, videoPosition);
        videoPosition = position - 1;
        TUIBaseVideoView topVideoView = findVideoViewByPos(videoPosition);
        mPreRenderProcessor.processPreRender(topVideoView, videoPosition);
    }
}
